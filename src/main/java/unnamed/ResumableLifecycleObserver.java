/*
 * Lifecycle observer that must implement onResume. The other five callbacks default to empty
 * bodies, so implementers override only the events they handle.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface ResumableLifecycleObserver extends LifecycleObserver {
    void onResume(LifecycleOwner stateObservable);

    default void onCreate(LifecycleOwner stateObservable) {
    }

    default void onPause(LifecycleOwner stateObservable) {
    }

    default void onStart(LifecycleOwner stateObservable) {
    }

    default void onDestroy(LifecycleOwner stateObservable) {
    }

    default void onStop(LifecycleOwner stateObservable) {
    }
}
