/*
 * Creates threads whose name and type depend on the kind byte fixed at construction. Kind 0 gives
 * a daemon cleanup thread, 1 a LoaderThread, 2 a plain audio-release thread, and any other value a
 * flag thread. DEFAULT uses kind 3, so it falls into the default branch.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final byte kind;
    public static final NamedThreadFactory DEFAULT;

    public NamedThreadFactory(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        switch (kind) {
            case 0:
                final Thread thread = new Thread(runnable, "FFAudioPlayer-cleanup");
                // As a daemon, this thread does not keep the JVM from exiting.
                thread.setDaemon(true);
                return thread;
            case 1:
                // Only kind 1 returns a LoaderThread subclass rather than a plain Thread.
                return new LoaderThread(runnable, "fonts-androidx");
            case 2:
                // read only to trigger the owning class's static initialization
                final String text = PlayerUtil.text;
                return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
            default:
                // read only to trigger the owning class's static initialization
                final Object lock = FlagRegistry.lock;
                return new Thread(runnable, "ProcessStablePhenotypeFlag");
        }
    }

    static {
        DEFAULT = new NamedThreadFactory((byte)3);
    }
}
