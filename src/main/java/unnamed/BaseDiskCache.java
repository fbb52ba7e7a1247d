package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A disk cache without size limit: each image is a file in the cache directory named after its
 * key's hash code. When the directory can't be made, the reserve directory is used.
 */
public class BaseDiskCache implements DiskCache {
    public final File cacheDir;
    public final File reserveCacheDir;
    public final NoOpListener fileNamer;

    public BaseDiskCache(File cacheDir, File reserveCacheDir, NoOpListener fileNamer) {
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        }
        if (fileNamer == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNamer = fileNamer;
    }

    @Override
    public File getFile(String key) {
        String name = String.valueOf(key.hashCode());
        File dir = cacheDir;
        if (!cacheDir.exists() && !cacheDir.mkdirs()
                && reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
            dir = reserveCacheDir;
        }
        return new File(dir, name);
    }

    /** Writes to a temporary file first and renames it into place, so no half file is read. */
    @Override
    public boolean putBitmap(String key, Bitmap bitmap) throws IOException {
        File file = getFile(key);
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        boolean saved = false;
        OutputStream out = new BufferedOutputStream(new FileOutputStream(tmp), 32768);
        try {
            saved = bitmap.compress(ImageDefaults.compressFormat, 100, out);
        } finally {
            out.close();
            if (saved && !tmp.renameTo(file)) {
                saved = false;
            }
            if (!saved) {
                tmp.delete();
            }
        }
        return saved;
    }

    @Override
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
