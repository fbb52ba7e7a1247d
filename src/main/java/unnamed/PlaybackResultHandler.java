/*
 * Track filter that first places a media asset in a draft project and then inserts it into a
 * track. The kind chosen at construction selects the placed length, the track number and the
 * boolean result.
 */
package unnamed;

public final class PlaybackResultHandler implements TrackFilter {
    public final Clip item;
    public final byte kind;
    public final EditorViewModel callbackOwner;

    public PlaybackResultHandler(EditorViewModel editorViewModel, Clip aSegmentEntity, byte b) {
        this.kind = b;
        this.callbackOwner = editorViewModel;
        this.item = aSegmentEntity;
    }

    @Override
    public final boolean apply(Project cmpProject2) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 place the item with the fixed length 3000, insert it into track 1
                // and return true.
                this.callbackOwner.initClipTiming(cmpProject2, this.item, 3000L);
                EditorViewModel.insertIntoTrack(cmpProject2, this.item, 1);
                return true;
            case 1:
                this.callbackOwner.initClipTiming(cmpProject2, this.item, 3000L);
                EditorViewModel.insertIntoTrack(cmpProject2, this.item, 1);
                return true;
            case 2:
                // Kind 2 uses the item's own duration and track 2. Every other kind uses the
                // duration and track 1. Both return false.
                this.callbackOwner.initClipTiming(cmpProject2, this.item, this.item.durationMs);
                EditorViewModel.insertIntoTrack(cmpProject2, this.item, 2);
                return false;
            default:
                this.callbackOwner.initClipTiming(cmpProject2, this.item, this.item.durationMs);
                EditorViewModel.insertIntoTrack(cmpProject2, this.item, 1);
                return false;
        }
    }
}
