/*
 * Protobuf-lite style message whose dynamicMethod answers the runtime by operation: 2 builds the
 * message info around the default instance, 3 creates a new empty message, 4 returns a
 * ProtoAccessor over the default instance, and any other operation returns null. The static block
 * registers the shared default instance for the class.
 */
package unnamed;

public final class ProtoBufferMessage extends GeneratedMessage {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    private static final ProtoBufferMessage DEFAULT_INSTANCE = new ProtoBufferMessage();
    private int bitField0_;
    private SettingsMessage requireSettings_;
    private int quality_;
    private int widthPx_;
    private int heightPx_;
    /**
     * Every new instance starts with 1000 here, the default instance included.
     */
    private int timeoutMs_ = 1000;

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage message) {
        int operation = BandUtils.getOperation(i);
        if (operation == 2) {
            Object[] objects = {"", "", FieldDescriptors.fieldInfo, "", "", "", ""};
            ProtoBufferMessage defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo2(defaultInstance, "", objects);
        }
        if (operation == 3) {
            return new ProtoBufferMessage();
        }
        if (operation == 4) {
            return new ProtoAccessor(DEFAULT_INSTANCE);
        }
        return null;
    }

    static {
        GeneratedMessage.registerDefaultInstance(ProtoBufferMessage.class, DEFAULT_INSTANCE);
    }
}
