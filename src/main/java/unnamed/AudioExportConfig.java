/*
 * A protobuf-lite style message with four scalar fields (name, data, mimeType, timestamp) and one
 * repeated list of TypedValue2 items. Each setter records the field's presence in a bit mask. The
 * repeated list is copied on write, so the shared empty default is never changed. dynamicMethod
 * serves the base class by returning a schema, a new instance, a builder, the default instance or
 * a parser, depending on the operation code.
 */
package unnamed;

import java.io.FileInputStream;
import java.util.Objects;

public final class AudioExportConfig extends GeneratedMessageBase {
    /**
     * The shared default instance. The static block registers it with the base class, and
     * builders, parsers and getDefaultInstance all start from it.
     */
    private static final AudioExportConfig DEFAULT_INSTANCE = new AudioExportConfig();
    /**
     * Presence bits set by the setters: 1 for name, 2 for data, 4 for mimeType and 8 for
     * timestamp.
     */
    private int bitField0;
    private long timestamp;
    private String name = "";
    private ByteData data = ByteData.EMPTY;
    private String mimeType = "";
    private MessageList items = ArrayMessageList.EMPTY;

    static {
        GeneratedMessageBase.registerDefaultInstance(AudioExportConfig.class, DEFAULT_INSTANCE);
    }

    public static DelegatingWrapper newBuilder() {
        return (DelegatingWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    public static AudioExportConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AudioExportConfig parseFrom(FileInputStream fileInputStream, ExtensionsRegistry registry) throws InvalidMessageException {
        // Parses the stream against the default instance, then runs checkInitialized before the
        // cast, so any failure surfaces as InvalidMessageException from this call.
        GeneratedMessageBase generatedMessage = GeneratedMessageBase.parsePartialFrom(DEFAULT_INSTANCE, CodedInput.newInstance(fileInputStream), registry);
        GeneratedMessageBase.checkInitialized(generatedMessage);
        return (AudioExportConfig) generatedMessage;
    }

    public final void setName(String name) {
        Objects.requireNonNull(name);
        bitField0 |= 1;
        this.name = name;
    }

    public final void setData(ByteData data) {
        Objects.requireNonNull(data);
        bitField0 |= 2;
        this.data = data;
    }

    public final void setMimeType(String mimeType) {
        Objects.requireNonNull(mimeType);
        bitField0 |= 4;
        this.mimeType = mimeType;
    }

    public final void setTimestamp(long value) {
        bitField0 |= 8;
        timestamp = value;
    }

    public final void addItem(TypedValue2 item) {
        MessageList list = items;
        // items starts as the shared ArrayMessageList.EMPTY. On the first add, a mutable copy
        // replaces it, so other instances that still point at EMPTY see no change.
        if (!((AbstractMessageList) list).mutable) {
            list = Appender.mutableCopy(list);
            items = list;
        }
        list.add(item);
    }

    @Override
    public final Object dynamicMethod(int op) {
        Object result = null;
        // The code is shifted by one: op 3 yields the schema info, 4 a new empty message, 5 a
        // builder over the default instance, 6 the default instance itself and 7 a parser. Any
        // other op returns null.
        switch (op - 1) {
            case 2:
                // The schema's object array ends with TypedValue2.class as its only class entry.
                Object[] fields = {
                    "", "", "", "",
                    "", "",
                    TypedValue2.class
                };
                result = new SchemaInfo(DEFAULT_INSTANCE, "", fields);
                break;
            case 3:
                result = new AudioExportConfig();
                break;
            case 4:
                result = new DelegatingWrapper(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                result = GeneratedMessageBase.newParser(AudioExportConfig.class);
                break;
            default:
                break;
        }
        return result;
    }

    public final String getName() {
        return name;
    }

    public final ByteData getData() {
        return data;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final MessageList getItems() {
        return items;
    }

    public final int getItemsCount() {
        return items.size();
    }
}
