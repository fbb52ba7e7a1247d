package unnamed;

/** Supplies the dependencies a ComponentCreator builds a component from. */
public interface ComponentSource {
}
