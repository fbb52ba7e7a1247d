package unnamed;

/**
 * Points a clip of the project at a newly picked file (EditorResultHandler). Kind 0 relinks a
 * missing file: the clip keeps its cut. Kind 1 replaces the media: the cut starts over at the new
 * file's beginning, no longer than the old clip or the new file.
 */
public final class ClipEditCallback implements EditCallback {
    public final EditorViewModel viewModel;
    public final String assetId;
    public final Clip media;
    public final byte kind;

    public ClipEditCallback(EditorViewModel viewModel, String assetId, Clip media, byte kind) {
        this.viewModel = viewModel;
        this.assetId = assetId;
        this.media = media;
        this.kind = kind;
    }

    @Override
    public final boolean apply(Project project) {
        Clip clip = project.findAsset(assetId);
        if (clip == null) {
            return false;
        }
        clip.srcPath = media.srcPath;
        clip.srcSize = media.srcSize;
        clip.srcMtime = media.srcMtime;
        clip.width = media.width;
        clip.height = media.height;
        clip.title = media.title;
        if (media.actualDurationMs > 0) {
            clip.actualDurationMs = media.actualDurationMs;
        }
        if (kind == 1) {
            clip.cutFromMs = 0;
            if (media.actualDurationMs > 0) {
                clip.durationMs = Math.min(clip.durationMs, media.actualDurationMs);
            }
        }
        return true;
    }
}
