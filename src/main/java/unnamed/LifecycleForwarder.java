/*
 * Relays Android activity lifecycle events from an Application to a weakly held callbacks object,
 * so the Application's registration does not keep that object alive. Each of the seven callbacks
 * follows the same steps: read the referent, forward the event if it is still there, otherwise
 * unregister this forwarder once and record that in unregistered. The mode byte set by the chosen
 * constructor decides only what happens when forwarding or unregistering throws: mode 0 ignores
 * the exception, mode 1 calls Logger2.reportError. Neither constructor registers the forwarder
 * with the Application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    /**
     * Held weakly so the Application's list of callbacks does not keep the target reachable. Once
     * the target has been collected, get() returns null and the next lifecycle event unregisters
     * this forwarder.
     */
    public final WeakReference callbacksRef;
    public final Application application;
    /**
     * Set to 0 by the ActivityCallbacks constructor and to 1 by the ActivityMonitor one. In every
     * callback, case 0 and default run the same forwarding code and differ only in their catch
     * block, so this byte selects error handling alone.
     */
    public final byte mode;
    /**
     * Becomes true after the first unregisterActivityLifecycleCallbacks call that returns
     * normally, and is never set back to false. It is assigned after that call, so if
     * unregistering throws, the flag stays false and the next event tries again.
     */
    public boolean unregistered;

    /**
     * Builds a mode 0 forwarder, whose exceptions are dropped without any report.
     */
    public LifecycleForwarder(Application application, ActivityCallbacks callbacks) {
        this.mode = (byte) 0;
        this.unregistered = false;
        this.callbacksRef = new WeakReference(callbacks);
        this.application = application;
    }

    /**
     * Forwards activity creation along with the bundle unchanged; for a first launch Android
     * passes null here, and the target receives that null as is.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // The fields are read into locals once, so the referent check and the unregister below use
        // the same values in both branches.
        byte b = this.mode;
        Application application = this.application;
        Reference reference = this.callbacksRef;
        // Every path in case 0 ends with a return, so control never falls from case 0 into default
        // even though there is no break.
        switch (b) {
            case 0:
                try {
                    // get() is called once and its result kept in a local, because the referent
                    // can be cleared between two calls. If the stored object does not implement
                    // ActivityLifecycleCallbacks, this cast throws ClassCastException, which the
                    // catch below handles like any other exception.
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks != null) {
                        activityLifecycleCallbacks.onActivityCreated(activity, bundle);
                        return;
                    } else {
                        // Once this forwarder has unregistered itself, any event that still
                        // reaches it returns here without asking the Application to unregister it
                        // again.
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks2 = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks2 != null) {
                        activityLifecycleCallbacks2.onActivityCreated(activity, bundle);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e2) {
                    // Mode 1: the exception is not passed back into the Application's dispatch; it
                    // is reported through Logger2.reportError and the event is dropped for this
                    // target.
                    int i = Logger2.level;
                    Logger2.reportError();
                    return;
                }
        }
    }

    /**
     * Forwards destruction of the activity. A collected target is noticed on whichever event
     * arrives first, so the forwarder may unregister here even though earlier events for this
     * activity were forwarded normally.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        byte b = this.mode;
        Application application = this.application;
        Reference reference = this.callbacksRef;
        switch (b) {
            case 0:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks != null) {
                        activityLifecycleCallbacks.onActivityDestroyed(activity);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks2 = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks2 != null) {
                        activityLifecycleCallbacks2.onActivityDestroyed(activity);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e2) {
                    int i = Logger2.level;
                    Logger2.reportError();
                    return;
                }
        }
    }

    /**
     * Forwards the pause event. In both modes, exceptions thrown by the target are caught inside
     * this method rather than propagating to the caller of the lifecycle callback.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        byte b = this.mode;
        Application application = this.application;
        Reference reference = this.callbacksRef;
        switch (b) {
            case 0:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks != null) {
                        activityLifecycleCallbacks.onActivityPaused(activity);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks2 = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks2 != null) {
                        activityLifecycleCallbacks2.onActivityPaused(activity);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        // Same one-time unregister as in case 0; unregistered is shared by both
                        // modes and all seven callbacks, so a cleanup done in one callback makes
                        // the others return early.
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e2) {
                    int i = Logger2.level;
                    Logger2.reportError();
                    return;
                }
        }
    }

    /**
     * Forwards the resume event with the same null check and one-time unregister; the method
     * returns nothing, so the caller cannot tell whether the event reached the target.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        byte b = this.mode;
        Application application = this.application;
        Reference reference = this.callbacksRef;
        switch (b) {
            case 0:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks != null) {
                        activityLifecycleCallbacks.onActivityResumed(activity);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks2 = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks2 != null) {
                        activityLifecycleCallbacks2.onActivityResumed(activity);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e2) {
                    int i = Logger2.level;
                    Logger2.reportError();
                    return;
                }
        }
    }

    /**
     * Forwards the save-state event with the same Bundle object, so whatever the target writes
     * into bundle is what Android keeps for the activity.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        byte b = this.mode;
        Application application = this.application;
        Reference reference = this.callbacksRef;
        switch (b) {
            case 0:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks != null) {
                        activityLifecycleCallbacks.onActivitySaveInstanceState(activity, bundle);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks2 = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks2 != null) {
                        activityLifecycleCallbacks2.onActivitySaveInstanceState(activity, bundle);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e2) {
                    int i = Logger2.level;
                    Logger2.reportError();
                    return;
                }
        }
    }

    /**
     * Forwards the start event; if the target is gone, this call only performs the one-time
     * unregister and the event itself is lost.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        byte b = this.mode;
        Application application = this.application;
        Reference reference = this.callbacksRef;
        switch (b) {
            case 0:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks != null) {
                        activityLifecycleCallbacks.onActivityStarted(activity);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks2 = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks2 != null) {
                        activityLifecycleCallbacks2.onActivityStarted(activity);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e2) {
                    int i = Logger2.level;
                    Logger2.reportError();
                    return;
                }
        }
    }

    /**
     * Forwards the stop event through the same read, forward or unregister sequence as the other
     * callbacks.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        byte b = this.mode;
        Application application = this.application;
        Reference reference = this.callbacksRef;
        switch (b) {
            case 0:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks != null) {
                        activityLifecycleCallbacks.onActivityStopped(activity);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks2 = (Application.ActivityLifecycleCallbacks) reference.get();
                    if (activityLifecycleCallbacks2 != null) {
                        activityLifecycleCallbacks2.onActivityStopped(activity);
                        return;
                    } else {
                        if (this.unregistered) {
                            return;
                        }
                        application.unregisterActivityLifecycleCallbacks(this);
                        this.unregistered = true;
                        return;
                    }
                } catch (Exception e2) {
                    int i = Logger2.level;
                    Logger2.reportError();
                    return;
                }
        }
    }

    /**
     * Builds a mode 1 forwarder around an ActivityMonitor. Apart from the mode byte it matches the
     * other constructor, so the monitor must also be an ActivityLifecycleCallbacks for the cast in
     * each callback to succeed.
     */
    public LifecycleForwarder(Application application, ActivityMonitor monitor) {
        this.mode = (byte) 1;
        this.unregistered = false;
        this.callbacksRef = new WeakReference(monitor);
        this.application = application;
    }
}
