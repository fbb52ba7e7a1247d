/*
 * A worker job that parses a project from JSON and asks the PlaybackClock which of its files are
 * missing. It strips those files and passes the serialized result through ProjectSources.update
 * and EditorEngine.learnNoise. The outcome is always posted back through the clock's handler. On
 * success, only result is set. On a caught failure, only error is set.
 */
package unnamed;

import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ProjectSources;

import java.io.FileNotFoundException;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class FetchProjectTask implements Runnable {
    public final PlaybackClock clock;
    public final String updated;
    public final String changedKey;
    public final ProjectSources sources;
    public final long emittedAtNanos;
    public final long replayToMs;
    public final ProfileCompletion listener;

    public FetchProjectTask(PlaybackClock clock, String updated, String changedKey, ProjectSources sources, long emittedAtNanos, long replayToMs, ProfileCompletion listener) {
        this.clock = clock;
        this.updated = updated;
        this.changedKey = changedKey;
        this.sources = sources;
        this.emittedAtNanos = emittedAtNanos;
        this.replayToMs = replayToMs;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String updated = this.updated;
        String changedKey = this.changedKey;
        ProjectSources sources = this.sources;
        long emittedAtNanos = this.emittedAtNanos;
        long replayToMs = this.replayToMs;
        PlaybackClock clock = this.clock;
        clock.getClass();
        JSONObject result = null;
        Exception error;
        try {
            AudioProject project = AudioProject.parseProject(updated);
            // Collects the missing file paths once; they are used both for the check on the
            // changed item and for stripping.
            HashSet missingFiles = clock.findMissingFiles(project);
            AudioClip item = project.findAsset(changedKey);
            if (item != null) {
                String filePath = item.sourcePath;
                // If the changed item itself points at a missing file, the job fails with that
                // path. Missing files belonging to other items are only stripped.
                if (filePath != null && missingFiles.contains(filePath)) {
                    throw new FileNotFoundException(item.sourcePath);
                }
            }
            String json = sources.update(PlaybackClock.stripFiles(project, missingFiles).toJsonString());
            // The engine output is parsed as JSON. A malformed string ends in the JSONException
            // branch with a null result.
            result = new JSONObject(EditorEngine.learnNoise(json, changedKey, emittedAtNanos, replayToMs));
            error = null;
        } catch (EditorException e) {
            error = e;
        } catch (JSONException e) {
            error = e;
        } catch (FileNotFoundException e) {
            error = e;
        } catch (RuntimeException e) {
            error = e;
        }
        // Posting through clock.handler delivers the outcome on that handler's thread, not on the
        // thread that ran this task.
        clock.handler.post(new DispatchTask(listener, result, error, (byte) 1));
    }
}
