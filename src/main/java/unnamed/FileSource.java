package unnamed;

import java.io.File;

/** Gives the file a holder stands for. */
public interface FileSource {
    File getFile();
}
