package unnamed;

/**
 * Message type with a single list field, answering the base class's dynamic method requests with
 * its shared default instance.
 */
public final class ProtoMessageLite extends GeneratedMessageBase {
   private static final ProtoMessageLite defaultInstance = new ProtoMessageLite();
   /**
    * Starts as the shared empty list.
    */
   private ProtoList values = ProtoLists.EMPTY_LIST;

   static {
      // Registering at class load lets the base class find the default instance by its class.
      GeneratedMessageBase.registerDefaultInstance(ProtoMessageLite.class, defaultInstance);
   }

   @Override
   public final Object dynamicMethod(int methodToInvoke) {
      // Requests are 1-based: 1 gives byte 1, 3 gives message info, 4 gives a new instance, 5
      // gives a builder, 6 gives the default, 7 gives the parser, and any other value gives null.
      switch(methodToInvoke - 1) {
      case 0:
         return (byte) 1;
      case 2:
         Object[] objects = new Object[]{""};
         return new RawMessageInfo2(defaultInstance, "", objects);
      case 3:
         return new ProtoMessageLite();
      case 4:
         return new DefaultInstanceBuilder(defaultInstance);
      case 5:
         return defaultInstance;
      case 6:
         return GeneratedMessageBase.parserFor(ProtoMessageLite.class);
      default:
         return null;
      }
   }
}
