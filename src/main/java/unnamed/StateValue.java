package unnamed;

/** A live holder of one saved-state value, told each new value. */
public interface StateValue {
    void update(Object value);
}
