package unnamed;

import com.admob.ads.editor.ProjectSources;

import java.io.IOException;

import org.json.JSONException;

/**
 * Saves the video project on the editor's worker (EditorViewModel.saveAndPreviewSync): the draft
 * JSON, then, while no proxy is being made, drops proxy files the project no longer uses, and
 * when the first frame changed, a new cover. done then runs on the main thread.
 */
public final class SaveJob implements Runnable {
    public final EditorViewModel viewModel;
    public final String state;
    public final String projectId;
    public final boolean sync;
    public final boolean firstFrameChanged;
    public final ProjectSources sources;
    public final String firstPath;
    public final long firstSize;
    public final long firstOffsetUs;
    public final Runnable done;

    public SaveJob(EditorViewModel viewModel, String state, String projectId, boolean sync, boolean firstFrameChanged,
            ProjectSources sources, String firstPath, long firstSize, long firstOffsetUs, Runnable done) {
        this.viewModel = viewModel;
        this.state = state;
        this.projectId = projectId;
        this.sync = sync;
        this.firstFrameChanged = firstFrameChanged;
        this.sources = sources;
        this.firstPath = firstPath;
        this.firstSize = firstSize;
        this.firstOffsetUs = firstOffsetUs;
        this.done = done;
    }

    @Override
    public final void run() {
        EditorViewModel vm = this.viewModel;
        try {
            Project project = Project.fromJsonString(state);
            vm.storage.saveDraft(project);
            if (sync) {
                vm.storage.deleteStaleProxies(projectId, project);
            }
        } catch (JSONException | IOException e) {
            Logger4.log(e);
        }
        if (firstFrameChanged && sources != null && firstPath != null) {
            vm.saveCover(sources, projectId, firstPath, firstSize, firstOffsetUs);
        }
        if (done != null) {
            vm.mainHandler.post(done);
        }
    }
}
