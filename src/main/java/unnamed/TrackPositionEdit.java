package unnamed;

import java.util.ArrayList;

/**
 * Moves a track to another place among the tracks below the main one (kind 1): index counts
 * those tracks in project order, as the track sheet's move buttons do.
 */
public final class TrackPositionEdit implements Observer {
    public final String trackId;
    public final int index;
    public final byte kind;

    public TrackPositionEdit(String trackId, int index, byte kind) {
        this.trackId = trackId;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void apply(AudioProject project) {
        EditorState track = project.findSubLayer(trackId);
        if (track == null || project.isMainLayer(track)) {
            return;
        }
        ArrayList<EditorState> others = new ArrayList<>(project.allSubLayers());
        others.remove(project.mainLayer());
        if (index < 0 || index >= others.size() || others.get(index) == track) {
            return;
        }
        EditorState target = others.get(index);
        TrackGroup group = project.groupOf(track);
        // Tracks swap places only within their group.
        if (group == null || project.groupOf(target) != group) {
            return;
        }
        int to = group.layers.indexOf(target);
        group.layers.remove(track);
        group.layers.add(to, track);
    }
}
