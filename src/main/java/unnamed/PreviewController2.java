/*
 * Runs one audio preview at a time for a project. start tears down any running preview, opens the
 * project sources and creates an engine on first use, keeping it for later calls. It then builds a
 * preview session that reports to a listener on the main thread, applies the output settings,
 * seeks to the range start and plays. stop releases the session and sources and drops the
 * callback.
 */
package unnamed;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;

import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PreviewSession;
import com.admob.ads.editor.ProjectSources;

public final class PreviewController2 {
    public final ContentResolver resolver;
    /**
     * Preview callbacks are delivered on the main looper.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EditorEngine engine;
    public ProjectSources sources;
    public PreviewSession preview;
    public EditorBridge exportCallback;

    public PreviewController2(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public final void start(String projectId, AudioExportSpec spec, double volume, EditorBridge callback)
            throws EditorException {
        // Any earlier session and sources are closed before new ones open.
        stop();
        Long totalDuration = spec.rangeToUs();
        ProjectSources src = ProjectSources.open(resolver, projectId);
        PreviewSession session;
        try {
            EditorEngine editorEngine = engine;
            if (editorEngine == null) {
                editorEngine = new EditorEngine();
                engine = editorEngine;
            }
            session = editorEngine.createPreview(
                    src.engineJson(),
                    false,
                    new PreviewListener(this, callback, totalDuration),
                    mainHandler);
        } catch (EditorException | RuntimeException e) {
            // If session creation fails, the sources just opened are closed before the exception
            // is rethrown.
            src.close();
            throw e;
        }
        // Stored before setup, so if setup fails the sources stay held until the next stop or
        // start.
        sources = src;
        try {
            session.setOutputProcessing(spec, volume);
            Long rangeStart = spec.rangeFromUs();
            // A null range start means playback starts at 0.
            session.seekTo(rangeStart != null ? rangeStart : 0L);
        } catch (EditorException e) {
            // On a setup failure only the session is closed here; preview and callback stay unset.
            session.close();
            throw e;
        }
        preview = session;
        exportCallback = callback;
        session.play();
    }

    public final void stop() {
        // Works when nothing is running; each resource is closed once and its field cleared.
        exportCallback = null;
        if (preview != null) {
            preview.close();
            preview = null;
        }
        if (sources != null) {
            sources.close();
            sources = null;
        }
    }
}
