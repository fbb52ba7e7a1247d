/*
 * Holds a list of byte entries, a single byte value and two enum-coded ints, and bitField0 records
 * which of value, format and level were set. The class registers one default instance with the
 * base class when it loads, and newBuilder and u derive builders and fresh instances from it.
 */
package unnamed;

import java.util.Objects;

public final class DeviceConfigMessage extends fy5 {
    private static final DeviceConfigMessage DEFAULT_INSTANCE = new DeviceConfigMessage();

    private int bitField0;
    private my5 entries = dz5.x;
    private RecordEntryBytes value = RecordEntryBytes.u;
    private int format = 1;
    private int level = 1;

    static {
        fy5.s(DeviceConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static DeviceConfigBuilder newBuilder() {
        return (DeviceConfigBuilder) DEFAULT_INSTANCE.o();
    }

    public final void setValue(final RecordEntryBytes byteString) {
        Objects.requireNonNull(byteString);
        this.bitField0 |= 0x1;
        this.value = byteString;
    }

    public final void setFormat(final int n) {
        // The stored value is the argument minus one, so setFormat(3) stores 2. Bit 0x2 marks
        // format as set.
        this.format = n - 1;
        this.bitField0 |= 0x2;
    }

    public final void setLevel(final int n) {
        this.level = n - 1;
        this.bitField0 |= 0x4;
    }

    @Override
    public final Object u(final int n, final fy5 arg) {
        // Dispatches on the tag from BandUtils.getTag. Tag 2 returns a descriptor built with the
        // format and level verifiers, 3 a new empty message, 4 a builder seeded with the default
        // instance, and any other tag null.
        final int tag = BandUtils.getTag(n);
        if (tag != 2) {
            if (tag != 3) {
                if (tag != 4) {
                    return null;
                }
                return new DeviceConfigBuilder(DEFAULT_INSTANCE);
            }
            return new DeviceConfigMessage();
        }
        final Object[] objects = {"", "", "", "", ConfigEnumVerifiers.formatVerifier, "", ConfigEnumVerifiers.levelVerifier};
        return new ez5(DEFAULT_INSTANCE, "", objects);
    }

    public final void addEntries(final RecordEntryBytes byteString) {
        Objects.requireNonNull(byteString);
        my5 entries = this.entries;
        // Copy into a mutable list before the first add
        if (!((hx5) entries).t) {
            final int size = entries.size();
            // The replacement list is created with twice the current size.
            entries = entries.C(size + size);
            this.entries = entries;
        }
        entries.add(byteString);
    }
}
