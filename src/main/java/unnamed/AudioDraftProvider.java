/*
 * Implements Option over the multitrack audio editor's drafts, which DraftStore keeps in the app's
 * files directory at audioeditor/drafts, one folder per uuid holding project.json, a recordings
 * folder and optionally strip.png (the waveform strip the editor writes). Listing goes through
 * DraftStore.listDrafts, loading, renaming and duplicating through DraftStore's AudioProject
 * reading and writing. Duplication copies the AudioProject, gives it a fresh uuid, copies the
 * files that live inside the source folder and relinks the clips to the copies.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;

/**
 * {@link Option} backed by {@link DraftStore}. Drafts are listed newest-first, in the order
 * DraftStore.listDrafts gives.
 */
public final class AudioDraftProvider implements Option {

    /** Singleton — the source has no per-instance state. */
    public static final AudioDraftProvider INSTANCE = new AudioDraftProvider();

    @Override public int getNameRes()    { return R.string.audio_drafts_name; }
    @Override public int getTitleRes()   { return R.string.audio_drafts_empty; }
    @Override public String getMediaType() { return "audio"; }
    @Override public int getIconRes()    { return R.drawable.ic_music_note; }
    @Override public int getAccentColor() { return R.color.audio_drafts_accent; }
    @Override public ImageView.ScaleType getThumbnailScaleType() {
        return ImageView.ScaleType.FIT_XY;
    }

    @Override
    public ArrayList listDrafts(Context context) {
        DraftStore store = new DraftStore(context);
        ArrayList out = new ArrayList<>();
        // listDrafts returns the uuids of the folders that have a project.json, newest first.
        for (Object id : store.listDrafts()) {
            File jsonFile = new File(store.draftDir((String) id), "project.json");
            out.add(new CountedItem(this, (String) id, jsonFile.lastModified()));
        }
        return out;
    }

    @Override
    public ProjectEntry loadDraft(Context context, String draftId) {
        DraftStore store = new DraftStore(context);
        try {
            // A null AudioProject and an IOException both end in a null return to the caller.
            AudioProject p = store.loadProject(draftId);
            if (p == null) return null;
            File cover = new File(store.draftDir(draftId), "strip.png");
            // totalLength is in microseconds.
            return new ProjectEntry(
                    this, draftId, p.title,
                    new File(store.draftDir(draftId), "project.json").lastModified(),
                    p.totalLength() / 1000L,
                    cover.isFile() ? cover : null);
        } catch (IOException ignored) {
            return null;
        }
    }

    @Override
    public void renameDraft(Context context, String uuid, String newTitle) throws IOException {
        DraftStore store = new DraftStore(context);
        AudioProject loaded = store.loadProject(uuid);
        if (loaded == null) {
            Log2.logError("no draft " + uuid);
            return;
        }
        loaded.title = newTitle;
        store.saveProject(uuid, loaded.toJsonString());
    }

    @Override
    public boolean isInUse(String uuid) {
        // The editor marks the draft it has open through DraftStore.setInUse.
        synchronized (DraftStore.OPEN_DRAFTS) {
            return DraftStore.OPEN_DRAFTS.contains(uuid);
        }
    }

    @Override
    public void deleteDraft(Context context, String uuid) {
        new DraftStore(context).deleteDraft(uuid);
    }

    @Override
    public String duplicateDraft(Context context, String sourceUuid, String newTitle)
            throws IOException {
        DraftStore store = new DraftStore(context);
        AudioProject loaded = store.loadProject(sourceUuid);
        if (loaded == null) {
            Log2.logError("no draft " + sourceUuid);
            return null;
        }
        // copy round-trips through the JSON form, so the copy shares no objects with the source.
        AudioProject cloned = loaded.copy();
        if (cloned == null) return null;
        cloned.uuid = AudioProject.newUuid();
        File srcDir = store.draftDir(sourceUuid);
        File dstDir = store.draftDir(cloned.uuid);
        if (!dstDir.mkdirs()) {
            Log2.logError("cannot create " + dstDir);
            return null;
        }
        // Sources inside the source folder (its recordings) are copied to the same place in the
        // new folder and the clips relinked to the copies; others keep pointing at the same file.
        String prefix = srcDir.getAbsolutePath() + "/";
        for (String path : new ArrayList<>(cloned.sourcePaths())) {
            if (path == null || !path.startsWith(prefix)) continue;
            File from = new File(path);
            if (!from.isFile()) continue;
            File to = new File(dstDir, path.substring(prefix.length()));
            if (!to.getParentFile().isDirectory() && !to.getParentFile().mkdirs()) {
                Logger4.logWarning("cannot create ", to.getParentFile());
                return null;
            }
            DraftStore.copyFile(from, to);
            cloned.relinkSource(to.lastModified(), path, to.getAbsolutePath());
        }
        // Copy the waveform strip too.
        File sourceStrip = new File(srcDir, "strip.png");
        if (sourceStrip.isFile()) {
            DraftStore.copyFile(sourceStrip, new File(dstDir, "strip.png"));
        }
        cloned.title = newTitle;
        store.saveProject(cloned.uuid, cloned.toJsonString());
        return cloned.uuid;
    }

    @Override
    public Intent createEditorIntent(Context context, String draftId) {
        // The editor receives the draft id through the audioeditor.draft extra.
        return new Intent(context, AudioTimelineEditorActivity.class)
                .putExtra("audioeditor.draft", draftId);
    }
}
