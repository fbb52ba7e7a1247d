package unnamed;

/** The binder interface RemoteServiceProxy3 stands for. */
public interface RemoteServiceInterface {
}
