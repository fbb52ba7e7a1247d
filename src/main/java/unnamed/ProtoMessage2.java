/*
 * Message class with four private fields whose single default instance is created and registered
 * with GeneratedMessage2 when the class loads.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessage2 {
   private static final ProtoMessage2 DEFAULT_INSTANCE;
   private int status_;
   private MessageHeader header_;
   private MessageBody body_;
   private int count_;

   static {
      ProtoMessage2 instance = new ProtoMessage2();
      DEFAULT_INSTANCE = instance;
      GeneratedMessage2.registerDefault(ProtoMessage2.class, instance);
   }

   /**
    * Switches on method minus one: method 1 returns byte 1, 3 returns a RawMessageInfo2 over the
    * default instance with an object array holding LooperFactory.verifier, 4 a fresh instance, 5 a
    * ProtoLazyValue wrapping the default instance, and 6 the default instance itself.
    */
   @Override
   public final Object dynamicMethod(int method) {
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  } else {
                     return DEFAULT_INSTANCE;
                  }
               } else {
                  return new ProtoLazyValue(DEFAULT_INSTANCE);
               }
            } else {
               return new ProtoMessage2();
            }
         } else {
            Object[] objects = new Object[]{"", "", LooperFactory.verifier, "", ""};
            ProtoMessage2 instance = DEFAULT_INSTANCE;
            return new RawMessageInfo2(instance, "", objects);
         }
      } else {
         return (byte)1;
      }
   }
}
