/*
 * Holds a zero flag constant and looks up a logger once on class load.
 */
package app.io.file;

import java.util.logging.Logger;

public abstract class IoSupport {

    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
        Logger.getLogger("okio.Okio");
    }
}
