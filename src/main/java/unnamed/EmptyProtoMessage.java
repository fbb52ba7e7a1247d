/*
 * Protobuf-style message with one list field. Its single shared default instance is created and
 * registered once, when the class loads, and dynamicMethod answers the runtime's numbered
 * requests.
 */
package unnamed;

public final class EmptyProtoMessage extends GeneratedMessage2 {
   private static final EmptyProtoMessage DEFAULT_INSTANCE;
   private ProtobufListMarker fieldList;

   static {
      EmptyProtoMessage instance = new EmptyProtoMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessage2.registerDefaultInstance(EmptyProtoMessage.class, instance);
   }

   public EmptyProtoMessage() {
      // Starts from the shared empty list, so a fresh instance holds no elements.
      this.fieldList = IntArrayList.EMPTY_LIST;
   }

   @Override
   public final Object dynamicMethod(int methodToInvoke) {
      // Code 1 returns 1, code 3 message info over the default, code 4 a new instance, code 5 a
      // ProtoLazyValue and code 6 the default; any other code throws.
      switch(methodToInvoke - 1) {
      case 0:
         return Byte.valueOf((byte)1);
      case 1:
      default:
         throw null;
      case 2:
         EmptyProtoMessage defaults = DEFAULT_INSTANCE;
         return new RawMessageInfo2(defaults, "", new Object[]{"", JsBridge.DEFAULT_FIELD});
      case 3:
         return new EmptyProtoMessage();
      case 4:
         return new ProtoLazyValue(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }
}
