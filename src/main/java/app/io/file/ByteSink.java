/*
 * Output channel that can be flushed and closed, and also offers itself as an OutputStream.
 */
package app.io.file;

import java.io.Closeable;
import java.io.Flushable;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface ByteSink extends Closeable, Flushable, WritableByteChannel {
    OutputStream outputStream();
}
