/*
 * Copies a finished export out of a private scratch file into shared video storage, and checks
 * beforehand whether that can work. requireWritable and requireSpace, sized with estimateBytes,
 * let a caller fail before any work starts. publish takes the MediaStore path on Android 10 and
 * later. Below that it copies into the public Movies directory and runs a media-scanner pass. It
 * deletes the scratch file only after either path has returned. Both paths stream through copy and
 * remove their partial target before turning a failure into EditorException, so a failed publish
 * leaves the scratch file in place.
 */
package com.admob.ads.editor;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import androidx.core.content.ContextCompat;

/**
 * Publishes a finished export to a shared collection that file managers and
 * other apps can see, and estimates how much space one needs.
 */
public final class MediaStorePublisher {

    /** The collection a file is published into.  Movies stand in for video. */
    public enum Collection {
        /**
         * VIDEO is the only constant; its directory is both the RELATIVE_PATH prefix on Android
         * 10+ and the public directory name below it.
         */
        VIDEO(Environment.DIRECTORY_MOVIES);

        final String directory;

        Collection(String directory) {
            this.directory = directory;
        }

        /**
         * Returns the video collection on the primary external volume whatever the constant is,
         * and is only reached from the Android 10+ branch of publish.
         */
        public Uri contentUri() {
            return MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }
    }

    /** How long to wait for the media scanner to answer. */
    private static final long SCAN_TIMEOUT_S = 10L;

    /** Free space kept beyond the estimate. */
    private static final long SAFETY_MARGIN_BYTES = 64L << 20;

    /** Streaming buffer size. */
    private static final int COPY_BUFFER = 256 * 1024;

    /** MIME type of published exports. */
    private static final String VIDEO_MIME = "video/mp4";

    private MediaStorePublisher() {}

    /**
     * Publishes {@code scratch} under {@code subdir} in {@link Collection#VIDEO}.
     *
     * <p>The scratch file is removed once it has been published.</p>
     *
     * @param context to reach the content resolver and the media scanner
     * @param scratch private file holding the finished export
     * @param subdir subdirectory of the collection
     * @param name file name with extension
     * @return a {@code content://} URI on Android 10+, otherwise the scanner's URI,
     *     or a {@code file://} URI if the scan did not answer in time
     * @throws EditorException when the file cannot be placed in a shared location
     */
    public static Uri publish(Context context, File scratch, String subdir, String name)
            throws EditorException {
        return publish(context, scratch, subdir, name, Collection.VIDEO, VIDEO_MIME);
    }

