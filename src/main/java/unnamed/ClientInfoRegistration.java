package unnamed;

/** Client info to register: a takes the entries. */
public final class ClientInfoRegistration {
    public static int d;
    public Registrar a;

    public interface Registrar {
        void e(ClientInfoEntry[] entries);
    }
}
