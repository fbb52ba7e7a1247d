package unnamed;

/**
 * A background load that ActivityFileAccess cancels when it is destroyed before the load ends.
 */
public abstract class FileLoader extends AsyncTaskBase {
}
