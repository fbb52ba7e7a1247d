package unnamed;

import java.io.InputStream;

/**
 * Opens the stream of an image uri for the image loader; null when it can't be read.
 */
public interface StreamSource {
    InputStream open(String uri);
}
