package unnamed;

import java.io.IOException;

/** The schema of a nested message: writes its fields through a field writer. */
public interface Writer {
    void writeTo(FieldValue value, DelegatingListener writer) throws IOException;
}
