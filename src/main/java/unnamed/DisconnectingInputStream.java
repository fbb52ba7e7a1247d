/*
 * Wraps the response body of an HttpURLConnection, using the error stream when getInputStream
 * throws, and disconnects the connection when the stream is closed.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Reads a connection's response, falling back to its error stream, and disconnects on close. */
public final class DisconnectingInputStream extends FilterInputStream {
    public final HttpURLConnection connection;

    public DisconnectingInputStream(HttpURLConnection httpURLConnection) throws IOException {
        super(openStream(httpURLConnection));
        this.connection = httpURLConnection;
    }

    private static InputStream openStream(HttpURLConnection httpURLConnection) throws IOException {
        try {
            return httpURLConnection.getInputStream();
        } catch (IOException e) {
            InputStream errorStream = httpURLConnection.getErrorStream();
            if (errorStream == null) {
                throw e;
            }
            return errorStream;
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        super.close();
        // Runs only after the wrapped stream's close returns without throwing.
        this.connection.disconnect();
    }
}
