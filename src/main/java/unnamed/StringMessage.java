/*
 * Generated-style message wrapping a single string. A registered default instance backs
 * `parseFrom` and `newBuilder`, and `dynamicMethod` serves the message runtime by ordinal.
 */
package unnamed;

import java.util.Objects;

public final class StringMessage extends GeneratedMessage {
   private static final StringMessage DEFAULT_INSTANCE = new StringMessage();
   /**
    * Starts empty, and `setValue` rejects null with `NullPointerException`, so `getValue` never
    * returns null.
    */
   private String value = "";

   static {
      GeneratedMessage.registerDefaultInstance(StringMessage.class, DEFAULT_INSTANCE);
   }

   public static StringMessageBuilder newBuilder() {
      return (StringMessageBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static StringMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static StringMessage parseFrom(ByteSequence data, ExtensionRegistry registry) {
      return (StringMessage) GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public final void setValue(String value) {
      Objects.requireNonNull(value);
      this.value = value;
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage previous) {
      // Ordinal 2 returns schema info with one field entry, 3 a new empty message and 4 a builder
      // over the default instance; every other ordinal returns null.
      int ordinal = BandUtils.methodOrdinal(method);
      if (ordinal != 2) {
         if (ordinal != 3) {
            if (ordinal != 4) {
               return null;
            }
            return new StringMessageBuilder(StringMessage.DEFAULT_INSTANCE);
         }
         return new StringMessage();
      }
      Object[] fields = {""};
      StringMessage defaultInstance = StringMessage.DEFAULT_INSTANCE;
      return new RawMessageInfo2(defaultInstance, "", fields);
   }

   public final String getValue() {
      return this.value;
   }
}
