/*
 * Moves a rendered export file to wherever the user chose to save it, and cleans up what an
 * interrupted save leaves behind. publish is the entry point. Under LOCK it routes document and
 * folder picks to publishDocument, and library folders and collections to publishToMediaStore on
 * newer releases or publishToDirectory by path on older ones. It always deletes the rendered file
 * afterwards. Every route copies through write and copy, which honour the shared cancelled flag
 * and copyHook. Document saves are recorded in a marker file (or in unmarkedClaim when that fails)
 * so removeLeftovers can delete the document on a later launch and unmark can release grants that
 * claim took, while estimate, batchEstimate and requireSpace refuse to start when a volume lacks
 * room.
 */
package com.admob.ads.editor;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SyncFailedException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Writes a rendered export into the public music collection, or hands it to
 * the document the caller picked.
 */
public final class AudioPublisher {

    /** Where a save landed. */
    public static final class Published {

        /** The saved item. */
        final Uri uri;
        /** The saved file when it has a path, or null. */
        final File file;

        /**
         * Both fields may be set. unpublish deletes through each one that is present: the row when
         * the uri is a content uri, and the file when it still exists.
         */
        public Published(Uri uri, File file) {
            this.uri = uri;
            this.file = file;
        }
    }

    /** A predicted output size. */
    public static final class Estimate {

        /** The predicted size in bytes; headroom is added in {@link #requireSpace}. */
        public final long bytes;
        /** The encoder's real result is not known before it runs. */
        public final boolean approximate;

        /**
         * approximate is true for FLAC, MP3 VBR and the default branch of estimate, and false for
         * WAV and MP3 at a fixed bitrate. batchEstimate ORs it across regions, so one approximate
         * region makes the whole batch approximate.
         */
        public Estimate(long bytes, boolean approximate) {
            this.bytes = bytes;
            this.approximate = approximate;
        }
    }

    /** Typical LAME VBR bitrates in kbps, indexed by quality 0..9. */
    private static final int[] LAME_VBR_KBPS = {245, 225, 190, 175, 165, 130, 115, 100, 85, 65};

    /** External storage authority — the one document provider whose ids look like paths. */
    static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    /** Room kept past the predicted output size before an export starts. */
    private static final long SAFETY_MARGIN_BYTES = 64L << 20;
    /** Buffer size for copying the rendered file. */
    private static final int COPY_BUFFER = 256 * 1024;
    /**
     * Relative to the app's files directory. The first line holds the document uri, and the second
     * holds "taken" when claim took the grant for this save. mark writes it through a .tmp sibling
     * and a rename, so a reader never sees half a record.
     */
    private static final String MARKER = "editor/publishing-document.txt";
    private static final String TAG = "AudioPublisher";

    /** Told the running byte count of every copy, when set. */
    static volatile CopyHook copyHook;

    private AudioPublisher() {
        // static-only
    }

    /** Told the running byte count of a copy after each buffer is written. */
    public interface CopyHook {

        /** @param total bytes written to the copy so far
         *  @throws IOException fails the copy, like a full volume would */
        void copied(long total) throws IOException;
    }

    /** Guards the marker file and the pending claim. */
    private static final Object LOCK = new Object();

    /**
     * The claimed document whose marker could not be written, and whether
     * its grant was taken by the claim.
     */
    private static Uri unmarkedClaim;
    /**
     * Only meaningful while unmarkedClaim is set. unmark clears both together and releases the
     * grant only when this is true.
     */
    private static boolean unmarkedGrantTaken;

    /** The app label naming the app-scoped directories. */
    public static String appName(Context context) {
        // Every app-scoped folder is named by this value: exportDirectories,
        // removePartialFiles(Context) and the collection branch of publish all use it. Changing
        // the app label therefore moves where saves go and where leftover cleanup looks.
        String label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return FileNames.stem(label, "audio");
    }

