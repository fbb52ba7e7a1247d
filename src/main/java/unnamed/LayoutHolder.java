package unnamed;

/** Base of DefaultLayoutHolder. */
public abstract class LayoutHolder {
}
