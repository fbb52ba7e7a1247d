package unnamed;

import java.util.ArrayList;

/** Turns a downloaded chunk into the entries the chunk's callback receives. */
public class CronetSourceFactory {
    /** One entry per non-empty line of the text; the other arguments describe where it came from. */
    public ArrayList buildEntries(NativeHttpClient7 client, CronetResponse response, boolean partial, String prefix, String text, String tag, Object extra1, Object extra2) {
        ArrayList entries = new ArrayList<>();
        if (text != null) {
            for (String line : text.split("\n")) {
                if (!line.isEmpty()) {
                    entries.add(prefix + line);
                }
            }
        }
        return entries;
    }
}
