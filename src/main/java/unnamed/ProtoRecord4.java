/*
 * Message type holding a bit field, a number and a string value, with a default instance
 * registered at class load. dynamicMethod maps each request number minus one to a case: 1 yields
 * the byte 1, 3 message info, 4 a new instance, 5 a DelegateBridge, 6 the default instance and 7
 * the parser. Any other number returns null.
 */
package unnamed;

public final class ProtoRecord4 extends GeneratedMessageBase {

   private static final ProtoRecord4 DEFAULT_INSTANCE = new ProtoRecord4();

   private int bitField0;

   private long number;

   private String value = "";

   static {
      GeneratedMessageBase.registerDefaultInstance(ProtoRecord4.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int methodToInvoke) {
      switch (methodToInvoke - 1) {
         case 0:
            return (byte) 1;
         case 2: {
            Object[] objects = {"", "", ""};
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
         }
         case 3:
            return new ProtoRecord4();
         case 4:
            return new DelegateBridge(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            return GeneratedMessageBase.parserFor(ProtoRecord4.class);
         default:
            return null;
      }
   }
}
