/*
 * Generated-style message holding one `SettingsProto` payload. Its default instance is registered
 * once, and `dispatchMethod` maps request codes onto what the runtime asks for.
 */
package unnamed;

public final class ProtoRecordMessage extends GeneratedMessage2 {
   private static final ProtoRecordMessage DEFAULT_INSTANCE = new ProtoRecordMessage();
   private int bitField0;
   private SettingsProto payload;

   static {
      GeneratedMessage2.registerDefaultInstance(ProtoRecordMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dispatchMethod(int method) {
      // Codes map as follows: 1 returns byte 1, 3 the schema info, 4 a new instance, 5 a
      // `ContextAdapter` builder and 6 the default instance. Code 2 and every other code reach
      // `throw null`, which raises `NullPointerException`.
      int ordinal = method - 1;
      if (ordinal != 0) {
         if (ordinal != 2) {
            if (ordinal != 3) {
               if (ordinal != 4) {
                  if (ordinal != 5) {
                     throw null;
                  }
                  return ProtoRecordMessage.DEFAULT_INSTANCE;
               }
               return new ContextAdapter(ProtoRecordMessage.DEFAULT_INSTANCE);
            }
            return new ProtoRecordMessage();
         }
         Object[] fields = {"", ""};
         ProtoRecordMessage defaultInstance = ProtoRecordMessage.DEFAULT_INSTANCE;
         return new RawMessageInfo2(defaultInstance, "", fields);
      }
      return (byte) 1;
   }
}
