package unnamed;

import java.util.ArrayList;

/** A chunk download whose text result (DelegatingListener's default onSuccess) becomes entries for its callback. */
public class ChunkDownloader4 {
    public CronetSourceFactory sourceFactory;
    public NativeHttpClient7 client;
    public CronetResponse response;
    public Object owner;
    public Callback callback;

    /** Receives the entries with the mode they were read in (1 or 2). */
    public interface Callback {
        void deliver(int mode, ArrayList entries);
    }
}
