/*
 * Undoable re-pointing of an audio source. apply asks the project whether key and target match,
 * and it rewrites clips only when the answer is 1. Each clip in every sub-layer whose source is
 * key takes the target's path, size (anchor), modification time (trimStart) and duration
 * (cachedSize). Each layer is then re-laid out,
 * and the sources map entry moves from key to the target path. The match code is reported through
 * result[0].
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

public final class RenameSession implements Observer {

    /**
     * Single-slot out parameter; the caller reads index 0 after apply returns.
     */
    public final int[] result;

    public final String key;

    public final AudioFile target;

    public final boolean overwrite;

    public RenameSession(int[] result, String key, AudioFile target, boolean overwrite) {
        this.result = result;
        this.key = key;
        this.target = target;
        this.overwrite = overwrite;
    }

    @Override
    public final void apply(AudioProject manager) {
        // reading the static set makes sure AudioEditorViewModel is initialized
        HashSet<String> ids = AudioEditorViewModel.undoableActionIds;
        Map sources = manager.sources;
        String key = this.key;
        AudioFile target = this.target;
        boolean overwrite = this.overwrite;
        // Any code other than 1 leaves clips and sources untouched and is written to result[0]
        // unchanged.
        int match = manager.relinkStatus(key, target, overwrite);
        String path = target.path;
        if (match == 1) {
            ArrayList<EditorState> allLayers = manager.allSubLayers();
            int i = 0;
            int size = allLayers.size();
            while (i < size) {
                EditorState state = allLayers.get(i);
                i++;
                ArrayList<AudioClip> clips = state.items;
                int j = 0;
                int count = clips.size();
                while (j < count) {
                    AudioClip clip = clips.get(j);
                    j++;
                    if (key.equals(clip.sourcePath)) {
                        clip.sourcePath = path;
                        clip.anchor = target.size;
                        clip.trimStart = target.mtime;
                        clip.cachedSize = target.durationUs;
                        // Clips whose whole length is under 100000 also get their base offset
                        // reset to 0.
                        if (AudioProject.maxWholeLength(clip) < 100000) {
                            clip.baseOffset = 0L;
                        }
                    }
                }
                AudioProject.relayoutAssets(state);
            }
            // Because the remove comes before the put, the entry still ends up mapped to
            // target.format when key equals target.path.
            sources.remove(key);
            sources.put(path, target.format);
            match = 1;
        }
        this.result[0] = match;
    }
}
