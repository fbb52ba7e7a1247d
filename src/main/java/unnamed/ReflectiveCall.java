/*
 * A vm1 whose d returns the object itself and whose a yields the simple class name of the
 * inherited u object.
 */
package unnamed;

public final class ReflectiveCall extends vm1 implements mu0 {

   @Override
   public final r21 d() {
      return this;
   }

   @Override
   public final Object a() {
      return this.u.getClass().getSimpleName();
   }

   public ReflectiveCall(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }
}
