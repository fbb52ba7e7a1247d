package unnamed;

import java.io.ByteArrayOutputStream;

/** Collects bytes; c gives them as a RecordEntryBytes. */
public final class ByteStringCollector extends ByteArrayOutputStream {
    public RecordEntryBytes c() {
        return new RecordEntryBytes(toByteArray());
    }
}
