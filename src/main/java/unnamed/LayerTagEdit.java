package unnamed;

/** Sets a track's colour (kind 1) from the tapped swatch's tag; label is the track's name then. */
public final class LayerTagEdit implements Observer {
    public final String trackId;
    public final String label;
    public final String tag;
    public final byte kind;

    public LayerTagEdit(String trackId, String label, String tag, byte kind) {
        this.trackId = trackId;
        this.label = label;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public final void apply(AudioProject project) {
        EditorState track = project.findSubLayer(trackId);
        String color = AudioProject.validHexColor(tag);
        if (track != null && color != null) {
            track.name = color;
        }
    }
}
