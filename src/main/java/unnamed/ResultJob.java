package unnamed;

import java.util.function.Consumer;

/**
 * Told when a noise-profile render of the audio editor ends: null on success, else the error.
 */
public interface ResultJob extends Consumer {
}
