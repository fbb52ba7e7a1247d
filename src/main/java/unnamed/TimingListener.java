/*
 * Task event listener whose behavior is fixed by which constructor built it. In mode 0 it looks up
 * each event's task type in a map and records the matching started, succeeded or failed event id.
 * In the other mode, gated by a load-latency flag read on every event, it stamps renderer and
 * loader start times in a shared LoadLatencyState. It posts a report after each loader start and
 * stores a renderer duration when the renderer task succeeds or fails.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Map;

public final class TimingListener implements TaskEventListener {
    // 0: forwards task events to an EventRecorder; 1: records load latencies.
    public final byte mode;
    /**
     * target and delegate hold different types per mode. Each handler casts them by mode, so the
     * constructors must keep the pairing.
     */
    public final Object target;
    public final Object delegate;

    public TimingListener(EventRecorder callback, Map tabs) {
        this.mode = 0;
        this.target = tabs;
        this.delegate = callback;
    }

    public TimingListener(LoadLatencyState loadState, LatencyReporter logger) {
        this.mode = 1;
        this.target = loadState;
        this.delegate = logger;
    }

    @Override
    public final void onTaskStarted(String name, TaskType type) {
        switch (mode) {
            case 0:
                Map tabs = (Map) target;
                // Task types with no entry in the map produce no record.
                if (tabs.containsKey(type)) {
                    ((EventRecorder) delegate).record(((TaskEventIds) tabs.get(type)).startedEvent);
                    break;
                }
                break;
            default:
                // The flag is read on each event, so changing it takes effect without rebuilding
                // the listener.
                if (((Boolean) ConfigHolder.INSTANCE.flags.get(FlagKeys.LOAD_LATENCY_TRACKING)).booleanValue()) {
                    if (TaskType.RENDERER == type) {
                        LoadLatencyState loadState = (LoadLatencyState) target;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // Holds both the state object and the field's own lock while writing, so
                        // the write is ordered against code that synchronizes on either.
                        synchronized (loadState) {
                            synchronized (loadState.rendererStartLock) {
                                loadState.rendererStartTime = elapsedRealtime;
                            }
                        }
                    } else if (TaskType.PRELOADED_LOADER == type || TaskType.SERVER_TRANSACTION == type) {
                        LoadLatencyState loadState2 = (LoadLatencyState) target;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        synchronized (loadState2) {
                            synchronized (loadState2.loaderStartLock) {
                                loadState2.loaderStartTime = elapsedRealtime;
                            }
                        }
                        LatencyReporter logger = (LatencyReporter) delegate;
                        // The start time is read back through the state's getter and handed to a
                        // report posted on the logger's queue.
                        long startTick = loadState2.getLoaderStartTime();
                        TaggedRunnable report = new TaggedRunnable(logger, startTick, (byte) 6);
                        ((ReportQueue) logger.queue).post(report);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onTaskCreated(String name) {
        // Neither mode reacts to this event.
    }

    @Override
    public final void onTaskSucceeded(String name, TaskType type) {
        switch (mode) {
            case 0:
                Map tabs = (Map) target;
                if (tabs.containsKey(type)) {
                    ((EventRecorder) delegate).record(((TaskEventIds) tabs.get(type)).succeededEvent);
                    break;
                }
                break;
            default:
                if (((Boolean) ConfigHolder.INSTANCE.flags.get(FlagKeys.LOAD_LATENCY_TRACKING)).booleanValue()) {
                    if (TaskType.RENDERER == type) {
                        LoadLatencyState loadState = (LoadLatencyState) target;
                        // A zero start time means no renderer start was stamped, so no duration is
                        // stored. For example, a start at 1000 ms and success at 1450 ms of
                        // elapsed realtime store 450.
                        if (loadState.getRendererStartTime() != 0) {
                            long duration = SystemClock.elapsedRealtime() - loadState.getRendererStartTime();
                            synchronized (loadState) {
                                synchronized (loadState.rendererDurationLock) {
                                    loadState.rendererDuration = duration;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onTaskFailed(TaskType type, String name, Throwable error) {
        switch (mode) {
            case 0:
                Map tabs = (Map) target;
                if (tabs.containsKey(type)) {
                    ((EventRecorder) delegate).record(((TaskEventIds) tabs.get(type)).failedEvent);
                    break;
                }
                break;
            default:
                // Failure stores the renderer duration the same way success does, so the stored
                // value does not show which outcome ended the task.
                if (((Boolean) ConfigHolder.INSTANCE.flags.get(FlagKeys.LOAD_LATENCY_TRACKING)).booleanValue() && TaskType.RENDERER == type) {
                    LoadLatencyState loadState = (LoadLatencyState) target;
                    if (loadState.getRendererStartTime() != 0) {
                        long duration = SystemClock.elapsedRealtime() - loadState.getRendererStartTime();
                        synchronized (loadState) {
                            synchronized (loadState.rendererDurationLock) {
                                loadState.rendererDuration = duration;
                            }
                        }
                    }
                }
                break;
        }
    }

}
