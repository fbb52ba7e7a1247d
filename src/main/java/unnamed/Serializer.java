/*
 * Reads and writes one object through file streams; createDefault supplies a value without
 * reading.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public interface Serializer {
    Object createDefault();

    Object read(FileInputStream fileInputStream);

    void write(Object obj, FileOutputStream fileOutputStream) throws IOException;
}
