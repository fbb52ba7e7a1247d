package unnamed;

import java.io.File;

/** Resolves a download key to its file. */
public interface w90 {
    File b(String key);
}
