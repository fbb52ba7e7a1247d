package unnamed;

import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ProjectSources;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Learns a noise profile from [startUs, endUs) of one clip of a project snapshot on the preview
 * clock's executor, and hands the profile (or the error) to the completion on the main thread.
 */
public final class RenderTask implements Runnable {
    public final PlaybackClock clock;
    public final String json;
    public final String sourceId;
    public final ProjectSources sources;
    public final long startUs;
    public final long endUs;
    public final ProfileCompletion completion;

    public RenderTask(PlaybackClock clock, String json, String sourceId, ProjectSources sources, long startUs, long endUs, ProfileCompletion completion) {
        this.clock = clock;
        this.json = json;
        this.sourceId = sourceId;
        this.sources = sources;
        this.startUs = startUs;
        this.endUs = endUs;
        this.completion = completion;
    }

    @Override
    public final void run() {
        JSONObject profile = null;
        Exception error = null;
        try {
            profile = new JSONObject(EditorEngine.learnNoise(json, sourceId, startUs, endUs));
        } catch (EditorException | JSONException | RuntimeException e) {
            error = e;
        }
        JSONObject result = profile;
        Exception failure = error;
        clock.handler.post(() -> completion.complete(result, failure));
    }
}
