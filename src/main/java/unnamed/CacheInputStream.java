package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/** The stream of one cache entry; closing it also releases the loader's hold on the service. */
public final class CacheInputStream extends PushbackInputStream {
    public final ArtLoader loader;

    public CacheInputStream(ArtLoader loader, InputStream in) {
        super(in, 1);
        this.loader = loader;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            if (loader.releaser != null) {
                ((ReleasableResource) loader.releaser).release();
            }
        }
    }
}
