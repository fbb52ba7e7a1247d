package unnamed;

import java.io.IOException;

/**
 * Writes field values to a sink.
 */
public interface FieldWriter {
    FieldWriter writeObject(ValueSink sink, Object value) throws IOException;
    FieldWriter writeLong(ValueSink sink, long value) throws IOException;
}
