/*
 * Holds a labelled value that is either a string or a native ad image; kind records which
 * constructor ran, and the other field stays null.
 */
package unnamed;

public final class TaggedValue2 {
    public final String label;
    public final String text;
    public final NativeAdImageStub value;
    /** 1 = string value, 2 = native ad image value. */
    public final byte kind;

    public TaggedValue2(String label, String value) {
        this.kind = 1;
        this.label = label;
        this.text = value;
        this.value = null;
    }

    public TaggedValue2(String label, NativeAdImageStub value) {
        this.kind = 2;
        this.label = label;
        this.text = null;
        this.value = value;
    }
}
