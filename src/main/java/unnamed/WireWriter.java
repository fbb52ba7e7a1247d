package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** Writes protocol-buffer wire data to a stream; `wrapper` is the field writer that schemas write through. */
public final class WireWriter {
    public final OutputStream out;
    public DelegatingListener wrapper;

    public WireWriter(OutputStream out) {
        this.out = out;
    }

    /** Writes the tag of a field: its number and wire type as one varint. */
    public void writeTag(int fieldNumber, int wireType) throws IOException {
        int value = (fieldNumber << 3) | wireType;
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
