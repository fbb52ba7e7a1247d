package unnamed;

public interface ResumableLifecycleObserver extends StateObserver {
    void onResume(StateObservable stateObservable);

    default void onCreate(StateObservable stateObservable) {
    }

    default void onPause(StateObservable stateObservable) {
    }

    default void onStart(StateObservable stateObservable) {
    }

    default void onDestroy(StateObservable stateObservable) {
    }

    default void onStop(StateObservable stateObservable) {
    }
}
