/*
 * Abstract ServiceBase that also implements RemoteInterface and defines FLAG_NONE, set to zero.
 */
package unnamed;

public abstract class AbstractRemoteService extends ServiceBase implements RemoteInterface {

    final public static int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }
}
