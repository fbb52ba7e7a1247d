/*
 * Implements Option over per-draft folders in the app's files directory at editor/drafts, each
 * holding project.json and optionally cover.jpg. Listing reads those folders directly, while
 * loading, renaming and duplicating go through EditorBridge2, which parses and writes the Project
 * model. Duplication deep-copies a Project and gives it a fresh uuid. It copies the files that
 * live inside the source folder and rewrites their paths, saves the copy, then applies the new
 * title through renameDraft. The ids returned by listDrafts and duplicateDraft are the ones the
 * other methods and createEditorIntent take.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import editorkit.videoeditor.EditorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import org.json.JSONException;

/**
 * {@link Option} backed by the draft directories under
 * {@code editor/drafts}. Each directory is named after its draft id and
 * holds a {@code project.json} and an optional {@code cover.jpg}.
 *
 * <p>Drafts are listed newest-first.
 */
public final class LocalDraftProvider implements Option {

    /** Singleton — the source has no per-instance state. */
    public static final LocalDraftProvider INSTANCE = new LocalDraftProvider();

    @Override public int getNameRes()    { return 2131887693; }
    @Override public int getTitleRes()   { return 2131887230; }
    @Override public String getMediaType() { return "video"; }
    @Override public int getIconRes()    { return 2131231053; }
    @Override public int getAccentColor() { return 2131099833; }
    @Override public ImageView.ScaleType getThumbnailScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }

    @Override
    public ArrayList listDrafts(Context context) {
        File drafts = new File(context.getFilesDir(), "editor/drafts");
        ArrayList out = new ArrayList<>();
        // listFiles returns null when the folder is absent or unreadable, and the null check below
        // then leaves the result empty.
        File[] children = drafts.listFiles(new DraftFileFilter());
        ArrayList<String> ids = new ArrayList<>();
        // The sort keys on project.json's timestamp, not the folder's; a folder without that file
        // reports lastModified 0, sorts last, and is then skipped by the isFile check.
        if (children != null) {
            // Newest first.
            Arrays.sort(children,
                    Comparator.comparingLong((File f) ->
                            new File(f, "project.json").lastModified()).reversed());
            for (File dir : children) {
                File jsonFile = new File(dir, "project.json");
                // Only folders that have a project.json at scan time become listed ids.
                if (!jsonFile.isFile()) continue;
                ids.add(dir.getName());
            }
        }

        // The second pass rebuilds each path from the id and reads lastModified again for the
        // item, keeping the newest-first order from the sort.
        for (String id : ids) {
            File jsonFile = new File(new File(drafts, id),
                    "project.json");
            out.add(new CountedItem(this, id, jsonFile.lastModified()));
        }
        return out;
    }

    @Override
    public ProjectEntry loadDraft(Context context, String draftId) {
        EditorBridge2 bridge = new EditorBridge2(context);
        DraftInfo info = null;
        try {
            // A null Project and an IOException both end in a null return to the caller.
            Project p = bridge.loadDraft(draftId);
            if (p != null) {
                File cover = new File(bridge.projectDir(draftId), "cover.jpg");
                info = new DraftInfo(
                        draftId, p.title, p.computeDuration(),
                        new File(bridge.projectDir(draftId),
                                "project.json").lastModified(),
                        cover.isFile() ? cover : null);
            }
        } catch (IOException ignored) { /* treat as missing */ }
        if (info == null) return null;
        // Multiplying by 1000L gives milliseconds in long arithmetic, e.g. 95 becomes 95000;
        // coverPath is null when cover.jpg is absent.
        return new ProjectEntry(
                this, info.id, info.title, info.lastModified,
                info.durationSeconds * 1000L, info.coverPath);
    }

    @Override
    public void renameDraft(Context context, String uuid, String newTitle) throws IOException {
        EditorBridge2 bridge = new EditorBridge2(context);
        // A missing draft is only logged, not thrown; I/O failures from loading or saving
        // propagate as IOException.
        Project loaded = bridge.loadDraft(uuid);
        if (loaded == null) {
            Log2.logError("no draft " + uuid);
            return;
        }
        loaded.title = newTitle;
        bridge.saveDraft(loaded);
    }

    @Override
    public boolean isInUse(String uuid) {
        // Nothing in the tree holds a draft open or locked, so a draft folder is never in use.
        return false;
    }

    @Override
    public void deleteDraft(Context context, String uuid) {
        // The folder path is built directly from uuid with no existence check; removal is left to
        // EditorBridge2.deleteRecursively.
        File root = new File(context.getFilesDir(), "editor/drafts");
        File dir = new File(root, uuid);
        EditorBridge2.deleteRecursively(dir);
    }

    @Override
    public String duplicateDraft(Context context, String sourceUuid, String newTitle)
            throws IOException {
        EditorBridge2 bridge = new EditorBridge2(context);
        Project loaded = bridge.loadDraft(sourceUuid);
        if (loaded == null) {
            Log2.logError("no draft " + sourceUuid);
            return null;
        }
        // Round-trip through the JSON form to get a deep copy.
        Project cloned;
        try {
            // Serialising and reparsing gives a Project that shares no objects with the loaded
            // one, so rewriting paths below leaves the source untouched; a JSONException is
            // rethrown as IOException.
            cloned = Project.fromJsonString(loaded.toJsonString());
        } catch (JSONException je) {
            throw new IOException(je);
        }
        cloned.uuid = Project.newUuid();
        File srcDir = bridge.projectDir(sourceUuid);
        File dstDir = bridge.projectDir(cloned.uuid);
        // mkdirs returns false when the folder already exists or cannot be made, and either case
        // stops duplication with null.
        if (!dstDir.mkdirs()) {
            Log2.logError("cannot create "+dstDir);
            return null;
        }
        // Copy asset files referenced by elements + markers, rewriting
        // the paths to live under the new directory.
        for (JsonPayload el : cloned.layers) {
            for (ClipGroup item : (ArrayList<ClipGroup>) el.pendingItems) {
                for (Clip cl : item.clips) {
                    if (cl.srcPath == null) continue;
                    // Only paths inside the source folder are copied, others keep pointing at the
                    // same file. Example: source folder S and clip S/media/v.mp4 give relative
                    // media/v.mp4 and target D/media/v.mp4 in the new folder D.
                    if (!cl.srcPath.startsWith(srcDir.getAbsolutePath() + "/")) continue;
                    File from = new File(cl.srcPath);
                    String relative = from.getAbsolutePath()
                            .substring(srcDir.getAbsolutePath().length() + 1);
                    File to = new File(dstDir, relative);
                    // Parent folders are created on demand so nested relative paths work; failing
                    // to create one aborts with null.
                    if (!to.getParentFile().isDirectory()
                            && !to.getParentFile().mkdirs()) {
                        Logger4.logWarning("cannot create ", to.getParentFile());
                        return null;
                    }
                    EditorBridge2.copyFile(from, to);
                    cl.srcPath = to.getAbsolutePath();
                }
            }
        }
        for (Map.Entry<String, TimedLabel>
                m : cloned.proxies.entrySet()) {
            if (!m.getValue().label.startsWith(srcDir.getAbsolutePath() + "/")) continue;
            File from = new File(m.getValue().label);
            String relative = from.getAbsolutePath()
                    .substring(srcDir.getAbsolutePath().length() + 1);
            File to = new File(dstDir, relative);
            // A proxy whose source file is missing is not copied, but its label is still rewritten
            // to the new location.
            if (from.isFile()) {
                if (!to.getParentFile().isDirectory()
                        && !to.getParentFile().mkdirs()) {
                    Logger4.logWarning("cannot create ", to.getParentFile());
                    return null;
                }
                EditorBridge2.copyFile(from, to);
            }
            // setValue replaces the map value in place during iteration, keeping the original
            // timestamp.
            m.setValue(new TimedLabel(
                    m.getValue().timestamp, to.getAbsolutePath()));
        }
        // Copy the cover image too.
        File sourceCover = new File(bridge.projectDir(sourceUuid), "cover.jpg");
        if (sourceCover.isFile()) {
            File dstCover = bridge.projectDir(cloned.uuid);
            EditorBridge2.copyFile(sourceCover, new File(dstCover, "cover.jpg"));
        }

        // The clone is saved with the source title first; renameDraft then reloads it by the new
        // id and saves again with newTitle.
        bridge.saveDraft(cloned);

        String newId = cloned.uuid;
        renameDraft(context, newId, newTitle);
        return newId;
    }

    @Override
    public Intent createEditorIntent(Context context, String draftId) {
        // The editor receives the draft id through the editor.draft extra.
        return new Intent(context, EditorActivity.class)
                .putExtra("editor.draft", draftId);
    }

}
