/*
 * Loading this class fetches the jaudiotagger FLAC logger once and throws the reference away.
 */
package app.flac;

import java.util.logging.Logger;

public final class FlacLoggerHolder {
    static {
        Logger.getLogger("org.jaudiotagger.audio.flac");
    }
}
