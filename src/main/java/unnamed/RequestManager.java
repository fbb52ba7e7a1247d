package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the HTTP clients bound to it (DelegatingListener's default bindTo). */
public class RequestManager {
    public final CopyOnWriteArrayList<NativeHttpClient7> clients = new CopyOnWriteArrayList<>();

    public void bind(NativeHttpClient7 client) {
        if (!clients.contains(client)) {
            clients.add(client);
        }
    }
}
