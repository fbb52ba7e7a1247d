package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/** Accepts visible (or, when asked, hidden) files whose extension is a listed media one. */
public final class MediaFileFilter implements FileFilter {
    public final boolean showHidden;

    public MediaFileFilter(boolean showHidden) {
        this.showHidden = showHidden;
    }

    @Override
    public boolean accept(File file) {
        if (!showHidden && file.isHidden()) return false;
        if (file.isDirectory()) return false;
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        int dot = name.lastIndexOf('.');
        if (dot == -1) return false;
        String ext = name.substring(dot);
        return !MediaExtensions.excludedExtensions.contains(ext) && MediaExtensions.mediaExtensions.contains(ext);
    }
}
