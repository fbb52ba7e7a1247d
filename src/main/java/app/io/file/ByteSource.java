/*
 * A Source that is also a readable channel and offers an InputStream.
 */
package app.io.file;

import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

public interface ByteSource extends Source, ReadableByteChannel {
    InputStream inputStream();
}
