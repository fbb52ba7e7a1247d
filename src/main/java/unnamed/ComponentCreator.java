package unnamed;

/** Makes one component from the source that supplies its dependencies. */
public interface ComponentCreator {
    Object create(ComponentSource source);
}
