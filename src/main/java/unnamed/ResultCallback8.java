package unnamed;

/** Observes a view model's value (SelectionState): onResult receives each new value. */
public interface ResultCallback8 extends androidx.lifecycle.Observer<Object> {
    void onResult(Object result);

    @Override
    default void onChanged(Object value) {
        onResult(value);
    }
}
