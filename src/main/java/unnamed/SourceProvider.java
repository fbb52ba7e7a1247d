package unnamed;

/** Makes a new source each time it is asked. */
public interface SourceProvider {
    Attachable createSource();
}
