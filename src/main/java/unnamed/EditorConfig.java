/*
 * Message holding a title, a timestamp, a format code, stereo and reversed flags, fade and padding
 * lengths, and three lists of long values. Most setters also mark a presence bit in bitField0, and
 * hasPadEndUs reads one of them back. The lists start as the shared ProtoArrayList.EMPTY, and each
 * add first swaps in a mutable copy when the current list is not mutable. dynamicMethod serves the
 * generic message machinery with new instances, a field table or a builder.
 */
package unnamed;

import java.util.Objects;

public final class EditorConfig extends LiteMessage {
   private static final EditorConfig DEFAULT_INSTANCE = new EditorConfig();
   /**
    * Presence bits: 1 timestamp, 2 format, 4 stereo, 8 reversed, 16 fade-in, 32 pad-start, 64
    * pad-end; setTitle and setFadeOutUs set no bit.
    */
   private int bitField0;
   private String title = "";
   private long timestampUs;
   private int format;
   private boolean stereo;
   private boolean reversed;
   private long fadeInUs;
   private long fadeOutUs;
   private long padStartUs;
   private long padEndUs;
   private ProtoList headList;
   private ProtoList tailList;
   private ProtoList gapList;

   public static EditorConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Resets to the shared empty list, so the next addGap makes a fresh mutable copy before adding.
    */
   public final void clearGap() {
      this.gapList = ProtoArrayList.EMPTY;
   }

   public final String getTitle() {
      return this.title;
   }

   public final long getTimestampUs() {
      return this.timestampUs;
   }

   public final int getFormat() {
      return this.format;
   }

   public final boolean isStereo() {
      return this.stereo;
   }

   public final boolean isReversed() {
      return this.reversed;
   }

   public final long getFadeInUs() {
      return this.fadeInUs;
   }

   public final long getFadeOutUs() {
      return this.fadeOutUs;
   }

   public final long getPadStartUs() {
      return this.padStartUs;
   }

   /**
    * True once setPadEndUs has been called, even with 0, since presence is tracked by the bit
    * rather than the value.
    */
   public final boolean hasPadEndUs() {
      return (this.bitField0 & 64) != 0;
   }

   public final ProtoList getHeadList() {
      return this.headList;
   }

   /**
    * The casts expect ProtoArrayList instances; any other ProtoList type throws ClassCastException
    * here.
    */
   public final int getHeadCount() {
      ProtoArrayList protoArrayList = (ProtoArrayList)this.headList;
      return protoArrayList.size();
   }

   public final int getTailCount() {
      ProtoArrayList protoArrayList = (ProtoArrayList)this.tailList;
      return protoArrayList.size();
   }

   public final ProtoList getGapList() {
      return this.gapList;
   }

   public final int getGapCount() {
      ProtoArrayList protoArrayList = (ProtoArrayList)this.gapList;
      return protoArrayList.size();
   }

   public final void setTitle(String title) {
      // A null title throws NullPointerException and leaves the old title in place.
      Objects.requireNonNull(title);
      this.title = title;
   }

   public final void setTimestampUs(long timestampUs) {
      this.bitField0 |= 1;
      this.timestampUs = timestampUs;
   }

   public final void setFormat(int format) {
      this.bitField0 |= 2;
      this.format = format;
   }

   public final void enableStereo() {
      this.bitField0 |= 4;
      this.stereo = true;
   }

   public final void enableReversed() {
      this.bitField0 |= 8;
      this.reversed = true;
   }

   public final void setFadeInUs(long fadeInUs) {
      this.bitField0 |= 16;
      this.fadeInUs = fadeInUs;
   }

   public final void setFadeOutUs(long fadeOutUs) {
      this.fadeOutUs = fadeOutUs;
   }

   public final void setPadStartUs(long padStartUs) {
      this.bitField0 |= 32;
      this.padStartUs = padStartUs;
   }

   public final void setPadEndUs(long padEndUs) {
      this.bitField0 |= 64;
      this.padEndUs = padEndUs;
   }

   public final void addHead(long value) {
      ProtoList protoList = this.headList;
      // A list that is not mutable, such as the initial EMPTY, is replaced by the result of
      // LiteMessage.mutableCopy, and the add goes to that replacement.
      if (!((ProtoListBase)protoList).isMutable) {
         protoList = LiteMessage.mutableCopy(protoList);
         this.headList = protoList;
      }
      ((ProtoArrayList)protoList).add(value);
   }

   public final void addTail(long value) {
      ProtoList protoList = this.tailList;
      if (!((ProtoListBase)protoList).isMutable) {
         protoList = LiteMessage.mutableCopy(protoList);
         this.tailList = protoList;
      }
      ((ProtoArrayList)protoList).add(value);
   }

   public final void addGap(long value) {
      ProtoList protoList = this.gapList;
      if (!((ProtoListBase)protoList).isMutable) {
         protoList = LiteMessage.mutableCopy(protoList);
         this.gapList = protoList;
      }
      ((ProtoArrayList)protoList).add(value);
   }

   @Override
   public final Object dynamicMethod(int method, LiteMessage message) {
      // Code 3 gives a new empty message, 2 a field table built from the default, 4 falls out of
      // the switch to a builder, and other codes give null.
      switch(Checks2.toCode(method)) {
         default: {
            return null;
         }
         case 3: {
            return new EditorConfig();
         }
         case 2: {
            Object[] objectArray = new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", ""};
            return new FieldTable(DEFAULT_INSTANCE, "", objectArray);
         }
         case 4: 
      }
      return new EditorConfigBuilder(DEFAULT_INSTANCE);
   }

   public EditorConfig() {
      // All three lists begin as the same shared empty list; the add methods copy before the first
      // write.
      this.headList = this.tailList = (this.gapList = ProtoArrayList.EMPTY);
   }

   static {
      LiteMessage.registerDefaultInstance(EditorConfig.class, DEFAULT_INSTANCE);
   }
}
