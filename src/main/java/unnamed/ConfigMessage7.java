/*
 * Message type with a bit field, a mode that defaults to 1000 and two nested config fields. Its
 * default instance is created and registered with MessageBase when the class loads.
 */
package unnamed;

public final class ConfigMessage7 extends MessageBase {
   private int bitField;
   private static final ConfigMessage7 DEFAULT_INSTANCE;
   private int mode = 1000;
   private ConfigMessage2 primary;
   private ConfigDetails secondary;
   public static final int STATE_ONE = 1;
   public static final int STATE_THREE = 3;
   public static final int STATE_TWO = 2;

   static {
      ConfigMessage7 defaultInstance = new ConfigMessage7();
      DEFAULT_INSTANCE = defaultInstance;
      MessageBase.registerDefault(ConfigMessage7.class, defaultInstance);
   }

   @Override
   public final Object newMessageInstance(int method, MessageBase message) {
      // The method code is first mapped through MiscUtils.ordinalOf. Ordinal 2 gives a layout over
      // the default instance, 3 gives a fresh instance and 4 gives an accessor; any other ordinal
      // yields null.
      switch(MiscUtils.ordinalOf(method)) {
      case 2:
         return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueCheckers.MODE_CHECKER, "", ""});
      case 3:
         return new ConfigMessage7();
      case 4:
         return new ProtoAccessor(DEFAULT_INSTANCE);
      default:
         return null;
      }
   }
}
