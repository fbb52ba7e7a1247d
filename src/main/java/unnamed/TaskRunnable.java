/*
 * Carries out one of several draft operations for the audio editor view model; payload holds an id
 * or, for kind 4, project JSON. Kind 2 reads a draft's run-base.json and posts the text to the
 * main handler as a kind 4 task, which applies it. Kind 3 deletes that file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/** Runs one of the editor's project tasks, chosen by kind. */
public final class TaskRunnable implements Runnable {

    public final byte kind;
    public final AudioEditorViewModel owner;
    public final String payload;

    public TaskRunnable(AudioEditorViewModel owner, String payload, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.runCommand(R.string.audio_add_pause, null, new AssetAction(this.payload, (byte) 4));
                return;
            case 1:
                this.owner.applyClipEffect(this.payload, null);
                return;
            case 2: {
                // Reads the saved base and hands it back as a kind 4 task.
                String text = null;
                File file = new File(this.owner.draftStore.draftDir(this.payload), "run-base.json");
                try {
                    if (file.isFile()) {
                        text = new String(DraftStore.readBytes(file), StandardCharsets.UTF_8);
                    }
                } catch (IOException e) {
                    // An unreadable base is treated as missing.
                }
                // The text is posted even when null, and the kind 4 branch then does nothing.
                this.owner.mainHandler.post(new TaskRunnable(this.owner, text, (byte) 4));
                return;
            }
            case 3:
                new File(this.owner.draftStore.draftDir(this.payload), "run-base.json").delete();
                return;
            case 4:
                // The base is applied only while a draft is open and no recording is active.
                if (this.payload != null && this.owner.activeDraft != null && this.owner.activeRecording == null) {
                    try {
                        this.owner.applyDraftSilently(AudioProject.parseProject(this.payload));
                    } catch (JSONException e) {
                        // A malformed base is ignored.
                    }
                }
                return;
            // Any other kind opens the draft named by payload. It loads and normalizes the
            // project, records it as the open session, then starts playback with a save task.
            // Failures are posted to the main handler as a CommandRunnable.
            default: {
                DraftStore store = this.owner.draftStore;
                try {
                    AudioProject project = store.loadProject(this.payload);
                    project.normalize();
                    store.saveOpenSession(this.payload);
                    this.owner.playbackController.beginSession(project, new DraftSaveTask(this.owner, project, null, (byte) 5));
                } catch (IOException | RuntimeException e) {
                    this.owner.mainHandler.post(new CommandRunnable(this.owner, e, (byte) 16));
                }
                return;
            }
        }
    }
}
