/*
 * Generated-style protobuf message with a flag bitfield and a bytes config field. The static block
 * registers one shared default instance, which `parseFrom` and `newBuilder` both start from.
 * `dynamicMethod` answers the message runtime's requests by ordinal.
 */
package unnamed;

import java.util.Objects;

public final class ProtoConfigMessage extends GeneratedMessage {
   public static final int DEFAULT_FLAGS;
   private static final ProtoConfigMessage DEFAULT_INSTANCE;
   private int bitField0;
   /**
    * Starts as `ByteSequence.EMPTY`, and `setConfig` rejects null with `NullPointerException`, so
    * `getConfig` never returns null.
    */
   private ByteSequence config = ByteSequence.EMPTY;

   static {
      DEFAULT_FLAGS = 0;
      DEFAULT_INSTANCE = new ProtoConfigMessage();
      GeneratedMessage.registerDefaultInstance(ProtoConfigMessage.class, DEFAULT_INSTANCE);
   }

   public static ProtoConfigMessage parseFrom(ByteSequence data, ExtensionRegistry registry) {
      return (ProtoConfigMessage) GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static ProtoConfigMessageBuilder newBuilder() {
      return (ProtoConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static ProtoConfigMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final void setConfig(ByteSequence config) {
      Objects.requireNonNull(config);
      this.config = config;
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage previous) {
      // Ordinal 2 returns the schema info, 3 a new empty message and 4 a builder over the default
      // instance. Every other ordinal returns null.
      int ordinal = BandUtils.methodOrdinal(method);
      if (ordinal != 2) {
         if (ordinal != 3) {
            if (ordinal != 4) {
               return null;
            }
            return new ProtoConfigMessageBuilder(ProtoConfigMessage.DEFAULT_INSTANCE);
         }
         return new ProtoConfigMessage();
      }
      Object[] fields = {"", ""};
      ProtoConfigMessage defaultInstance = ProtoConfigMessage.DEFAULT_INSTANCE;
      return new RawMessageInfo2(defaultInstance, "", fields);
   }

   public final int getFlags() {
      return this.bitField0;
   }

   public final ByteSequence getConfig() {
      return this.config;
   }
}
