/*
 * Completion handler for a noise-profile job started by the view model. When a profile arrives and
 * the undo stack's last entry still carries this job's name, it stores the profile in the key's
 * noise-reduction settings, maps the learned range to source time, and runs the change as a
 * command. In every case it then posts a finished JobState and reports the outcome to the optional
 * callback.
 */
package unnamed;

import java.io.IOException;
import java.util.HashSet;
import java.util.function.Consumer;

import org.json.JSONObject;

public final class ProfileCompletion {
    public final AudioEditorViewModel owner;
    public final String name;
    public final String key;
    public final long startTime;
    public final long endTime;
    public final int level;
    public final Consumer callback;

    public ProfileCompletion(AudioEditorViewModel owner, String name, String key, long startTime, long endTime, int level, Consumer callback) {
        this.owner = owner;
        this.name = name;
        this.key = key;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
        this.callback = callback;
    }

    public final void complete(JSONObject profile, Exception exception) {
        // Only reads the static field, which initialises the view model class.
        HashSet actionIds = AudioEditorViewModel.undoableActionIds;
        AudioEditorViewModel audioEditorViewModel = this.owner;
        String name = this.name;
        long startTime = this.startTime;
        long endTime = this.endTime;
        // The name check drops results for a job that is no longer the latest entry on the undo
        // stack.
        if (profile != null && audioEditorViewModel.activeDraft != null && name.equals((String)audioEditorViewModel.undoStack.lastName)) {
            AudioProject activeDraft = audioEditorViewModel.activeDraft;
            String key = this.key;
            ProcessorSettings processorSettings = activeDraft.noiseReduction(key);
            if (processorSettings == null) {
                processorSettings = new ProcessorSettings();
            }
            processorSettings.profile = profile;
            AudioClip clip = audioEditorViewModel.activeDraft.findAsset(key);
            if (clip != null) {
                // Timeline times are mapped to source time, rounded and put in order. For example,
                // from 500 and to 200 give learnedFromUs 200 and learnedToUs 500, and a negative
                // start is clamped to 0.
                long from = Math.round(clip.toSourcePosition(startTime));
                long to = Math.round(clip.toSourcePosition(endTime));
                processorSettings.learnedFromUs = Math.max(0L, Math.min(from, to));
                processorSettings.learnedToUs = Math.max(from, to);
            } else {
                // Both bounds are set to -1 when no clip exists for the key, so no range is
                // mapped.
                processorSettings.learnedToUs = -1L;
                processorSettings.learnedFromUs = -1L;
            }
            ProfileEdit profileEdit = new ProfileEdit(key, processorSettings, (byte)1);
            audioEditorViewModel.runCommand(this.level, name, profileEdit);
        }
        audioEditorViewModel.playheadState.post(new JobState(name, startTime, endTime, false, exception));
        Consumer callback = this.callback;
        if (callback != null) {
            // The callback gets null on success; otherwise it gets the job's exception, or an
            // IOException when there is neither a profile nor an exception.
            callback.accept(profile != null ? null : exception != null ? exception : new IOException("no profile"));
        }
    }
}
