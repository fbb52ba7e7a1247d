package unnamed;

import com.admob.ads.editor.EditorException;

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
                File file = new File(this.owner.projectStore.getProjectDir(this.payload), "run-base.json");
                try {
                    if (file.isFile()) {
                        text = new String(ProjectStore.readBytes(file), StandardCharsets.UTF_8);
                    }
                } catch (IOException e) {
                    // An unreadable base is treated as missing.
                }
                this.owner.mainHandler.post(new TaskRunnable(this.owner, text, (byte) 4));
                return;
            }
            case 3:
                new File(this.owner.projectStore.getProjectDir(this.payload), "run-base.json").delete();
                return;
            case 4:
                if (this.payload != null && this.owner.project != null && !this.owner.locked) {
                    try {
                        this.owner.applyBase(EditorProject.fromJson(this.payload));
                        this.owner.notifyChanged(null);
                    } catch (JSONException e) {
                        // A malformed base is ignored.
                    }
                }
                return;
            default: {
                ProjectStore store = this.owner.projectStore;
                try {
                    EditorProject project = store.open(this.payload);
                    project.prepare();
                    store.markOpened(this.payload);
                    this.owner.engine.load(project, new ProjectTask(this.owner, project, (byte) 1));
                } catch (IOException | EditorException | RuntimeException e) {
                    this.owner.mainHandler.post(new ErrorTask(this.owner, e, (byte) 16));
                }
                return;
            }
        }
    }
}
