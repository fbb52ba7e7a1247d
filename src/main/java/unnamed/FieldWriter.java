package unnamed;

import java.io.IOException;

/**
 * Writes field values to a sink.
 */
public interface FieldWriter {
    FieldWriter writeObject(FieldKey sink, Object value) throws IOException;
    FieldWriter writeLong(FieldKey sink, long value) throws IOException;
}