    private static Uri publish(
            Context context,
            File scratch,
            String subdir,
            String name,
            Collection collection,
            String mime) throws EditorException {
        Uri uri;
        // Android 10 (Q) is the cut-over: from there shared storage is written through the content
        // resolver, below it as a plain file, which needs the WRITE_EXTERNAL_STORAGE permission
        // that requireWritable checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = publishToMediaStore(
                    context.getContentResolver(), scratch, subdir, name, collection, mime);
        } else {
            uri = publishToPublicDirectory(context, scratch, subdir, name, collection, mime);
        }
        // Reached only when publishing succeeded, since both paths throw before this on failure; a
        // scratch file that cannot be removed now is scheduled for removal when the VM exits.
        if (!scratch.delete()) {
            scratch.deleteOnExit();
        }
        return uri;
    }

    /**
     * Writes the file through MediaStore, keeping the row pending until the
     * copy is complete.
     */
    private static Uri publishToMediaStore(
            ContentResolver resolver,
            File scratch,
            String subdir,
            String name,
            Collection collection,
            String mime) throws EditorException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // With subdir "Exports" the row lands under Movies/Exports on the primary volume.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, collection.directory + "/" + subdir);
        // The row stays invisible to other apps until IS_PENDING drops.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());

        // A null insert result means no row exists, so there is nothing to clean up and the error
        // is raised before the try block that deletes rows.
        Uri uri = resolver.insert(collection.contentUri(), values);
        if (uri == null) {
            throw new EditorException(-63,
                    "cannot create the file in the shared " + collection.directory + " collection");
        }
        try {
            // The inner try-with-resources closes both streams before IS_PENDING is cleared, so
            // the file is complete when it becomes visible; a null stream is turned into an
            // IOException so it takes the same cleanup path.
            try (InputStream in = new FileInputStream(scratch);
                 OutputStream out = resolver.openOutputStream(uri, "w")) {
                if (out == null) {
                    throw new IOException("no output stream for " + uri);
                }
                copy(in, out);
            }
            // Clearing values leaves only IS_PENDING in the update, so the name and path set at
            // insert are not written again.
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // Exactly one row must change; any other count is treated as a failed publish and the
            // row is deleted below.
            if (resolver.update(uri, values, null, null) != 1) {
                throw new IOException(
                        "cannot publish the file in the shared " + collection.directory + " collection");
            }
            return uri;
        } catch (IOException | RuntimeException e) {
            // Remove the half-written row.
            deleteRow(resolver, uri);
            // RuntimeException is caught too, so a provider or permission error raised by the
            // resolver also removes the pending row before being wrapped.
            throw EditorException.ofWrite("cannot save the export", e);
        }
    }

    /**
     * Pre-10 destination: copy the file there and have the scanner index it.
     */
    @SuppressWarnings("deprecation")
    private static Uri publishToPublicDirectory(
            Context context,
            File scratch,
            String subdir,
            String name,
            Collection collection,
            String mime) throws EditorException {
        // For subdir "Exports" this is Movies/Exports under the public storage root; it must
        // already be a directory or be created with its parents.
        File dir = new File(
                Environment.getExternalStoragePublicDirectory(collection.directory), subdir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new EditorException(-63, "cannot create " + dir);
        }
        // Never overwrite an existing file.
        File target = uniqueFile(dir, name);
        // A failed copy deletes the partial target, or schedules it for exit-time removal, so no
        // truncated video is left in the shared directory.
        try (InputStream in = new FileInputStream(scratch);
             OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        } catch (IOException e) {
            if (!target.delete()) {
                target.deleteOnExit();
            }
            throw EditorException.ofWrite("cannot save the export", e);
        }
        // The scanner answers on another thread; the latch lets this thread block until the
        // callback fires, and the AtomicReference carries the URI across threads.
        CountDownLatch scanned = new CountDownLatch(1);
        AtomicReference<Uri> uri = new AtomicReference<>();
        MediaScannerConnection.scanFile(
                context,
                new String[]{target.getAbsolutePath()},
                new String[]{mime},
                (path, scannedUri) -> {
                    uri.set(scannedUri);
                    scanned.countDown();
                });
        try {
            // The await result is ignored: on timeout uri is still null and the file URI below is
            // returned.
            scanned.await(SCAN_TIMEOUT_S, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and falls through to the same fallback as a timeout.
            Thread.currentThread().interrupt();
        }
        // Fall back to the file itself if the scanner did not answer in time.
        return uri.get() != null ? uri.get() : Uri.fromFile(target);
    }

    /** {@code name}, or {@code name (2).ext}, {@code name (3).ext} when taken. */
    private static File uniqueFile(File dir, String name) {
        // Only a dot after the first character splits off an extension, so ".hidden" becomes
        // ".hidden (2)" and "a.tar.gz" becomes "a.tar (2).gz".
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File candidate = new File(dir, name);
        // Numbering starts at 2 and climbs until a free name appears: with clip.mp4 and clip
        // (2).mp4 present, the result is clip (3).mp4.
        for (int n = 2; candidate.exists(); n++) {
            candidate = new File(dir, base + " (" + n + ")" + ext);
        }
        return candidate;
    }

    /** Rough size in bytes of an export of the given duration and bitrates. */
    public static long estimateBytes(long durationUs, int videoBitrate, int audioBitrate) {
        // Widened to long before adding, so two large int bitrates cannot overflow. Example: 60
        // 000 000 µs at 8 000 000 + 128 000 bit/s gives 1 016 000 bytes/s for 60 s, which is 60
        // 960 000 bytes, and times 1.2 gives 73 152 000.
        long bitsPerSecond = (long) videoBitrate + audioBitrate;
        double bytesPerSecond = bitsPerSecond / 8.0;
        double seconds = durationUs / 1E06;
        // 20% of headroom.
        return (long) (bytesPerSecond * seconds * 1.2);
    }

    /**
     * Fails fast when the export cannot fit, both on the scratch volume and on
     * shared storage.
     *
     * @throws EditorException with code -64 when short
     */
    @SuppressWarnings("deprecation")
    public static void requireSpace(File scratch, long outputBytes) throws EditorException {
        // Adds 64 MiB to the estimate; an output of 73 152 000 bytes needs 140 260 864, which is
        // reported as 134 MB.
        long scratchNeed = outputBytes + SAFETY_MARGIN_BYTES;
        if (available(scratch) < scratchNeed) {
            throw new EditorException(-64,
                    "not enough storage for the export: needs about "
                            + megabytes(scratchNeed) + " MB, " + megabytes(available(scratch)) + " MB free");
        }
        // Room for twice the output on shared storage.
        long publishNeed = outputBytes * 2 + SAFETY_MARGIN_BYTES;
        // Shared storage is measured at the external storage root on every API level, and
        // publishNeed doubles the output before adding the same margin.
        long publicAvailable = available(Environment.getExternalStorageDirectory());
        if (publicAvailable < publishNeed) {
            throw new EditorException(-64,
                    "not enough storage to save the export: needs about "
                            + megabytes(publishNeed) + " MB");
        }
    }

    /**
     * Fails fast when publishing cannot even be attempted.
     *
     * <p>Shared storage must be mounted; below Android 10 the
     * {@code WRITE_EXTERNAL_STORAGE} permission must also be granted.</p>
     *
     * @throws EditorException with code -63 when the export cannot be stored
     */
    public static void requireWritable(Context context) throws EditorException {
        // Mount state is checked on every API level; only the permission check is limited to
        // pre-10, where the plain-file path needs it.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new EditorException(-63, "shared storage is not available");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            throw new EditorException(-63,
                    "storage permission is needed to save the export");
        }
    }

    /**
     * A path that StatFs rejects counts as zero free bytes, so requireSpace fails rather than
     * going ahead.
     */
    private static long available(File file) {
        try {
            StatFs stats = new StatFs(file.getAbsolutePath());
            return stats.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[COPY_BUFFER];
        int n;
        // Loops until read reports end of stream with -1; the buffer is never empty, so read does
        // not return 0 before that.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    private static long megabytes(long bytes) {
        // Rounds up to whole MiB: 1 byte gives 1, 1 048 576 gives 1, and 1 048 577 gives 2.
        return (bytes + ((1L << 20) - 1)) >> 20;
    }

    /**
     * Cleanup used only on a failed MediaStore publish; a delete failure is swallowed, so the
     * original error is what reaches the caller.
     */
    private static void deleteRow(ContentResolver resolver, Uri uri) {
        try {
            resolver.delete(uri, null, null);
        } catch (RuntimeException e) {
            // The row could not be removed and is left behind.
        }
    }
}
