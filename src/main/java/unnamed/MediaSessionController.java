package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.Collection;
import java.util.Comparator;

/**
 * Kind 7: the storage helper of ActivityFileAccess. Its preferences hold the granted storage tree
 * under "permission", and it finds the document of a file under that tree.
 */
public class MediaSessionController implements OnCompleteListener, MemoryCache {
    public final byte kind;
    public Object context;
    public Object preferences;

    /** The home screen (MainActivity) and its remote config, for the listener below. */
    public Object activity;
    public Object appState;

    /**
     * The home screen's listener of the remote config fetch: when it completes, MediaLoaderTask
     * copies min_rate and min_rate_day into the screen's preferences.
     */
    public MediaSessionController(Object activity, Object appState) {
        this.kind = 9;
        this.activity = activity;
        this.appState = appState;
    }

    @Override
    public void onComplete(Task task) {
        new MediaLoaderTask(this, (byte) 9).execute(new Void[0]);
    }

    /** The image loader's memory cache that kind 11 keeps one size of each image in, and its key order. */
    public MemoryCache cache;
    public Comparator<String> keyComparator;

    /**
     * Kind 11: wraps the image loader's memory cache so that putting an image first drops the
     * other sizes of it (keys that keyComparator finds equal).
     */
    public MediaSessionController(MemoryCache cache, Comparator<String> keyComparator, boolean unused) {
        this.kind = 11;
        this.cache = cache;
        this.keyComparator = keyComparator;
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        synchronized (cache) {
            for (String k : cache.keys()) {
                if (keyComparator.compare(key, k) == 0) {
                    cache.remove(k);
                }
            }
            return cache.put(key, bitmap);
        }
    }

    @Override
    public Bitmap remove(String key) {
        return cache.remove(key);
    }

    @Override
    public Collection<String> keys() {
        return cache.keys();
    }

    @Override
    public void clear() {
        cache.clear();
    }

    /** Kind 12: the projects list's diff callback, the adapter and its contents before the change. */
    public Object adapter;
    public Object oldItems;

    public MediaSessionController(ProjectAdapter adapter, java.util.ArrayList oldItems, boolean unused) {
        this.kind = 12;
        this.adapter = adapter;
        this.oldItems = oldItems;
    }

    /** Whether the old entry at oldPosition and the new one at newPosition are the same project. */
    public boolean areItemsSame(int oldPosition, int newPosition) {
        ProjectEntry oldEntry = (ProjectEntry) ((java.util.ArrayList) oldItems).get(oldPosition);
        ProjectEntry newEntry = (ProjectEntry) ((ProjectAdapter) adapter).items.get(newPosition);
        return ProjectListFragment.keyOf(oldEntry).equals(ProjectListFragment.keyOf(newEntry));
    }

    public MediaSessionController(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
        this.preferences = ExecutorHub.getPrefs(context);
    }

    /**
     * The uri of the file's document under the granted tree, or null without a grant or a match.
     * The file's path below its storage volume ("/storage/XXXX-XXXX/Music/a.mp3" gives
     * "Music/a.mp3") is walked down from the tree's root.
     */
    public Uri findDocument(File file) {
        DocumentFile doc = getDocumentFile(file);
        return doc != null ? doc.getUri() : null;
    }

    public DocumentRef documentFor(File file) {
        DocumentFile doc = getDocumentFile(file);
        return doc != null ? new DocumentRef((Context) context, doc.getUri()) : null;
    }

    public DocumentFile getDocumentFile(File file) {
        String tree = ((android.content.SharedPreferences) preferences).getString("permission", null);
        if (tree == null || file == null) {
            return null;
        }
        try {
            DocumentFile doc = DocumentFile.fromTreeUri((Context) context, Uri.parse(tree));
            String[] parts = file.getAbsolutePath().split("/");
            // parts[0] is empty, then "storage" and the volume name.
            for (int i = 3; i < parts.length && doc != null; i++) {
                if (!parts[i].isEmpty()) {
                    doc = doc.findFile(parts[i]);
                }
            }
            return doc;
        } catch (Exception e) {
            return null;
        }
    }

    /** The paths a rename touches (the client of TypedHolder.renameFile), or a session map. */
    public Object payload = new java.util.ArrayList<>();
    public boolean lastSuccess;
    public Object lastResult;

    /** Whether the granted document tree covers the file's folder. */
    public boolean hasAccess(File file) {
        return file != null && getDocumentFile(file.getParentFile()) != null;
    }

    /** Records the outcome of a rename. */
    public void complete(boolean success, Object result) {
        this.lastSuccess = success;
        this.lastResult = result;
    }
}
