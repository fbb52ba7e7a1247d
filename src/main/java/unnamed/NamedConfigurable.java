package unnamed;

/** Marks the small handlers and constants that callers configure or look up by name. */
public interface NamedConfigurable {
}
