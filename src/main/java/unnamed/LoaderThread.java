package unnamed;

/** A named worker thread for background loaders. */
public class LoaderThread extends Thread {
    public LoaderThread(Runnable runnable, String name) {
        super(runnable, name);
    }
}
