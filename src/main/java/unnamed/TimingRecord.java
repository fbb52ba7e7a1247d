/*
 * Message type with five fields (name, label, start time, end time and duration) built on
 * GeneratedMessage, with one shared default instance registered in the static block. Each setter
 * records a presence bit in bitField0_ as well as storing its value. dynamicMethod supplies the
 * framework with field info, new instances and builders on request.
 */
package unnamed;

import java.util.Objects;

public final class TimingRecord extends GeneratedMessage {
   private static final TimingRecord DEFAULT_INSTANCE = new TimingRecord();
   private long endTime_;
   /**
    * Presence bits: 1 name, 2 label, 4 start time, 8 end time, 16 duration; e.g. setting name and
    * end time gives 9.
    */
   private int bitField0_;
   private long duration_;
   private String label_ = "";
   private long startTime_;
   private String name_ = "";

   static {
      GeneratedMessage.registerDefaultInstance(TimingRecord.class, DEFAULT_INSTANCE);
   }

   public static TimingRecord getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static TimingRecord parseFrom(LiteralByteString data) {
      TimingRecord defaultInstance = DEFAULT_INSTANCE;
      ExtensionRegistry registry = ExtensionRegistry.DEFAULT;
      int mode = RegistrySupport.mode;
      // Parses with the empty extension registry and then requires an initialized message, unlike
      // the two-argument overload, which returns the partial parse unchecked.
      GeneratedMessage message = GeneratedMessage.parsePartialFrom(defaultInstance, data, ExtensionRegistry.EMPTY);
      GeneratedMessage.checkMessageInitialized(message);
      return (TimingRecord)message;
   }

   public static TimingRecord parseFrom(LiteralByteString data, ExtensionRegistry extensionRegistry) {
      return (TimingRecord)GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public final long getDuration() {
      return this.duration_;
   }

   public final long getEndTime() {
      return this.endTime_;
   }

   public final String getLabel() {
      return this.label_;
   }

   public final String getName() {
      return this.name_;
   }

   public final long getStartTime() {
      return this.startTime_;
   }

   public final void setDuration(long value) {
      this.bitField0_ |= 16;
      this.duration_ = value;
   }

   public final void setEndTime(long value) {
      this.bitField0_ |= 8;
      this.endTime_ = value;
   }

   public final void setLabel(String value) {
      // A null string is refused before the presence bit is set, so a failed call changes nothing.
      Objects.requireNonNull(value);
      this.bitField0_ |= 2;
      this.label_ = value;
   }

   public final void setName(String value) {
      Objects.requireNonNull(value);
      this.bitField0_ |= 1;
      this.name_ = value;
   }

   public final void setStartTime(long value) {
      this.bitField0_ |= 4;
      this.startTime_ = value;
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage message) {
      // Index 2 returns the field layout info, 3 a new empty message, 4 a builder tied to the
      // default instance, and any other index null.
      int index = BandUtils.methodIndex(method);
      if(index != 2) {
         if(index != 3) {
            if(index != 4) {
               return null;
            } else {
               return new DefaultCallbackAdapter(DEFAULT_INSTANCE);
            }
         } else {
            return new TimingRecord();
         }
      } else {
         return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
      }
   }

   public static DefaultCallbackAdapter newBuilder() {
      return (DefaultCallbackAdapter)DEFAULT_INSTANCE.createBuilder();
   }
}
