package unnamed;

import com.admob.ads.cutter.WaveformBarsLoader;

import java.util.concurrent.ThreadFactory;

/** Makes the worker threads of the app's single-thread executors; kind picks the thread. */
public final class ThreadFactoryByte implements ThreadFactory {
    public final byte kind;

    public ThreadFactoryByte(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        if (kind == 18) {
            return WaveformBarsLoader.createThread(runnable);
        }
        return new Thread(runnable, "worker-" + kind);
    }
}
