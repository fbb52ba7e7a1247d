package unnamed;

/** The client-info manager; f gives the shared one. */
public final class ClientInfoManager {
    private static final ClientInfoManager instance = new ClientInfoManager();

    public static ClientInfoManager f() {
        return instance;
    }
}
