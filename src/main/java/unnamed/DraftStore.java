/*
 * Keeps audio editor drafts on disk: one directory per uuid under drafts, each holding
 * project.json and a recordings folder, plus an open-session marker in the root that names one
 * draft. Projects and the marker are written through writeAtomically, which writes a synced
 * temporary file and renames it over the target. listDrafts reports the drafts that have
 * project.json and deletes stale directories that lack it, skipping any uuid in OPEN_DRAFTS.
 * setInUse and markPendingRelease share OPEN_DRAFTS and PENDING_CALLBACKS under the OPEN_DRAFTS
 * lock, and releasing a draft posts its pending callback to the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class DraftStore {
    public final File rootDir;
    public final File draftsDir;

    public final void deleteDraft(String uuid) {

        // Маркер открытой сессии учитывается, только если его драфт ещё существует.
        File session = new File(rootDir, "open-session");
        // openUuid stays null when the marker is absent, unreadable or not valid JSON, when its
        // uuid is empty or missing, or when it names a draft without project.json.
        String openUuid = null;
        if (session.isFile()) {
            try {
                JSONObject o = new JSONObject(new String(readBytes(session), StandardCharsets.UTF_8));
                String candidate = o.optString("uuid", "");
                if (!candidate.isEmpty() && new File(draftDir(candidate), "project.json").isFile()) {
                    openUuid = candidate;
                }
            } catch (IOException | JSONException ignored) {
            }
        }
        // The marker is removed only when the draft it names, as validated above, equals uuid; if
        // delete fails, the file is left to deleteOnExit.
        if (uuid.equals(openUuid)) {
            File file = new File(rootDir, "open-session");
            if (file.isFile() && !file.delete()) file.deleteOnExit();
        }
        deleteRecursively(draftDir(uuid));
    }

    /**
     * Replaces the marker with a JSON object holding only uuid; a JSONException is passed to
     * ErrorReporter instead of being thrown, while an IOException from the write propagates.
     */
    public final void saveOpenSession(String uuid) throws IOException {
        try {
            writeAtomically(
                    new File(rootDir, "open-session"),
                    new JSONObject()
                            .put("uuid", uuid)
                            .toString()
                            .getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Logger4.log(e);
        }
    }

    /**
     * Returns null when the draft has no project.json. A parse failure becomes an IOException
     * whose message carries the uuid, and on success the project's uuid is set to the directory
     * name that was passed in.
     */
    public final AudioProject loadProject(String uuid) throws IOException {
        File file = new File(draftDir(uuid), "project.json");
        if (!file.isFile())
            return null;
        try {
            AudioProject p = AudioProject.parseProject(new String(readBytes(file), StandardCharsets.UTF_8));
            p.uuid = uuid;
            return p;
        } catch (JSONException e) {
            throw new IOException("damaged draft " + uuid + ": " + e.getMessage(), e);
        }
    }

    // ==== ДРАФТЫ И ЗАПИСИ ====

    public final File draftDir(String uuid) {
        return new File(draftsDir, uuid);
    }

    public final File newRecordingFile(String projectUuid) throws IOException {
        File recordings = new File(draftDir(projectUuid), "recordings");
        if (!recordings.isDirectory() && !recordings.mkdirs()) {
            Log2.fail(PathMessages.prefixed(recordings, "cannot create "));
            return null;
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
        File target = new File(recordings, BandUtils.concat("record_", stamp));
        // Candidates run record_<stamp>, then record_<stamp>_2, _3 and so on. A candidate is taken
        // only when none of its .take.wav, .mp3 or .wav variants exists, so a lone existing
        // record_<stamp>.mp3 already pushes the result to the _2 name; the returned path has no
        // extension.
        int n = 2;
        // Подбираем имя, не занятое ни одним из вариантов расширения.
        while (true) {
            boolean clash = false;
            for (int i = 0; i < AUDIO_EXTENSIONS.length; i++) {
                if (new File(target.getPath() + AUDIO_EXTENSIONS[i]).exists()) {
                    clash = true;
                    break;
                }
            }
            if (!clash)
                return target;
            target = new File(recordings, "record_" + stamp + "_" + n++);
        }
    }

    public static byte[] readBytes(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out =
                    new ByteArrayOutputStream((int) Math.max(64, Math.min(f.length(), 1024 * 1024)));
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    public final void saveProject(String uuid, String json) throws IOException {
        writeAtomically(new File(draftDir(uuid), "project.json"), json.getBytes(StandardCharsets.UTF_8));
    }

    // Чистит сироты (директории без project.json, старше суток) и список доступных
    // драфтов. Открытый в данный момент draft в чистку не попадает.
    public final ArrayList listDrafts() {
        // Directories are ordered descending by the key LastModifiedKey extracts, and the returned
        // names, which are the uuids, keep that order.
        File[] dirs = draftsDir.listFiles(new DraftFileFilter());
        ArrayList result = new ArrayList();
        if (dirs != null) {
            Arrays.sort(dirs, Comparator.comparingLong(new LastModifiedKey((byte) 0)).reversed());
            long now = System.currentTimeMillis();
            for (File d : dirs) {
                // Age comes from lastModifiedRecursive, so one recent file anywhere inside an
                // orphan keeps the whole directory.
                if (new File(d, "project.json").isFile()) result.add(d.getName());
                else if (now - lastModifiedRecursive(d) > 24L * 60 * 60 * 1000) {
                    synchronized (OPEN_DRAFTS) {
                        if (!OPEN_DRAFTS.contains(d.getName())) deleteRecursively(d);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The OPEN_DRAFTS lock also guards PENDING_CALLBACKS. On release, the draft's pending entry is
     * removed inside the same critical section and, if it is non-null, posted to the main looper
     * after the lock is dropped, so the callback never runs while the lock is held.
     */
    public static void setInUse(String uuid, boolean inUse) {
        Runnable pending = null;
        synchronized (OPEN_DRAFTS) {
            if (inUse) OPEN_DRAFTS.add(uuid);
            else {
                OPEN_DRAFTS.remove(uuid);
                pending = (Runnable) PENDING_CALLBACKS.remove(uuid);
            }
        }
        if (pending != null)
            new Handler(Looper.getMainLooper()).post(pending);
    }

    // Пишет во временный файл и переименовывает его поверх цели.
    public static void writeAtomically(File target, byte[] data) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            Log2.fail(PathMessages.prefixed(parent, "cannot create "));
            return;
        }
        File temp = new File(parent, target.getName() + ".tmp");
        try (FileOutputStream fo = new FileOutputStream(temp)) {
            fo.write(data);
            fo.flush();
            // sync forces the bytes to storage before the rename, so the target is never replaced
            // by a file whose data is still only in buffers.
            fo.getFD().sync();
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
        if (temp.renameTo(target)) {
            return;
        }
        temp.delete();
        Log2.fail(PathMessages.prefixed(target, "cannot replace "));
    }

    public static long lastModifiedRecursive(File f) {
        long m = f.lastModified();
        File[] kids = f.listFiles();
        if (kids != null)
            for (File k : kids)
                m = Math.max(m, lastModifiedRecursive(k));
        return m;
    }

    /**
     * Children are deleted depth first, so each directory is empty before its own delete. Anything
     * that cannot be deleted now is registered with deleteOnExit, and a missing path does nothing.
     */
    public static void deleteRecursively(File f) {
        File[] kids = f.listFiles();
        if (kids != null) {
            for (File k : kids) {
                if (k.isDirectory()) deleteRecursively(k);
                else if (!k.delete())
                    k.deleteOnExit();
            }
        }
        if (f.exists() && !f.delete())
            f.deleteOnExit();
    }

    /**
     * Adds an entry only for a draft currently in OPEN_DRAFTS and never overwrites an existing
     * one; setInUse(uuid, false) later takes it out.
     */
    public static void markPendingRelease(String uuid) {
        synchronized (OPEN_DRAFTS) {
            if (OPEN_DRAFTS.contains(uuid) && !(PENDING_CALLBACKS.containsKey(uuid)))
                PENDING_CALLBACKS.put(uuid, null);
        }
    }

    public DraftStore(Context context) {
        rootDir = new File(context.getFilesDir(), "audioeditor");
        draftsDir = new File(rootDir, "drafts");
    }

    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from);
                FileOutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
        }
    }

    public static final String[] AUDIO_EXTENSIONS = {".take.wav", ".mp3", ".wav"};

    // Драфты, открытые сейчас; чистка их не трогает.
    public static final HashSet OPEN_DRAFTS = new HashSet<>();
    // Действия, отложенные до освобождения драфта.
    public static final HashMap PENDING_CALLBACKS = new HashMap<>();
}
