package unnamed;

/** Builds a component from a component source. */
public interface ParamFactory {
    Object build(ComponentSource source);
}
