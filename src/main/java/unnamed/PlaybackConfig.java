/*
 * A protobuf-style message with a shared default instance that is registered when the class loads.
 * Field presence is tracked in bitField0: bit 1 marks name, 8 marks duration and 64 marks the
 * limit. Items start as a shared empty list and are copied into a mutable list before the first
 * write. dynamicMethod answers the base class's numbered requests with a parser, the default
 * instance, a builder, a fresh message or the message schema.
 */
package unnamed;

public final class PlaybackConfig extends GeneratedMessageBase {
    private NestedConfig config;
    private String name = "";
    private boolean active;
    private boolean enabled;
    private int bitField0;
    private int count;
    private boolean locked;
    private ProtoList items = ProtoLists.EMPTY;
    private static final PlaybackConfig DEFAULT_INSTANCE;
    private boolean extraFlag;

    public static PlaybackConfigBuilder newBuilder() {
        return (PlaybackConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        DEFAULT_INSTANCE = new PlaybackConfig();
        GeneratedMessageBase.registerDefaultInstance(PlaybackConfig.class, DEFAULT_INSTANCE);
    }

    public NestedConfig getConfig() {
        NestedConfig result = this.config;
        // An unset nested config reads as the default instance, so callers never get null here.
        return result == null ? NestedConfig.getDefaultInstance() : result;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean hasLimit() {
        return (this.bitField0 & 64) != 0;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setName(String value) {
        // Writing the name also sets presence bit 1, so hasName returns true afterwards whatever
        // the value.
        this.bitField0 |= 1;
        this.name = value;
    }

    public void setItem(int index, PlaybackItem value) {
        ProtoList list = this.items;
        // An immutable list, such as the shared empty one, is replaced by a mutable copy first, so
        // the write never touches shared state.
        if (!((AbstractProtoList) list).isMutable) {
            list = ListCopier.mutableCopy(list);
            this.items = list;
        }
        list.set(index, value);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Requests are numbered from 1: for example, method 7 becomes case 6 and returns the
        // parser, and numbers outside 3 to 7 return null.
        switch (method - 1) {
            case 6:
                return GeneratedMessageBase.parserFor(PlaybackConfig.class);
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new PlaybackConfigBuilder(DEFAULT_INSTANCE);
            case 3:
                return new PlaybackConfig();
            case 2:
                Object[] info = {
                    "",
                    "",
                    "", "",
                    PlaybackItem.class, "",
                    "", "", "",
                    ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", info);

            default:
                return null;
        }
    }

    public boolean hasName() {
        return (this.bitField0 & 1) != 0;
    }

    public int getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }

    public ProtoList getItems() {
        return this.items;
    }

    public int getItemsCount() {
        return this.items.size();
    }

    public PlaybackItem getItem(int index) {
        return (PlaybackItem) this.items.get(index);
    }

    public boolean hasDuration() {
        return (this.bitField0 & 8) != 0;
    }
    
}
