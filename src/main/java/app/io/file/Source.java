/*
 * Closeable reader that fills a Buffer, given a byte count, possibly throwing IOException.
 */
package app.io.file;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    long read(Buffer sink, long byteCount) throws IOException;
}
