/*
 * Defines a fixed set of shared KeyVariant constants, each pairing a display text with a kind byte
 * of 0, 1 or 2, and lets any of them be written as JSON. toString returns the text for those
 * kinds, and writeTo emits the same text under a nested "params" object.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

public final class KeyVariant implements JsonWritable {
    public static final KeyVariant ENABLED = new KeyVariant("ENABLED", (byte) 0);
    public static final KeyVariant DISABLED = new KeyVariant("DISABLED", (byte) 0);
    public static final KeyVariant DESTROYED = new KeyVariant("DESTROYED", (byte) 0);
    public static final KeyVariant TINK = new KeyVariant("TINK", (byte) 1);
    public static final KeyVariant NO_PREFIX = new KeyVariant("NO_PREFIX", (byte) 1);
    /**
     * CRUNCHY_TINK has the same text "TINK" as TINK, and LEGACY_NO_PREFIX below has the same
     * "NO_PREFIX" as NO_PREFIX, so toString and writeTo output cannot tell these pairs apart;
     * compare references instead.
     */
    public static final KeyVariant CRUNCHY_TINK = new KeyVariant("TINK", (byte) 2);
    public static final KeyVariant CRUNCHY = new KeyVariant("CRUNCHY", (byte) 2);
    public static KeyVariant instance;
    public static final KeyVariant LEGACY;
    public static final KeyVariant LEGACY_NO_PREFIX;
    public final byte kind;
    public String text;

    static {
        final KeyVariant legacy = new KeyVariant("LEGACY", (byte) 2);
        LEGACY = legacy;
        final KeyVariant legacyNoPrefix = new KeyVariant("NO_PREFIX", (byte) 2);
        LEGACY_NO_PREFIX = legacyNoPrefix;
    }

    public KeyVariant(String text, byte kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public String toString() {
        final byte kind = this.kind;
        switch (kind) {
            case 0: {
                return this.text;
            }
            case 1: {
                return this.text;
            }
            case 2: {
                return this.text;
            }
            // Reached only for a kind outside 0 to 2, which only the public constructors could
            // supply; it returns Object's class-and-hash form.
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public void writeTo(JsonWriter jsonWriter) throws IOException {
        Object defaults = JsonDefaults.INSTANCE;
        jsonWriter.name("params").beginObject();
        final String text = this.text;
        // The key is left out when text is null, as with the byte-only constructor, which leaves
        // "params" as an empty object.
        if (text != null) {
            jsonWriter.name("error_description").value(text);
        }
        jsonWriter.endObject();
    }

    /**
     * Leaves text null, so toString returns null for kinds 0 to 2.
     */
    public KeyVariant(byte kind) {
        this.kind = kind;
    }
}
