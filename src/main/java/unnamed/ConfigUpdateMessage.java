package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;

/** A parsed config-update message: the names of the modules it changed. */
public final class ConfigUpdateMessage {
    public final Collection<String> names;

    public ConfigUpdateMessage(Collection<String> names) {
        this.names = names;
    }

    public Collection<String> t() {
        return names;
    }

    /** Reads the module names, one per line in UTF-8; missing bytes fail with UnparsedMessageException. */
    public static ConfigUpdateMessage u(byte[] bytes, Object registry) throws UnparsedMessageException {
        if (bytes == null) {
            throw new UnparsedMessageException("No message bytes.");
        }
        ArrayList<String> names = new ArrayList<>();
        for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
            if (!line.isEmpty()) {
                names.add(line);
            }
        }
        return new ConfigUpdateMessage(names);
    }
}
