package unnamed;

import android.app.Application;
import android.os.Handler;

/**
 * The consent components of the app, built together.
 */
public class AppComponents2 {
    public final Application application;
    /** The components these were made from; null for the root components. */
    public AppComponents2 parent;
    public final Handler handler;
    public final SerialExecutor executor;
    public final AdTimer timer;
    public final FormFactory formFactory;
    public final CacheSnapshot cacheSnapshot;
    public final AudioTrackHolder tracks;
    public final ExecutorHolder2 executorHolder;
    public final LogStore logStore;

    public AppComponents2(Application application, Handler handler, SerialExecutor executor, AdTimer timer,
                          FormFactory formFactory, CacheSnapshot cacheSnapshot, AudioTrackHolder tracks,
                          ExecutorHolder2 executorHolder, LogStore logStore) {
        this.application = application;
        this.handler = handler;
        this.executor = executor;
        this.timer = timer;
        this.formFactory = formFactory;
        this.cacheSnapshot = cacheSnapshot;
        this.tracks = tracks;
        this.executorHolder = executorHolder;
        this.logStore = logStore;
    }
}
