/*
 * Message type with one shared default instance, registered with GeneratedMessageBase when the
 * class loads. dynamicMethod dispatches on method minus one: 3 gives a new empty message, 2 a
 * field-info object built from the default, 4 a builder, 5 the default itself, 6 the parser, and
 * anything else null.
 */
package unnamed;

public final class ClipInfo extends GeneratedMessageBase {
   private static final ClipInfo DEFAULT_INSTANCE = new ClipInfo();
   private int bitField0;
   private int channels;
   private String mimeType = "";
   private String path = "";
   private String codec = "";
   private String label = "";

   public static ClipInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final int getChannels() {
      return this.channels;
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch(method - 1) {
         default: {
            return null;
         }
         case 5: {
            return DEFAULT_INSTANCE;
         }
         case 3: {
            return new ClipInfo();
         }
         case 2: {
            Object[] objectArray = new Object[]{"", "", "", "", "", ""};
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", objectArray);
         }
         case 4: {
            return new ClipInfoBuilder(DEFAULT_INSTANCE);
         }
         case 6: 
      }
      // Reached only by case 6, since every other case returns; method 7 lands here.
      return GeneratedMessageBase.parserFor(ClipInfo.class);
   }

   public final String getLabel() {
      return this.label;
   }

   static {
      GeneratedMessageBase.registerDefaultInstance(ClipInfo.class, DEFAULT_INSTANCE);
   }
}
