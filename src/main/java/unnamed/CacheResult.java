package unnamed;

import java.io.InputStream;

/** A cache entry that could be read, with what the service told about it. */
public final class CacheResult {
    public final InputStream stream;
    public final boolean prefetched;
    public final boolean streamed;
    public final long size;
    public final boolean seekable;

    public CacheResult(InputStream stream, boolean prefetched, boolean streamed, long size, boolean seekable) {
        this.stream = stream;
        this.prefetched = prefetched;
        this.streamed = streamed;
        this.size = size;
        this.seekable = seekable;
    }
}
