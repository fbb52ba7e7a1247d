/*
 * A protobuf-lite style message with three private fields and one shared default instance,
 * registered when the class loads. dynamicMethod answers the runtime's requests through a 1-based
 * method code.
 */
package unnamed;

public final class AudioPickerProto extends GeneratedMessageBase2 {
   private boolean enabled;
   private int limit;
   private int sortOrder;
   private static final AudioPickerProto DEFAULT_INSTANCE = new AudioPickerProto();

   @Override
   public final Object dynamicMethod(int method) {
      // Code 1 reports initialized, 3 builds the message info, 4 a new empty message, 5 a builder,
      // 6 the default instance; code 2 and unknown codes throw NullPointerException.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            Object[] objects = new Object[]{"", "", JsBridge.VERIFIER, ""};
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new AudioPickerProto();
         case 4:
            return new ProtoBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

   static {
      // Registering in the static block makes the default instance available by class before any
      // instance is created.
      registerDefaultInstance(AudioPickerProto.class, DEFAULT_INSTANCE);
   }
}
