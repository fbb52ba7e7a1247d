/*
 * Message class holding a name, a repeated list of RecordEntry values and several long timing
 * fields. Each optional field has a presence bit in bitField. Setters set the bit and store the
 * value, has methods test the bit, and getters return the field even when it is unset, giving 0 or
 * an empty string. The static block creates and registers one default instance. dynamicMethod
 * serves that instance, new instances, builders, schema info and a parser to the base class.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class MessageRecord extends GeneratedMessageBase {
    private static final MessageRecord DEFAULT_INSTANCE;
    private int bitField;
    private long channelCountValue;
    private long duration;
    /**
     * Entry mutators go through ensureEntriesMutable, which swaps in a mutable copy when the
     * current list is flagged immutable.
     */
    private ProtoList entries = ProtoArrayList.EMPTY;
    private String name = "";
    private long frameOffset;
    private long startTime;
    private int channelCount;
    private long endTime;

    public static MessageRecordBuilder newBuilder() {
        return (MessageRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        // Built once at class load and registered, so the base class can find the default instance
        // by class.
        MessageRecord messageBase = new MessageRecord();
        DEFAULT_INSTANCE = messageBase;
        GeneratedMessageBase.registerDefaultInstance(MessageRecord.class, messageBase);
    }

    /**
     * Copy-on-write step: a list whose mutable flag is false is replaced by a mutable copy, so
     * later changes do not touch the list it came from.
     */
    public final void ensureEntriesMutable() {
        ProtoList list = this.entries;
        if (!((AbstractProtoList) list).mutable) {
            this.entries = Appender.mutableCopy(list);
        }
    }

    public final void setEntry(int i, RecordEntry entry) {
        ensureEntriesMutable();
        this.entries.set(i, entry);
    }

    public final void addEntry(RecordEntry entry) {
        // A null entry is rejected before any copy of the list is made.
        Objects.requireNonNull(entry);
        ensureEntriesMutable();
        this.entries.add(entry);
    }

    public final void addAllEntries(Iterable iterable) {
        ensureEntriesMutable();
        ForwardingBase.addAll(iterable, this.entries);
    }

    public final void clearEntries() {
        // Clearing swaps back to the shared empty list instead of emptying the current one.
        this.entries = ProtoArrayList.EMPTY;
    }

    public final void removeEntry(int i) {
        ensureEntriesMutable();
        this.entries.remove(i);
    }

    public final void setName(String str) {
        Objects.requireNonNull(str);
        // Bit 1 marks the name as present.
        this.bitField |= 1;
        this.name = str;
    }

    public final void setFrameOffset(long j) {
        this.bitField |= 2;
        this.frameOffset = j;
    }

    public final List getEntriesList() {
        return this.entries;
    }

    public final int getEntryCount() {
        return this.entries.size();
    }

    public final RecordEntry getEntry(int i) {
        return (RecordEntry) this.entries.get(i);
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasFrameOffset() {
        return (this.bitField & 2) != 0;
    }

    /**
     * Returns 0 when unset. Use hasFrameOffset to tell that apart from an explicit 0.
     */
    public final long getFrameOffset() {
        return this.frameOffset;
    }

    public final void setStartTime(long j) {
        this.bitField |= 4;
        this.startTime = j;
    }

    public final boolean hasStartTime() {
        return (this.bitField & 4) != 0;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setChannelCountValue(long j) {
        this.bitField |= 16;
        this.channelCountValue = j;
    }

    public final int getChannelCount() {
        return this.channelCount;
    }

    public final boolean hasChannelCount() {
        return (this.bitField & 8) != 0;
    }

    public final void setEndTime(long j) {
        this.bitField |= 32;
        this.endTime = j;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final boolean hasEndTime() {
        return (this.bitField & 32) != 0;
    }

    public final void setDuration(long j) {
        this.bitField |= 64;
        this.duration = j;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final boolean hasDuration() {
        return (this.bitField & 64) != 0;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Shifts the request code down by one, so codes 3 to 7 map to cases 2 to 6; for example,
        // code 4 gives case 3 and a new MessageRecord. Any other code returns null.
        switch (i - 1) {
            case 2:
                // Schema info for the message. The entry class is passed so that the repeated
                // field can be typed.
                return new MessageInfoData(DEFAULT_INSTANCE, "", new Object[]{"", "", RecordEntry.class, "", "", "", "", "", "", ""});
            case 3:
                return new MessageRecord();
            case 4:
                return new MessageRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessageBase.parserFor(MessageRecord.class);
            default:
                return null;
        }
    }
}
