package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the draft folders (directories) of the audio editor's drafts directory.
 */
public final class DraftFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
