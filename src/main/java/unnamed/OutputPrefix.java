/*
 * Small named value that serves both as a text matcher and as an editor label. The static
 * constants pair each name with kind 0 or 1. The other constructors set kind 2, 4 or 5 and take
 * the name from a label source, an argument or a key type tag. toString prints the bare name for
 * kinds 0 and 1 and the default object string for the rest.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class OutputPrefix implements SequenceMatcher, NamedConfigurable {
    public static final OutputPrefix CRUNCHY_RAW;
    public static final OutputPrefix CRUNCHY_TAGGED;
    public static final OutputPrefix LEGACY;
    public static final Object LOCK = new Object();
    public static final OutputPrefix NO_PREFIX_RAW;
    public static final OutputPrefix NO_PREFIX_TAGGED;
    public static final OutputPrefix TINK_RAW;
    public static final OutputPrefix TINK_TAGGED;
    public static volatile SharedRegistry registry;
    public final byte kind;
    public final String name;

    static {
        TINK_RAW = new OutputPrefix("TINK", (byte) 0);
        CRUNCHY_RAW = new OutputPrefix("CRUNCHY", (byte) 0);
        NO_PREFIX_RAW = new OutputPrefix("NO_PREFIX", (byte) 0);
        TINK_TAGGED = new OutputPrefix("TINK", (byte) 1);
        CRUNCHY_TAGGED = new OutputPrefix("CRUNCHY", (byte) 1);
        LEGACY = new OutputPrefix("LEGACY", (byte) 1);
        NO_PREFIX_TAGGED = new OutputPrefix("NO_PREFIX", (byte) 1);
    }

    public OutputPrefix(Context context, LabelSource bufferConfig) {
        this.kind = (byte) 2;
        // A resource label is resolved through the context; any other label value is used as the
        // name directly.
        this.name = bufferConfig.isResource() ? StringResolver.resolve(context, bufferConfig.getValue()) : bufferConfig.getValue();
    }

    public OutputPrefix(String name, byte kind) {
        this.kind = kind;
        this.name = name;
    }

    public OutputPrefix(int code, String name) {
        this.kind = (byte) 4;
        this.name = name;
    }

    public OutputPrefix(KeyTypeTag keyTypeTag) {
        this.kind = (byte) 5;
        this.name = keyTypeTag.name;
    }

    /**
     * The editor argument must be a ReportView, which gets this name as its label.
     */
    @Override
    public final void applyToEditor(Object editor) {
        ((ReportView) editor).setLabel(this.name);
    }

    @Override
    public final Object getValue() {
        return this;
    }

    @Override
    public final boolean matches(CharSequence sequence, int offset, int end, KeyExtractor keyExtractor) {
        // The text from offset up to, but not including, end must equal the name exactly. On a
        // match, every flag bit above the lowest two is cleared and the 4 bit is set, so flags 9
        // become 5, and false is returned. Any other text returns true and leaves the flags alone.
        if (TextUtils.equals(sequence.subSequence(offset, end), this.name)) {
            keyExtractor.flags = (keyExtractor.flags & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        byte b = this.kind;
        String str = this.name;
        switch (b) {
            // Kinds 0 and 1 print as the bare name, so TINK_RAW prints TINK; other kinds use
            // Object's form.
            case (byte) 0:
            case (byte) 1:
                return str;
            default:
                return super.toString();
        }
    }
}