    /** Free bytes of the volume backing {@code path}, or 0 when it cannot be read. */
    private static long available(File path) {
        // getAbsoluteFile gives a relative path parents to climb. The loop walks up to the nearest
        // existing ancestor because StatFs needs an existing path. For example, an app folder not
        // yet created under Music is measured through Music or the storage root.
        File target = path.getAbsoluteFile();
        while (target != null && !target.exists()) {
            target = target.getParentFile();
        }
        // With no existing ancestor at all, the result is 0 free. requireSpace then fails rather
        // than skipping its check.
        if (target == null) {
            return 0;
        }
        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat; that case also
            // reads as 0 free.
            return new StatFs(target.getAbsolutePath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** Estimate for every given region under one spec. */
    public static Estimate batchEstimate(
            AudioExportSpec spec, String projectJson, List<String> regionIds, boolean wholeTimeline) {
        // fullUs is the spec's whole range. It is used for any region whose length the project
        // does not give. req throws NullPointerException when the spec leaves either bound unset.
        long fullUs = req(spec.rangeToUs()) - req(spec.rangeFromUs());
        Map<String, Long> lengths = Collections.emptyMap();
        // With wholeTimeline set, lengths stays empty, so every region is estimated at the full
        // range.
        if (!wholeTimeline) {
            lengths = new HashMap<>();
            try {
                // Lengths come from the top-level "regions" array as toUs minus fromUs, keyed by
                // id. A missing array leaves the map empty. A malformed entry ends the loop, and
                // entries parsed before it are kept.
                JSONArray tops = new JSONObject(projectJson).optJSONArray("regions");
                for (int i = 0; tops != null && i < tops.length(); i++) {
                    JSONObject top = tops.getJSONObject(i);
                    lengths.put(top.getString("id"),
                            top.getLong("toUs") - top.getLong("fromUs"));
                }
            } catch (JSONException e) {
                // Not a project: every region is treated as the whole range.
            }
        }
        long bytes = 0;
        boolean approximate = false;
        // Each id is estimated on its own, so per-file additions such as header slack, tags and
        // artwork count once per region. For example, two WAV regions add 1024 bytes of slack
        // twice. A duplicated id is counted twice.
        for (String region : regionIds) {
            Long length = lengths.get(region);
            Estimate one = estimate(spec, length != null ? length : fullUs);
            bytes += one.bytes;
            approximate |= one.approximate;
        }
        return new Estimate(bytes, approximate);
    }

    /** True when a child of {@code parentDoc} with this name, in any case, already exists. */
    private static boolean childExists(ContentResolver resolver, Uri treeDocument, Uri parentDoc, String name) {
        // The child listing is built from the tree uri and the parent's document id, so the query
        // runs under the folder pick's tree grant.
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(
                treeDocument, DocumentsContract.getDocumentId(parentDoc));
        try (Cursor cursor = resolver.query(
                children, new String[] {DocumentsContract.Document.COLUMN_DISPLAY_NAME},
                null, null, null)) {
            // A null cursor, or a provider without the display-name column, keeps the loop from
            // running, so the name counts as free.
            int column = cursor != null
                    ? cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME) : -1;
            while (column >= 0 && cursor.moveToNext()) {
                // "Song.mp3" and "song.MP3" count as the same name, so a case-only difference
                // never yields a second document.
                if (name.equalsIgnoreCase(cursor.getString(column))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the persisted read+write grant a document save needs and records
     * the document in the marker. A grant already persisted is not taken again.
     */
    public static void claim(Context context, AudioDestination destination) {
        // Only a single-document pick is claimed. Folder picks and the collection kinds return at
        // once, so there is nothing for unmark to release for them.
        if (destination.kind != AudioDestination.Kind.DOCUMENT) {
            return;
        }
        Uri uri = destination.uri;
        Objects.requireNonNull(uri);
        ContentResolver resolver = context.getContentResolver();
        boolean takenNow = false;
        // The check needs a persisted write grant on this exact uri. When one already exists,
        // takenNow stays false, so unmark will not release a grant the app held before this save.
        if (!persisted(resolver, uri)) {
            try {
                resolver.takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takenNow = true;
            } catch (SecurityException e) {
                // The save goes on without a persisted grant.
            }
        }
        // Under LOCK so the marker and unmarkedClaim stay consistent with publish, discard,
        // removeLeftovers and unmark, which read or clear them under the same lock.
        synchronized (LOCK) {
            // Kept in memory when the marker cannot be written.
            if (!mark(context, uri, takenNow)) {
                // The in-memory claim lasts only for this process. discard with ownedOnly and
                // unmark still find it, but a relaunch cannot.
                unmarkedClaim = uri;
                unmarkedGrantTaken = takenNow;
            }
        }
    }

    /** Copies the rendered file out to {@code out}, checking for cancellation. */
    private static void copy(File source, FileOutputStream out, AtomicBoolean cancelled)
            throws IOException, EditorException {
        // One 256 KiB buffer per copy. The loop writes exactly n bytes per read and stops when
        // read returns -1 (or 0).
        byte[] buffer = new byte[COPY_BUFFER];
        long copied = 0;
        try (InputStream in = new FileInputStream(source)) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                // The flag is tested after each read and before its write, so no further buffer
                // reaches the output once cancellation is seen.
                if (cancelled.get()) {
                    // The partial output is deleted by the caller's cleanup path.
                    throw new EditorException(-5, "cancelled while saving");
                }
                out.write(buffer, 0, n);
                copied += n;
                // The volatile field is read once into a local, so a concurrent change cannot null
                // it between the test and the call. An IOException from the hook ends the copy
                // just like a failed write.
                CopyHook hook = copyHook;
                if (hook != null) {
                    hook.copied(copied);
                }
            }
        }
        // Flush, then sync, so the bytes are on storage before callers compare sizes or rename the
        // partial file.
        out.flush();
        try {
            out.getFD().sync();
        } catch (SyncFailedException ignored) {
            // A pipe or socket: there is nothing to flush.
        }
    }

    /**
     * Matches the names publishToDirectory gives its partial files: a leading dot plus the
     * ".partial" suffix, e.g. ".Song.mp3.partial". Its signature fits the FilenameFilter shape
     * that removePartialFiles passes as a method reference.
     */
    static boolean isPartialName(File directory, String name) {
        return name.startsWith(".") && name.endsWith(PARTIAL_SUFFIX);
    }

    private static void deleteDocument(ContentResolver resolver, Uri uri) {
        // Swallows IOException and runtime errors alike, so the cleanup paths in publishDocument,
        // discard and removeLeftovers never replace the exception they are already handling.
        try {
            // A document that cannot be deleted is left in place.
            DocumentsContract.deleteDocument(resolver, uri);
        } catch (IOException | RuntimeException e) {
            // Left in place.
        }
    }

    private static void deleteFile(File file) {
        // The result of delete is ignored; a file that cannot be removed stays where it is.
        if (file.exists()) {
            file.delete();
        }
    }

    private static void deleteRow(ContentResolver resolver, Uri uri) {
        // Drops a pending or published media item. Like deleteDocument it never throws, so the
        // caller's original failure is what propagates.
        try {
            resolver.delete(uri, null, null);
        } catch (RuntimeException e) {
            // Left in place.
        }
    }

    /**
     * Must match the literal suffix publishToDirectory appends when naming a partial file, or
     * removePartialFiles would miss leftovers.
     */
    private static final String PARTIAL_SUFFIX = ".partial";

    private static void describe(ContentValues values, AudioDestination.Collection collection,
            AudioExportSpec spec, String baseName, long fullUs) {
        // The title falls back to baseName as the caller passed it, not the unique file name
        // chosen later.
        String title = spec.tag(AudioExportSpec.TextTag.TITLE);
        values.put(MediaStore.Audio.AudioColumns.TITLE, title != null ? title : baseName);
        String artist = spec.tag(AudioExportSpec.TextTag.ARTIST);
        if (artist != null) {
            values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        }
        String album = spec.tag(AudioExportSpec.TextTag.ALBUM);
        if (album != null) {
            values.put(MediaStore.Audio.AudioColumns.ALBUM, album);
        }
        // The duration column is written only on API 29 and later. For example, a render of
        // 90,500,750 us is stored as 90,500 ms, with integer division dropping the remainder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Milliseconds, from the rendered length in microseconds.
            values.put(MediaStore.Audio.AudioColumns.DURATION, fullUs / 1000);
        }
        // All four is_* columns are written on every description, so an item is flagged for
        // exactly one collection.
        flagAs(values, collection);
    }

    private static String directory(AudioDestination.Collection collection) {
        // MUSIC, and any collection without its own case, maps to the music directory.
        switch (collection) {
            case RINGTONES: return Environment.DIRECTORY_RINGTONES;
            case NOTIFICATIONS: return Environment.DIRECTORY_NOTIFICATIONS;
            case ALARMS: return Environment.DIRECTORY_ALARMS;
            case MUSIC:
            default: return Environment.DIRECTORY_MUSIC;
        }
    }

    /**
     * Deletes the picked document of a save; with {@code ownedOnly}, only when
     * it is the one recorded in the marker or the pending claim.
     */
    public static void discard(Context context, AudioDestination destination, boolean ownedOnly) {
        // Folder picks are never deleted here; only a DOCUMENT pick that has a uri is deleted.
        if (destination.kind != AudioDestination.Kind.DOCUMENT || destination.uri == null) {
            return;
        }
        synchronized (LOCK) {
            // Without ownedOnly, the document is deleted unconditionally and the marker and any
            // in-memory claim are left as they are.
            if (!ownedOnly) {
                deleteDocument(context.getContentResolver(), destination.uri);
            } else if (destination.uri.equals(marked(context))
                    || destination.uri.equals(unmarkedClaim)) {
                // Only the document this save recorded is removed.
                deleteDocument(context.getContentResolver(), destination.uri);
                // unmark also releases the grant claim took, if any, and clears both the marker
                // and the in-memory claim.
                unmark(context);
            }
        }
    }

    /**
     * savedName treats the exception as "name unknown" and falls back to the requested name.
     */
    private static String displayName(ContentResolver resolver, Uri uri) throws EditorException {
        // The provider's name, not the request: it may answer with another one.
        try (Cursor cursor = resolver.query(
                uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // A null cursor, a missing column, no row or a null value all end in the exception
            // below.
            int column = cursor != null ? cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) : -1;
            if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null) {
                return cursor.getString(column);
            }
        }
        throw new EditorException(-63,
                "the saved file's name cannot be read: " + uri);
    }

    /**
     * -1 means "cannot tell", which requireSpace reads as skip the check. A TREE uri is parsed
     * with getTreeDocumentId and a DOCUMENT uri with getDocumentId, each kind with its matching
     * DocumentsContract call.
     */
    private static long documentVolumeAvailable(Context context, AudioDestination destination) {
        Uri uri = destination.uri;
        Objects.requireNonNull(uri);
        String volume = externalStorageVolume(uri.getAuthority(),
                destination.kind == AudioDestination.Kind.TREE
                        ? DocumentsContract.getTreeDocumentId(uri)
                        : DocumentsContract.getDocumentId(uri));
        if (volume == null) {
            return -1;
        }
        if (volume.equals("primary")) {
            // The primary volume is the shared storage root.
            return available(Environment.getExternalStorageDirectory());
        }
        // Secondary volumes are found through the app's external files directories, whose paths
        // contain the volume id as a segment. For example, an id "ABCD-1234" matches the first
        // directory whose path contains "/ABCD-1234/".
        for (File cache : context.getExternalFilesDirs(null)) {
            if (cache != null && cache.getPath().contains("/" + volume + "/")) {
                return available(cache);
            }
        }
        // With no matching directory, the answer is unknown rather than zero.
        return -1;
    }

    /** Predicts the saved size of the spec's whole range. */
    public static Estimate estimate(AudioExportSpec spec) {
        // req throws NullPointerException when either range bound is unset.
        return estimate(spec, req(spec.rangeToUs()) - req(spec.rangeFromUs()));
    }

    /** Predicts the saved size from the spec's values alone. */
    public static Estimate estimate(AudioExportSpec spec, long fullUs) {
        int padStartMs = req(spec.padStartMs());
        int padEndMs = req(spec.padEndMs());
        // Padding in milliseconds is added to the range in microseconds. For example, 60,000,000
        // us with 500 ms on each side gives (60,000,000 + 1,000 * 1000) / 1e6 = 61 seconds. The
        // sum is widened to long before the multiply by 1000.
        double seconds = (fullUs + (long) (padStartMs + padEndMs) * 1000) / 1e6;
        int rate = req(spec.sampleRate());
        // Anything other than STEREO counts as one channel.
        int channelCount = spec.channels() == AudioExportSpec.Channels.STEREO ? 2 : 1;
        // Every size the containers add besides the audio: the embedded
        // artwork and each tag value with its frame framing.
        long overhead = 0;
        // Artwork adds its file size on disk. A path naming a missing file adds 0, since
        // File.length returns 0 then.
        if (spec.coverArtPath() != null) {
            overhead += new File(spec.coverArtPath()).length();
        }
        for (AudioExportSpec.TextTag tag : AudioExportSpec.TextTag.values()) {
            String value = spec.tag(tag);
            if (value != null) {
                // Each set tag adds its UTF-8 byte length plus 16. For example, a title "Intro"
                // adds 5 + 16 = 21 bytes.
                overhead += value.getBytes(StandardCharsets.UTF_8).length + 16;
            }
        }
        switch (req(spec.format())) {
            case WAV: {
                AudioExportSpec.WavDepth depth = req(spec.wavBitDepth());
                // 16-bit is 2 bytes per sample, 24-bit is 3, and any other depth is 4. For
                // example, 60 s of 44,100 Hz stereo at 16 bits gives 2,646,000 * 2 * 2 + 1024 =
                // 10,585,024 bytes, with 1024 covering the header.
                int sampleBytes = depth == AudioExportSpec.WavDepth.BITS_16 ? 2
                        : depth == AudioExportSpec.WavDepth.BITS_24 ? 3 : 4;
                return new Estimate(
                        Math.round(seconds * rate) * channelCount * sampleBytes + 1024, false);
            }
            case FLAC: {
                // Sized as raw samples plus framing, 3 bytes for 24-bit and 2 otherwise. For
                // example, 60 s at 44,100 Hz stereo 16-bit gives 2,646,000 samples and 2,646,000 /
                // 4096 + 1 = 646 frames, so 10,584,000 + 10,336 + 8,192 + overhead.
                int sampleBytes = spec.flacBitDepth() == AudioExportSpec.WavDepth.BITS_24 ? 3 : 2;
                long samples = Math.round(seconds * rate);
                long frames = samples / 4096 + 1;
                // 16 bytes of framing per 4096-sample block plus fixed slack.
                return new Estimate(samples * channelCount * sampleBytes
                        + frames * 16 + 8192 + overhead, true);
            }
            case MP3: {
                if (spec.mp3Mode() == AudioExportSpec.Mp3Mode.VBR) {
                    // The quality indexes the table directly, so it must be 0..9, and 125 converts
                    // kbps to bytes per second (1000 / 8). For example, quality 2 in stereo for 60
                    // s gives 190 * 125 * 60 = 1,425,000 bytes plus overhead. In mono, the 0.6
                    // factor makes that 855,000.
                    double kbps = LAME_VBR_KBPS[req(spec.mp3VbrQuality()).intValue()];
                    // Mono targets land below the stereo table's rates.
                    double monoFactor = channelCount == 2 ? 1.0 : 0.6;
                    return new Estimate((long) (kbps * monoFactor * 125.0 * seconds) + overhead, true);
                }
                // The bitrate is taken as given, so channel count does not change it. For example,
                // 128 kbps for 60 s gives 128 * 125 * 60 = 960,000 bytes, plus tags, artwork and
                // 1024.
                return new Estimate((long) (req(spec.mp3BitrateKbps()) * 125.0 * seconds) + overhead + 1024, false);
            }
            // Every format not matched above lands here, and only the AAC fields of the spec are
            // read.
            default: {
                // Without a bitrate or a VBR quality, stereo assumes 192 kbps.
                Integer explicitKbps = spec.aacBitrateKbps();
                Double vbr = spec.aacVbrQuality();
                double kbps = 192.0;
                if (vbr != null) {
                    // The VBR quality is clamped to 0.1..2.0 and mapped linearly: 0.1 gives 108.8
                    // kbps, 1.0 gives 224 and 2.0 gives 352.
                    double quality = Math.max(0.1, Math.min(2.0, vbr));
                    kbps = 96.0 + 128.0 * quality;
                }
                // An explicit bitrate overrides the VBR figure and is never halved for mono. The
                // halving applies only to the 192 default or to the VBR figure.
                if (explicitKbps != null) {
                    kbps = explicitKbps;
                } else if (channelCount != 2) {
                    kbps *= 0.5;
                }
                // The 1.02 factor adds 2% to the audio bytes. For example, 192 kbps stereo for 60
                // s gives 192 * 125 * 60 * 1.02 = 1,468,800 bytes, plus overhead and 1024.
                return new Estimate((long) (kbps * 125.0 * seconds * 1.02) + overhead + 1024, true);
            }
        }
    }

    /** Every per-type directory under the public roots this app exports into. */
    public static List<File> exportDirectories(Context context) {
        // Collections that share a public directory yield equal Files, so the contains check keeps
        // each directory once. The list follows the order of the Collection enum.
        String album = appName(context);
        List<File> dirs = new ArrayList<>();
        for (AudioDestination.Collection collection : AudioDestination.Collection.values()) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(directory(collection)), album);
            if (!dirs.contains(dir)) {
                dirs.add(dir);
            }
        }
        return dirs;
    }

    /**
     * The storage volume id a document id of the external storage provider
     * names, or null for any other provider.
     */
    public static String externalStorageVolume(String authority, String documentId) {
        // The volume id is the part before the first colon, so "primary:Music/Song.mp3" gives
        // "primary". Another authority, an id without a colon, or one starting with a colon all
        // give null. documentId must be non-null, since indexOf runs before the authority test.
        int separator = documentId.indexOf(':');
        if (!EXTERNAL_STORAGE_AUTHORITY.equals(authority) || separator <= 0) {
            return null;
        }
        return documentId.substring(0, separator);
    }

    private static EditorException failure(Exception cause) {
        // Wraps every IOException or provider runtime error in the save paths with one message. An
        // EditorException already thrown is rethrown by callers as it is.
        return EditorException.ofWrite("cannot save the export", cause);
    }

    /** Flags the row with the collection it belongs to. */
    private static void flagAs(
            ContentValues values, AudioDestination.Collection collection) {
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC,
                collection == AudioDestination.Collection.MUSIC ? 1 : 0);
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE,
                collection == AudioDestination.Collection.RINGTONES ? 1 : 0);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
                collection == AudioDestination.Collection.NOTIFICATIONS ? 1 : 0);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM,
                collection == AudioDestination.Collection.ALARMS ? 1 : 0);
    }

    /** True when the volume already holds an item at this path and name, pending ones included. */
    private static boolean inMediaStore(ContentResolver resolver, Uri volume, String relativePath, String name) {
        // The relative path must match exactly while the display name matches in any case, the
        // same case rule childExists uses for folder picks.
        String[] args = {relativePath, name};
        Cursor cursor;
        // On API 30 and later the Bundle query carries the match flags, and it goes through
        // NotificationBuilderCompat.query with the same selection as below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // match-pending lets a pending row from an interrupted save block
            // the slot instead of silently passing the query.
            Bundle query = new Bundle();
            query.putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                    MediaStore.MediaColumns.RELATIVE_PATH + "=?"
                            + " AND " + MediaStore.MediaColumns.DISPLAY_NAME + "=? COLLATE NOCASE");
            query.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args);
            query.putInt(MediaStore.QUERY_ARG_MATCH_PENDING, 1);
            // A trashed row keeps its name until the system purges it.
            query.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, 1);
            cursor = resolver.query(volume, new String[] {MediaStore.MediaColumns._ID}, query, null);
        } else {
            // Before API 30, setIncludePending makes pending rows count too. Trashed rows are not
            // asked for on this path.
            cursor = resolver.query(MediaStore.setIncludePending(volume), new String[] {MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.RELATIVE_PATH + "=?"
                            + " AND " + MediaStore.MediaColumns.DISPLAY_NAME + "=? COLLATE NOCASE",
                    args, null);
        }
        // A null cursor counts as no match, so the name is treated as free.
        try (Cursor rows = cursor) {
            return rows != null && rows.getCount() > 0;
        }
    }

    /** True when {@code descriptor} is backed by a regular file. */
    private static boolean isRegularFile(ParcelFileDescriptor descriptor) {
        // fstat on the open descriptor tests what the provider actually handed back; a pipe, for
        // instance, fails S_ISREG. An fstat error also gives false, which makes publishDocument
        // skip its size comparison.
        try {
            return OsConstants.S_ISREG(
                    Os.fstat(descriptor.getFileDescriptor()).st_mode);
        } catch (ErrnoException e) {
            return false;
        }
    }

    /**
     * Records an in-progress save so a relaunch can find the document.
     *
     * @return whether the marker was written
     */
    private static boolean mark(Context context, Uri uri, boolean permission) {
        File marker = new File(context.getFilesDir(), MARKER);
        // Writing a .tmp sibling and then renaming it means an interruption leaves either the old
        // marker or none, never a truncated one.
        File temp = new File(marker.getPath() + ".tmp");
        try {
            File parent = marker.getParentFile();
            // The editor subdirectory is created on first use.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (FileOutputStream out = new FileOutputStream(temp)) {
                // The second line is "taken" only when claim took the grant now, and empty
                // otherwise. readMark's split then gives ["uri", ""] for the empty case.
                out.write((uri + "\n" + (permission ? "taken" : ""))
                        .getBytes(StandardCharsets.UTF_8));
                // Sync before the rename, so the renamed file already holds its bytes on storage.
                out.getFD().sync();
            }
            if (!temp.renameTo(marker)) {
                // Without it the document's address is lost to an interruption.
                throw new IOException("cannot place " + marker);
            }
            return true;
        } catch (IOException e) {
            // Any failure removes the temp file and reports false. claim then keeps the uri in
            // memory, while publishDocument goes on with the save unrecorded.
            deleteFile(temp);
            return false;
        }
    }

    /** The document of an in-progress save, or null. */
    private static Uri marked(Context context) {
        // A missing or unreadable marker, or a blank first line, means no save is in progress.
        String[] lines = readMark(context);
        return lines == null || lines[0].trim().isEmpty() ? null : Uri.parse(lines[0].trim());
    }

    /** Whole mebibytes, rounded up. */
    private static long megabytes(long bytes) {
        // Adding mib - 1 before the shift rounds up: 0 gives 0, 1 byte gives 1, 1,048,576 gives 1
        // and 1,048,577 gives 2. It is used only in messages.
        final long mib = 1L << 20;
        return (bytes + mib - 1) >> 20;
    }

    /** True when {@code resolver} still has the write grant persisted for {@code uri}. */
    private static boolean persisted(ContentResolver resolver, Uri uri) {
        // Only an exact uri match with write access counts. A read-only persisted grant for the
        // same uri does not, so claim still tries to take read+write.
        for (UriPermission permission : resolver.getPersistedUriPermissions()) {
            if (permission.getUri().equals(uri) && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    /** Saves {@code temp} to the destination and deletes it afterwards. */
    public static Published publish(Context context, File temp,
            AudioDestination destination, String baseName, String extension,
            String mime, AudioExportSpec spec, long renderedUs, AtomicBoolean cancelled)
            throws EditorException {
        // The whole save runs under LOCK, so it never interleaves with claim, discard or
        // removeLeftovers, and a second export waits here until the first has finished copying.
        synchronized (LOCK) {
            // The rendered file is deleted whether the save succeeds or not.
            try {
                AudioDestination.Kind kind = destination.kind;
                // DOCUMENT and TREE picks carry no file path, so the Published result has a null
                // file.
                if (kind == AudioDestination.Kind.DOCUMENT || kind == AudioDestination.Kind.TREE) {
                    return new Published(publishDocument(context, temp, destination, baseName, extension,
                            mime, cancelled), null);
                }
                AudioDestination.Collection collection = destination.collection;
                Objects.requireNonNull(collection);
                // LIBRARY is a folder in shared storage named by the destination. The remaining
                // kinds use the app-named folder inside the collection's public directory.
                if (destination.kind == AudioDestination.Kind.LIBRARY) {
                    File directory = destination.directory;
                    Objects.requireNonNull(directory);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        // Before Android 11 the directory is written by path.
                        return publishToDirectory(context, temp, collection, directory,
                                baseName, extension, mime, spec, renderedUs, cancelled);
                    }
                    // relativePath throws when the folder is outside shared storage, which ends
                    // the save before any row is inserted.
                    String relative = relativePath(directory);
                    // An out-parameter that receives the name the item was inserted under, used as
                    // the fallback when the provider's name cannot be read.
                    String[] saved = new String[1];
                    Uri uri = publishToMediaStore(context.getContentResolver(), temp, collection,
                            relative, directory, baseName, extension, mime, spec, renderedUs,
                            cancelled, saved);
                    // The file under the name the provider actually gave it.
                    return new Published(uri, new File(directory, savedName(context.getContentResolver(), uri, saved[0])));
                }
                String album = appName(context);
                // Collection saves use the media store from Android 10, while LIBRARY saves switch
                // only from Android 11.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return new Published(publishToMediaStore(context.getContentResolver(), temp, collection,
                            directory(collection) + "/" + album + "/", null, baseName, extension, mime,
                            spec, renderedUs, cancelled, new String[1]), null);
                }
                return publishToDirectory(context, temp, collection,
                        new File(Environment.getExternalStoragePublicDirectory(directory(collection)), album),
                        baseName, extension, mime, spec, renderedUs, cancelled);
            } catch (RuntimeException e) {
                // A provider's security or database error.
                throw failure(e);
            } finally {
                // If the rendered file cannot be removed now, it is left to deleteOnExit. temp
                // must not be reused once publish returns.
                if (!temp.delete() && temp.exists()) {
                    temp.deleteOnExit();
                }
            }
        }
    }

    /** Writes into the picked document, or a new one in the picked folder, and returns its uri. */
    private static Uri publishDocument(Context context, File temp,
            AudioDestination destination, String baseName, String extension, String mime,
            AtomicBoolean cancelled) throws EditorException {
        ContentResolver resolver = context.getContentResolver();
        Uri uri;
        try {
            // A DOCUMENT pick is overwritten in place; a TREE pick gets a new child document.
            if (destination.kind == AudioDestination.Kind.DOCUMENT) {
                uri = destination.uri;
                Objects.requireNonNull(uri);
            } else {
                // A folder pick gets a new document under a name no child holds yet.
                Uri tree = destination.uri;
                Objects.requireNonNull(tree);
                // The parent is the tree's root document, so new files go directly into the picked
                // folder.
                Uri parent = DocumentsContract.buildDocumentUriUsingTree(tree,
                        DocumentsContract.getTreeDocumentId(tree));
                // FileNames.unique is given a collision test, and each candidate costs one
                // child-listing query.
                String name = FileNames.unique(FileNames.stem(baseName, "audio"), extension,
                        candidate -> childExists(resolver, tree, parent, candidate));
                // From here on only the uri the provider returns is used, since it may name the
                // document differently.
                uri = DocumentsContract.createDocument(resolver, parent, mime, name);
                if (uri == null) {
                    throw new IOException("the provider did not create " + name);
                }
            }
        } catch (IOException | RuntimeException e) {
            throw failure(e);
        }
        long claimed;
        // Recorded so an interrupted save's document can be removed on the next launch.
        if (!uri.equals(marked(context))) {
            mark(context, uri, false);
        }
        // Whatever failed below must not leave a half-written document behind.
        try {
            // Mode "wt" truncates, so no tail of longer earlier content in a picked document
            // survives past the new end.
            ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "wt");
            if (descriptor == null) {
                throw new IOException("no file for " + uri);
            }
            // Only a regular file's reported size is checked.
            boolean reliable = isRegularFile(descriptor);
            write(temp, descriptor, cancelled);
            // The size is read after write has closed the descriptor, so the provider reports the
            // finished copy. -1 from either source skips the comparison.
            claimed = reliable ? reportedSize(resolver, uri) : -1;
            // For example, if 10,585,024 bytes were written but the provider reports 10,485,760,
            // the save fails and the document is deleted.
            if (claimed >= 0 && claimed != temp.length()) {
                // The provider must hold every byte that was written.
                throw new IOException("the provider holds " + claimed
                        + " bytes of " + temp.length());
            }
            // The document holds the export: the marker is no longer needed.
            unmark(context);
            return uri;
        } catch (IOException | RuntimeException cause) {
            // Any failure deletes the document, even a DOCUMENT pick that existed before the save.
            // unmark then releases the claim's grant.
            deleteDocument(resolver, uri);
            unmark(context);
            throw failure(cause);
        } catch (EditorException cause) {
            // Cancellation and other EditorExceptions take the same cleanup but keep their own
            // code and message.
            deleteDocument(resolver, uri);
            unmark(context);
            throw cause;
        }
    }

    /**
     * Writes into a directory by file path, through a hidden partial file,
     * then has the media scanner index the result.
     */
    private static Published publishToDirectory(Context context, File temp,
            AudioDestination.Collection collection, File directory, String baseName, String extension,
            String mime, AudioExportSpec spec, long renderedUs, AtomicBoolean cancelled)
            throws EditorException {
        // The target folder is created on first save.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new EditorException(-63, "cannot create " + directory);
        }
        // A name is free when no file of that name exists. Case is not folded here, unlike the
        // media store and tree checks.
        String name = FileNames.unique(FileNames.stem(baseName, "audio"), extension,
                path -> new File(directory, path).exists());
        File target = new File(directory, name);
        // Writing the name directly leaves a window of a partial file at the
        // final address for the player's scan to find.
        File partial = new File(directory, "." + name + ".partial");
        try {
            try (FileOutputStream out = new FileOutputStream(partial)) {
                copy(temp, out, cancelled);
            }
            // Lengths are compared after the stream is closed, which catches a short write the
            // stream did not report.
            if (partial.length() != temp.length()) {
                throw new IOException(partial.length() + " bytes written of "
                        + temp.length());
            }
            // target.exists is checked first, so a file that appeared after the name was picked is
            // never replaced.
            if (target.exists() || !partial.renameTo(target)) {
                throw new IOException("cannot place " + target);
            }
        } catch (IOException | RuntimeException cause) {
            deleteFile(partial);
            throw failure(cause);
        } catch (EditorException cause) {
            deleteFile(partial);
            throw cause;
        }
        // scan blocks for up to SCAN_TIMEOUT_S. A null uri from a timeout or an unindexed file
        // still returns the saved file under a file uri, and no labels are written then.
        Uri uri = scan(context, target, mime);
        if (uri == null) {
            return new Published(Uri.fromFile(target), target);
        }
        ContentValues values = new ContentValues();
        // Labels are written after the scan because the scanner creates the row. The duration
        // comes from renderedUs.
        describe(values, collection, spec, baseName, renderedUs);
        try {
            context.getContentResolver().update(uri, values, null, null);
        } catch (RuntimeException e) {
            // The item stays saved without its labels.
        }
        return new Published(uri, target);
    }

    /**
     * Inserts a pending item under {@code relativePath} with a name no item
     * or file there holds yet, writes it, then makes it visible.
     *
     * @param folder the directory the relative path names, checked for files
     * the store does not list, or null
     * @param saved {@code (out)} the name the item was inserted with
     * @return the saved item
     * @throws EditorException when the save fails or is cancelled
     */
    private static Uri publishToMediaStore(ContentResolver resolver, File temp,
            AudioDestination.Collection collection, String relativePath, File folder, String baseName,
            String extension, String mime, AudioExportSpec spec, long renderedUs, AtomicBoolean cancelled,
            String[] saved) throws EditorException {
        // Always the primary external volume, the same one relativePath measures against.
        Uri volume = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // A name counts as taken when the store lists it (pending rows included, and trashed rows
        // on API 30+) or when folder holds a file of that name the store does not list.
        String name = FileNames.unique(FileNames.stem(baseName, "audio"), extension,
                candidate -> inMediaStore(resolver, volume, relativePath, candidate)
                        || folder != null && new File(folder, candidate).exists());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        // IS_PENDING 1 hides the item while bytes are written. An interrupted save leaves it
        // pending, and removePendingRows clears it later.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        describe(values, collection, spec, baseName, renderedUs);
        // insert may return null, which is handled below as a failed create.
        Uri uri = resolver.insert(volume, values);
        if (uri == null) {
            throw new EditorException(-63,
                    "cannot create the file in " + relativePath);
        }
        // saved is filled only once the row exists.
        saved[0] = name;
        try {
            // Mode "w" on a freshly inserted pending row.
            ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "w");
            if (descriptor == null) {
                throw new IOException("no file for " + uri);
            }
            write(temp, descriptor, cancelled);
            ContentValues done = new ContentValues();
            done.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // Exactly one row must flip to visible. Any other count fails the save and deletes the
            // row.
            if (resolver.update(uri, done, null, null) != 1) {
                throw new IOException("cannot make " + uri + " visible");
            }
            return uri;
        } catch (IOException | RuntimeException cause) {
            // Deleting the row removes the pending item, including the bytes written so far.
            deleteRow(resolver, uri);
            throw failure(cause);
        } catch (EditorException cause) {
            deleteRow(resolver, uri);
            throw cause;
        }
    }

    /** The [uri, permission flag] line pair describing an in-progress save, or null. */
    private static String[] readMark(Context context) {
        File marker = new File(context.getFilesDir(), MARKER);
        if (!marker.isFile()) {
            return null;
        }
        // The marker is two short lines; at most 8 KiB of it is read.
        try (InputStream in = new FileInputStream(marker)) {
            // The buffer is sized to the file, capped at 8192 bytes. An empty marker gives a
            // zero-length buffer, so the loop never runs and the result is [""].
            byte[] buffer = new byte[(int) Math.min(marker.length(), 8192)];
            int read = 0;
            for (int n; read < buffer.length && (n = in.read(buffer, read, buffer.length - read)) >= 0; ) {
                // read() may return fewer bytes than asked for.
                read += n;
            }
            // A limit of -1 keeps trailing empty strings, so "uri\n" yields two entries and
            // unmark's length > 1 test holds.
            return new String(buffer, 0, read, StandardCharsets.UTF_8).split("\n", -1);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Turns any unresolved spec field into a NullPointerException with one message. The estimates
     * call it before using a value.
     */
    private static <T> T req(T value) {
        return Objects.requireNonNull(value, "the spec is not resolved");
    }

    /**
     * The path of {@code directory} relative to the shared storage root,
     * ending in a slash: "Music/Album/".
     */
    public static String relativePath(File directory) throws EditorException {
        // Both paths get a trailing slash. With root "/s/0/", the directory "/s/0/Music/App" gives
        // "Music/App/", the root itself throws, and "/s/00/x" does not match because the prefix
        // includes the slash.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        String path = directory.getAbsolutePath() + "/";
        if (!path.startsWith(root) || path.length() == root.length()) {
            throw new EditorException(-2,
                    directory + " is not in shared storage");
        }
        return path.substring(root.length());
    }

    /** Clears entries of previous runs before one runs again. */
    public static void removeLeftovers(Context context, File... temps) {
        // Takes LOCK, so it waits for any publish in progress rather than sweeping its pending row
        // or partial file.
        synchronized (LOCK) {
            // On API 29 and later the leftovers are pending rows this package owns. Earlier
            // releases leave hidden partial files in the app-named folders.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                removePendingRows(context);
            } else {
                // Before Android 10 collections are written through hidden partial files.
                removePartialFiles(context);
            }
            // Below API 30, LIBRARY saves go by path, so each given folder is swept for partial
            // files too. From API 30 the array is ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Before Android 11 the given folders are written by path too.
                for (File dir : temps) {
                    removePartialFiles(dir);
                }
            }
            // The marked document of an interrupted save.
            Uri leftover = marked(context);
            // A marker left behind means a document save never finished. Its document is deleted
            // whatever it held before, and a grant recorded as taken is released.
            if (leftover != null) {
                deleteDocument(context.getContentResolver(), leftover);
                unmark(context);
            }
        }
    }

    /** Hidden {@code .partial} files an interrupted save left behind. */
    private static void removePartialFiles(Context context) {
        // Sweeps the same app-named folders that publish writes into by path.
        String album = appName(context);
        for (AudioDestination.Collection collection : AudioDestination.Collection.values()) {
            removePartialFiles(new File(Environment.getExternalStoragePublicDirectory(directory(collection)), album));
        }
    }

    /** Pending items this app left behind in the media store. */
    private static void removePendingRows(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri volume = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        try {
            // Only pending rows whose OWNER_PACKAGE_NAME is this package are selected, so other
            // apps' pending items are left alone.
            String[] args = {context.getPackageName()};
            Cursor cursor;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle query = new Bundle();
                query.putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                        MediaStore.MediaColumns.IS_PENDING + "=1 AND " + MediaStore.MediaColumns.OWNER_PACKAGE_NAME + "=?");
                query.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args);
                query.putInt(MediaStore.QUERY_ARG_MATCH_PENDING, 3);
                cursor = resolver.query(volume, new String[] {MediaStore.MediaColumns._ID}, query, null);
            } else {
                cursor = resolver.query(MediaStore.setIncludePending(volume), new String[] {MediaStore.MediaColumns._ID},
                        MediaStore.MediaColumns.IS_PENDING + "=1 AND " + MediaStore.MediaColumns.OWNER_PACKAGE_NAME + "=?",
                        args, null);
            }
            try (Cursor rows = cursor) {
                // Each id is deleted through its own uri. A RuntimeException partway through
                // reaches the catch below and leaves the remaining rows for the next run.
                while (rows != null && rows.moveToNext()) {
                    Uri uri = ContentUris.withAppendedId(volume, rows.getLong(0));
                    resolver.delete(uri, null, null);
                }
            }
        } catch (RuntimeException e) {
            // The store is unusable for now.
        }
    }

    /** Hidden {@code .partial} files in {@code directory}. */
    private static void removePartialFiles(File directory) {
        // listFiles returns null when the folder is missing or unreadable, which is treated as
        // nothing to delete.
        File[] partials = directory.listFiles(AudioPublisher::isPartialName);
        if (partials == null) {
            partials = new File[0];
        }
        for (File partial : partials) {
            deleteFile(partial);
        }
    }

    /** The size the provider reports for {@code uri}, or -1 when it cannot be read. */
    private static long reportedSize(ContentResolver resolver, Uri uri) {
        // A null cursor, a missing column, no row, a NULL size or a provider error all give -1,
        // which publishDocument treats as unknown.
        try (Cursor cursor = resolver.query(
                uri, new String[] {OpenableColumns.SIZE}, null, null, null)) {
            int column = cursor != null ? cursor.getColumnIndex(OpenableColumns.SIZE) : -1;
            if (column >= 0 && cursor.moveToFirst() && !cursor.isNull(column)) {
                return cursor.getLong(column);
            }
        } catch (RuntimeException e) {
            // The answer cannot be had from here.
        }
        return -1;
    }

    /** Fails before an export starts when its output cannot fit. */
    public static void requireSpace(Context context, File temp,
            AudioDestination destination, long outputLength)
            throws EditorException {
        // The rendered file needs room where it is written.
        long needed = outputLength + SAFETY_MARGIN_BYTES;
        // The rendered file's volume must hold the output plus 64 MiB. For example, a 10 MiB
        // estimate needs 74 MiB free there.
        long clientFree = available(temp);
        if (clientFree < needed) {
            throw new EditorException(-64,
                    "not enough storage for the export: needs about " + megabytes(needed)
                            + " MB, " + megabytes(clientFree) + " MB free");
        }
        long freeSpace;
        AudioDestination.Kind kind = destination.kind;
        // Collection and library saves need twice the output plus the margin, so a 10 MiB estimate
        // needs 84 MiB free on the destination volume.
        if (kind == AudioDestination.Kind.COLLECTION || kind == AudioDestination.Kind.LIBRARY) {
            // Room for the saved copy beside the rendered file.
            freeSpace = available(kind == AudioDestination.Kind.LIBRARY
                    ? Objects.requireNonNull(destination.directory) : Environment.getExternalStorageDirectory());
            needed = outputLength * 2 + SAFETY_MARGIN_BYTES;
        } else {
            // Only a provider whose storage volume can be told is checked; -1 skips the check.
            freeSpace = documentVolumeAvailable(context, destination);
        }
        // A -1 from an unknown document volume skips this check; a measured 0 does not.
        if (freeSpace >= 0 && freeSpace < needed) {
            throw new EditorException(-64,
                    "not enough storage to save the export: needs about " + megabytes(needed)
                            + " MB, " + megabytes(freeSpace) + " MB free");
        }
    }

    /** The copy's name, or {@code requested} when it cannot be read. */
    private static String savedName(ContentResolver resolver, Uri uri, String requested) {
        // Any failure to read the provider's name, runtime errors included, falls back to the
        // requested name.
        try {
            return displayName(resolver, uri);
        } catch (EditorException | RuntimeException e) {
            return requested;
        }
    }

    /** How long to wait for the media scanner, in seconds. */
    private static final long SCAN_TIMEOUT_S = 10;

    /** Added to the library so the saved file shows up in players at once, or null. */
    private static Uri scan(Context context, File file, String mime) {
        // The scanner's callback releases the latch and may run on another thread, hence the
        // AtomicReference holding its uri.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Uri> result = new AtomicReference<>();
        MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()},
                new String[] {mime}, (path, uri) -> {
                    result.set(uri);
                    done.countDown();
                });
        try {
            // On a timeout, the uri is null unless the callback has already run. An interrupt
            // restores the thread's interrupt flag and returns at once.
            done.await(SCAN_TIMEOUT_S, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result.get();
    }

    /**
     * Releases the grants the marker and the pending claim took, and deletes
     * the marker. Called under {@link #LOCK}.
     */
    private static void unmark(Context context) {
        // The grant named in the marker is released only when its second line reads "taken",
        // meaning claim took it for this save.
        String[] state = readMark(context);
        if (state != null && state.length > 1 && state[1].trim().equals("taken")) {
            try {
                context.getContentResolver().releasePersistableUriPermission(
                        Uri.parse(state[0].trim()),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException e) {
                // The grant is already gone.
            }
        }
        // The marker goes either way.
        deleteFile(new File(context.getFilesDir(), MARKER));
        // The in-memory claim is cleared after the marker, and its grant is released only if claim
        // took it.
        if (unmarkedClaim != null) {
            if (unmarkedGrantTaken) {
                try {
                    context.getContentResolver().releasePersistableUriPermission(unmarkedClaim,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (SecurityException e) {
                    // The grant is already gone.
                }
            }
            unmarkedClaim = null;
            unmarkedGrantTaken = false;
        }
    }

    /** Removes a published output the caller asked to undo. */
    public static void unpublish(Context context, Published published) {
        // Content uris are removed: documents through DocumentsContract.deleteDocument and media
        // store items through ContentResolver.delete. File uris are skipped here.
        if ("content".equals(published.uri.getScheme())) {
            if (DocumentsContract.isDocumentUri(context, published.uri)) {
                deleteDocument(context.getContentResolver(), published.uri);
            } else {
                deleteRow(context.getContentResolver(), published.uri);
            }
        }
        // The file is deleted too when it still exists, which covers path saves whose scan
        // returned no uri.
        if (published.file != null && published.file.exists()) {
            published.file.delete();
        }
    }

    /**
     * Copies the rendered file to its destination and closes the descriptor
     * on every path out.
     *
     * @throws EditorException when the save is cancelled
     * @throws IOException when reading or writing fails
     */
    private static void write(File temp, ParcelFileDescriptor descriptor,
            AtomicBoolean cancelled) throws IOException, EditorException {
        try {
            // The FileOutputStream wraps the descriptor's fd and is not closed itself; closing the
            // ParcelFileDescriptor is what ends the write.
            copy(temp, new FileOutputStream(descriptor.getFileDescriptor()), cancelled);
            // An error the other side reported surfaces here.
            descriptor.checkError();
            // close sits inside the try, so a failing close also goes through closeWithError and
            // is rethrown.
            descriptor.close();
        } catch (IOException | RuntimeException | EditorException cause) {
            try {
                // closeWithError hands the provider a reason. A cancellation is sent as
                // "cancelled", and a cause with no message becomes the string "null".
                descriptor.closeWithError(cause instanceof EditorException
                        ? "cancelled" : String.valueOf(cause.getMessage()));
            } catch (IOException ignored) {
                // The provider is gone too.
            }
            throw cause;
        }
    }
}
