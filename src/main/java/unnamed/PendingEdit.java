/*
 * Records one pending change, made of a target key, a new value and a type code, and applies it to
 * a draft AudioProject. apply uses the type code to choose the target: a clip's label, a clip's
 * hex colour, a marker or region name, a track label, or, for any other code, an asset move. Each
 * name and colour setter writes only when the new value differs from the current one.
 */
package unnamed;

import java.util.HashSet;
import java.util.Objects;

public final class PendingEdit
implements Observer {
    public final byte valueType;
    public final String key;
    public final String value;

    public PendingEdit(String key, String value, byte valueType) {
        this.valueType = valueType;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void apply(AudioProject draftCopy) {
        byte valueType = this.valueType;
        String value = this.value;
        String key = this.key;
        switch (valueType) {
            // Any code other than 0, 1, 2 and 4 ends here and moves an asset, with no comparison
            // against the current state.
            default: {
                // Only reads the static field, which initialises the view model class.
                HashSet actionIds = AudioEditorViewModel.undoableActionIds;
                draftCopy.moveAssetTo(0L, key, value);
                return;
            }
            case 4: {
                // A track's label.
                EditorState track = draftCopy.findSubLayer(key);
                String label = AudioProject.truncateText(value);
                if (track != null && !label.equals(track.label)) {
                    track.label = label;
                }
                return;
            }
            case 2: {
                HashSet actionIds = AudioEditorViewModel.undoableActionIds;
                String label = AudioProject.truncateText(value);
                // A marker with this key takes precedence; the region is looked up only when no
                // marker matches.
                Marker marker = draftCopy.findMarker(key);
                Region region = null;
                if (marker == null) {
                    region = draftCopy.findRegion(key);
                }
                if (marker != null && !marker.name.equals(label)) {
                    marker.name = label;
                    return;
                }
                if (region != null && !region.name.equals(label)) {
                    region.name = label;
                    return;
                }
                return;
            }
            case 1: {
                HashSet actionIds = AudioEditorViewModel.undoableActionIds;
                AudioClip clip = draftCopy.findAsset(key);
                // The validated colour is stored in the clip's mimeType field; Objects.equals lets
                // either value be null.
                String color = AudioProject.validHexColor(value);
                if (clip != null && !Objects.equals(color, clip.mimeType)) {
                    clip.mimeType = color;
                    return;
                }
                return;
            }
            case 0: 
        }
        // Code 0 falls out of the switch to here and sets the clip label. A null current label
        // counts as empty, so an empty new label writes nothing.
        HashSet actionIds = AudioEditorViewModel.undoableActionIds;
        AudioClip clip = draftCopy.findAsset(key);
        String label = AudioProject.truncateText(value);
        if (clip != null) {
            String current = clip.label;
            if (current == null) {
                current = "";
            }
            if (!label.equals(current)) {
                clip.label = label;
            }
        }
    }
}
