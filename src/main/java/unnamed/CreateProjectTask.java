package unnamed;

import android.util.Size;

import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ProjectSources;

/**
 * Starts a new video project from one source (EditorActivity's "editor.source"): probes the video,
 * sizes the canvas by the chosen format and opens the project with the video as its first clip.
 * Runs on the view model's worker; failures are reported through the view model.
 */
public final class CreateProjectTask implements Runnable {
    public final EditorViewModel viewModel;
    public final String source;
    /** Whether the clip fills the canvas instead of fitting inside it. */
    public final boolean fill;
    public final CanvasFormat canvas;

    public CreateProjectTask(EditorViewModel viewModel, String source, boolean fill, CanvasFormat canvas) {
        this.viewModel = viewModel;
        this.source = source;
        this.fill = fill;
        this.canvas = canvas;
    }

    @Override
    public final void run() {
        EditorViewModel vm = this.viewModel;
        try {
            Clip clip;
            try (ProjectSources sources = ProjectSources.open(vm.getApplication().getContentResolver(),
                    Project.create(16, 16).toJsonString())) {
                clip = EditorViewModel.probeVideo(sources, source);
            }
            boolean rotated = clip.rotation % 180 == 90;
            Size size = canvas.fit(rotated ? clip.height : clip.width, rotated ? clip.width : clip.height);
            Project project = Project.create(size.getWidth(), size.getHeight());
            // Titled as the first commit titles a new multitrack draft: the first clip's name
            // without its extension, "clip.mp4" becomes "clip".
            project.title = clip.title.lastIndexOf(46) > 0 ? clip.title.substring(0, clip.title.lastIndexOf(46)) : clip.title;
            clip.fit = fill ? "cover" : "contain";
            project.getFirstTrack().clips.add(clip);
            EditorViewModel.normalizeTimeline(project);
            vm.openProject(project);
        } catch (EditorException e) {
            vm.reportError(e);
        } catch (IllegalStateException | LinkageError e) {
            vm.reportError(new EditorException(-4, "the editor engine cannot start: " + e, e));
        }
    }
}
