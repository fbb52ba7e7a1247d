/*
 * Message type for a media event with code, label, kind, description, width and height. Each
 * setter records the field's presence in bitField0. dispatchOperation serves the shared default
 * instance, new instances, builders and a field table to the base class.
 */
package unnamed;

public final class MediaEventInfo extends MessageBase {
    private static final MediaEventInfo DEFAULT_INSTANCE = new MediaEventInfo();
    /**
     * Presence bits: code 1, label 2, kind 4, description 8, width 16, height 32.
     */
    private int bitField0;
    private String label_ = "";
    private String description_ = "";
    private int kind_;
    private int height_;
    private int width_;
    private int code_;

    public static BillingRequestBuilder newBuilder() {
        return (BillingRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setCode(MediaEventInfo info, int i) {
        info.bitField0 |= 1;
        info.code_ = i;
    }

    public static void setLabel(MediaEventInfo info, String str) {
        // Throws NullPointerException on a null label before anything is set; setDescription makes
        // no such check.
        str.getClass();
        info.bitField0 |= 2;
        info.label_ = str;
    }

    public static void setDescription(MediaEventInfo info, String str) {
        info.bitField0 |= 8;
        info.description_ = str;
    }

    public static void setWidth(MediaEventInfo info, int i) {
        info.bitField0 |= 16;
        info.width_ = i;
    }

    public static void setHeight(MediaEventInfo info, int i) {
        info.bitField0 |= 32;
        info.height_ = i;
    }

    public static void setKind(MediaEventInfo info, int i) {
        // Stores the value returned by KindCodes.toValue, not i itself.
        info.kind_ = KindCodes.toValue(i);
        info.bitField0 |= 4;
    }

    @Override
    public final Object dispatchOperation(int type) {
        // Operation 1 returns 1, 3 the field table, 4 a new instance, 5 a builder and 6 the
        // default instance; any other value, 2 included, throws a NullPointerException.
        int p = type - 1;
        if (p != 0) {
            if (p == 2) {
                Object[] objArr = {"", "", "", "", ProtoFields.KIND_VERIFIER, "", "", ""};
                MediaEventInfo k =
                        DEFAULT_INSTANCE;
                return new MessageInfo2(k, "", objArr);
            } else if (p == 3) {
                return new MediaEventInfo();
            } else if (p == 4) {
                return new BillingRequestBuilder(DEFAULT_INSTANCE);
            } else if (p == 5) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }
        return (byte) 1;
    }

    static {
        MessageBase.registerDefaultInstance(MediaEventInfo.class, DEFAULT_INSTANCE);
    }
}
