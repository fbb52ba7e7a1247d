/*
 * Named constants whose label is appended to a LabelSink by writeTo and returned by toString.
 */
package unnamed;

public final class Variant implements NamedConfigurable {
    public final byte kind;
    public final String label;
    public static final Variant TINK = new Variant("TINK", (byte) 0);
    public static final Variant CRUNCHY = new Variant("CRUNCHY", (byte) 0);
    public static final Variant NO_PREFIX = new Variant("NO_PREFIX", (byte) 0);
    public static final Variant IEEE_P1363 = new Variant("IEEE_P1363", (byte) 1);
    public static final Variant EMPTY = new Variant("", (byte) 1);

    public Variant(String label, byte kind) {
        this.kind = kind;
        this.label = label;
    }

    @Override // unnamed.NamedConfigurable
    public void writeTo(Object target) {
        ((LabelSink) target).append(this.label);
    }

    @Override
    public String toString() {
        // Kinds 0 and 1 return the label, and any other kind falls back to Object.toString. Every
        // constant declared here uses kind 0 or 1.
        switch (this.kind) {
            case 0:
            case 1:
                return this.label;
            default:
                return super.toString();
        }
    }
}
