/*
 * Protocol-buffer lite message type whose runtime behaviour lives in dynamicMethod. That method
 * answers the runtime's numbered requests by switching on method - 1, returning an initialized
 * flag, schema info, a new instance, a builder or the shared default instance.
 */
package unnamed;

public final class ProtoLiteMessage extends GeneratedMessageLite {
   private static final ProtoLiteMessage DEFAULT_INSTANCE;
   private int bitField0_;
   private int size_;

   @Override
   public final Object dynamicMethod(int method) {
      switch(method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.VERIFIER});
         case 3:
            return new ProtoLiteMessage();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

   static {
      ProtoLiteMessage instance = new ProtoLiteMessage();
      DEFAULT_INSTANCE = instance;
      // Registering the default at class load lets the runtime look up this type's default
      // instance by class.
      GeneratedMessageLite.registerDefaultInstance(ProtoLiteMessage.class, instance);
   }
}
