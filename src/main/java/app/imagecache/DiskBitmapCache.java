/*
 * Stores bitmaps as WEBP files named after each key's hash code, in a primary directory or, if
 * that can't be created, a fallback. writeBitmap compresses into a ".tmp" file and renames it over
 * the target, so a failed write leaves no partial file under the final name. get and writeBitmap
 * both resolve paths through getFile.
 */
package app.imagecache;

import android.graphics.Bitmap;

import app.cache.ImageCache;
import app.common.ContextUtilsKt;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import mp3.cutter.ringtone.maker.trimmer.video.widget.ComponentFactory;

public final class DiskBitmapCache implements ImageCache {

    public final File directory;
    public final File fallbackDirectory;
    public final ComponentFactory nameGenerator;
    public final Bitmap.CompressFormat format;

    public static final Bitmap.CompressFormat defaultFormat = Bitmap.CompressFormat.WEBP;

    public DiskBitmapCache(File directory, final File directory2, ComponentFactory nameGenerator) {
        // Only the name generator is null-checked, and it is stored without being used in the code
        // shown; names come from hashCode.
        if (nameGenerator == null) throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        this.format = defaultFormat;
        this.directory = directory;
        this.fallbackDirectory = directory2;
        this.nameGenerator = nameGenerator;
    }

    @Override
    public File get(String key) {
        return getFile(key);
    }

    @Override
    public boolean writeBitmap(String key, final Bitmap bitmap) throws FileNotFoundException {
        boolean saved = false;
        File targetFile = getFile(key);
        // written to a temporary file first, then renamed into place
        final File tmpFile = new File(targetFile.getAbsolutePath() + ".tmp");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmpFile), 32 * 1024);
        try {
            saved = bitmap.compress(format, 85, bos);
        } finally {
            ContextUtilsKt.closeQuietly(bos);
            if (saved) {
                saved = tmpFile.renameTo(targetFile);
            }
            if (!saved) {
                tmpFile.delete();
            }
        }
        bitmap.recycle();
        return saved;
    }

    @Override
    public void clear() {
        final File[] files = directory.listFiles();
        if (files != null) for (File f : files) {
            f.delete();
        }
    }

    /**
     * For example, the key "abc" has hash code 96354 and maps to the file "96354". Negative hashes
     * give names starting with "-", and keys with equal hashes share a file. The fallback is used
     * only when the primary directory is missing and can't be created. If the fallback can't be
     * created either, the primary path is returned anyway.
     */
    public File getFile(final String key){
        // file names are the key's hash code
        final String fileName = String.valueOf(key.hashCode());
        File targetDir = this.directory;
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            File fallback = this.fallbackDirectory;
            if (fallback.exists() || fallback.mkdirs()) {
                targetDir = fallback;
            }
        }
        return new File(targetDir, fileName);
    }
}
