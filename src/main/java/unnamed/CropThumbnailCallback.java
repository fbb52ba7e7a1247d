package unnamed;

import android.graphics.Bitmap;

import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ThumbnailLoader;

/**
 * Hands a video still from the thumbnail loader to the crop screen, turned by the clip's
 * rotation. Only the latest request (by id) is shown; the loader keeps its own bitmap, so the
 * screen owns only a rotated copy.
 */
public final class CropThumbnailCallback implements ThumbnailLoader.Callback {
    public final CropFragment fragment;
    public final int id;
    public final int rotation;

    public CropThumbnailCallback(CropFragment fragment, int id, int rotation) {
        this.fragment = fragment;
        this.id = id;
        this.rotation = rotation;
    }

    @Override
    public void onThumbnail(ThumbnailLoader.Request request, Bitmap thumbnail) {
        if (id != fragment.requestId) {
            return;
        }
        fragment.thumbnailRequest = null;
        Bitmap shown = CropFragment.rotateBitmap(thumbnail, rotation, false);
        fragment.setPreview(shown, shown != thumbnail);
    }

    @Override
    public void onFailed(ThumbnailLoader.Request request, EditorException cause) {
        if (id == fragment.requestId) {
            fragment.thumbnailRequest = null;
        }
    }
}
