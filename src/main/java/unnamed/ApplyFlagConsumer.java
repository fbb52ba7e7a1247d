/*
 * Copies an AudioClip's title, linear gain, decibel gain and pan onto an AudioProject's volume
 * data, passing along the boolean fixed when the consumer is built.
 */
package unnamed;

import java.util.HashSet;
import java.util.function.BiConsumer;

/**
 * Consumer that applies a clip's volume data to a project.
 */
public final class ApplyFlagConsumer implements BiConsumer {
    
    /**
     * Passed unchanged as the last argument of setVolumeData on every call.
     */
    public final boolean flag;

    public ApplyFlagConsumer(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void accept(Object target, Object source) {
        AudioProject project = (AudioProject) target;
        AudioClip clip = (AudioClip) source;
        HashSet modifiedProjects = AudioEditorViewModel.undoableActionIds;
        project.setVolumeData(clip.title, clip.linearGain, clip.gainDb, clip.pan, flag);
    }
    
}
