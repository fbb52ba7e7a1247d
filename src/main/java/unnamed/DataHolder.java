package unnamed;

/** A state that can be read at any time, such as whether a work's constraints are met. */
public interface DataHolder {
    Object value();
}
