package unnamed;

import android.view.SurfaceView;

import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PreviewSession;
import com.admob.ads.editor.PreviewSurfaceBinder;
import com.admob.ads.editor.ProjectSources;

/**
 * Shows an edited project in the video editor's preview (EditorViewModel.refresh). On the preview
 * executor it builds a session of the new project; on the main thread the session replaces the
 * previous one at the same position, unless a newer update (generation) or another engine came in
 * meanwhile. A topology change (clips added, removed or moved) also re-binds the surface.
 */
public final class PreviewUpdateTask implements Runnable {
    public final PreviewController controller;
    public final long generation;
    public final String json;
    public final ProjectSources sources;
    public final boolean topology;
    public final EditorEngine engine;
    public final PreviewSession session;

    public PreviewUpdateTask(PreviewController controller, long generation, String json, ProjectSources sources,
            boolean topology, EditorEngine engine, PreviewSession session) {
        this.controller = controller;
        this.generation = generation;
        this.json = json;
        this.sources = sources;
        this.topology = topology;
        this.engine = engine;
        this.session = session;
    }

    @Override
    public final void run() {
        PreviewController controller = this.controller;
        if (generation != controller.generation) {
            return;
        }
        final PreviewSession next;
        try {
            next = engine.createPreview(sources.update(json), true, controller.sessionListener, controller.handler);
        } catch (EditorException | RuntimeException e) {
            Logger4.log(e);
            return;
        }
        controller.handler.post(() -> {
            if (generation != controller.generation || controller.engine != engine || controller.previewSession != session) {
                controller.executor.execute(next::close);
                return;
            }
            Long position = (Long) controller.positionState.getValue();
            PreviewSurfaceBinder binder = controller.surfaceBinder;
            SurfaceView surface = binder != null ? binder.view() : controller.pendingSurface;
            if (topology || binder != null) {
                controller.detachSurface();
            }
            controller.setPreviewSession(next);
            if (surface != null) {
                controller.attachSurface(surface);
            }
            next.seekTo(position != null ? position : 0L);
            if (session != null) {
                controller.executor.execute(session::close);
            }
        });
    }
}
