/*
 * Message type whose shared default instance is registered through vg6.k at class load. f answers
 * requests by number minus one: for example, 4 maps to case 3 and yields a fresh ProtoConfig, and
 * 6 yields the default instance. Unlisted numbers such as 2 or 7 throw NullPointerException.
 */
package unnamed;

public final class ProtoConfig extends vg6 {

   private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();

   private int bitField0;

   private int bitField1;

   private g66 header;

   private a96 payload;

   static {
      vg6.k(ProtoConfig.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object f(int methodToInvoke) {
      switch (methodToInvoke - 1) {
         case 0:
            return Byte.valueOf((byte) 1);
         case 2: {
            Object[] objects = {"", "", "", lc0.G, ""};
            return new ti6(DEFAULT_INSTANCE, "", objects);
         }
         case 3:
            return new ProtoConfig();
         case 4:
            return new ao5(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }
}
