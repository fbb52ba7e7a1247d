/*
 * An Observer action that adds an audio file to an AudioProject and reports the new asset id
 * through the caller's one-element array. The start is never earlier than config.timeUs. Unless
 * keepExisting is set, a target layer is picked first: a new one when the key is "new" or
 * findSubLayer gives null, otherwise a free layer found from that key.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;

public final class EntryUpdateAction implements Observer {
    public final String key;
    public final long startTime;
    public final TimeStamps config;
    public final boolean keepExisting;
    public final AudioFile request;
    public final long duration;
    public final String[] resultHolder;

    public EntryUpdateAction(String key, long startTime, TimeStamps config, boolean keepExisting, AudioFile file, long duration, String[] resultHolder) {
        this.key = key;
        this.startTime = startTime;
        this.config = config;
        this.keepExisting = keepExisting;
        this.request = file;
        this.duration = duration;
        this.resultHolder = resultHolder;
    }

    @Override
    public final void apply(AudioProject asset) {
        HashSet actionIds = AudioEditorViewModel.undoableActionIds;
        String key = this.key;
        EditorState track = "new".equals(key) ? null : asset.findSubLayer(key);
        long timeUs = this.config.timeUs;
        long start = Math.max(this.startTime, timeUs);
        if (!this.keepExisting) {
            // The end passed is start plus request.durationUs minus duration: start 1000,
            // durationUs 5000 and duration 2000 give 4000.
            key = track == null ? asset.addSubLayer() : asset.findFreeSubLayer(key, start, (this.request.durationUs + start) - this.duration, Collections.EMPTY_SET);
        }
        String assetId = asset.addAsset(this.request, key, start, this.duration);
        this.resultHolder[0] = assetId;
        if (assetId != null || this.keepExisting) {
            return;
        }
        // This is reached only when adding failed on a layer this action picked; if that layer is
        // empty it is removed, so no empty layer is left behind.
        if (asset.findSubLayer(key).items.isEmpty()) {
            asset.removeSubLayer(key);
        }
    }
}
