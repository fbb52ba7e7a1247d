/*
 * Protobuf-style message with one shared default instance; dispatchMethod answers the base class's
 * numbered requests with that instance, a fresh message, an adapter or its schema info.
 */
package unnamed;

public final class CutterSettingsProto extends GeneratedMessage2 {
   private static final CutterSettingsProto DEFAULT_INSTANCE;
   private SettingsValue value;
   private int bitField0;

   static {
      // Built and registered once at class load, so every dispatch that returns DEFAULT_INSTANCE
      // hands out this same object.
      CutterSettingsProto defaultInstance = new CutterSettingsProto();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessage2.registerDefaultInstance(CutterSettingsProto.class, defaultInstance);
   }

   private boolean initialized;

   @Override
   public final Object dispatchMethod(int method) {
      // The switch is shifted by one: method 1 yields byte 1, 3 the schema info, 4 a new message,
      // 5 an adapter and 6 the default instance; 2 and any other value throw NullPointerException
      // through throw null.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
         case 3:
            return new CutterSettingsProto();
         case 4:
            return new ContextAdapter(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }

}
