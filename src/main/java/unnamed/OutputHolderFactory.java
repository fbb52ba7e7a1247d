package unnamed;

/** Makes the OutputHolder of a recorder session's new output file from its path. */
public interface OutputHolderFactory {
    Object apply(String path);
}
