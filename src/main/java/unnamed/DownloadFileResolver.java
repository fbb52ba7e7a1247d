package unnamed;

import java.io.File;

/** Resolves a download key to its file. */
public interface DownloadFileResolver {
    File b(String key);
}
