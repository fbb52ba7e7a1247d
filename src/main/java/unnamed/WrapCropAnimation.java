/*
 * Animates a crop view's zoom over 200 ms. Each run eases the scale from its start by the stored
 * delta, passing the stored x and y, and posts itself again; when time is up, it snaps the image
 * to the crop bounds. The view is held weakly, so the animation stops once the view is gone.
 */
package unnamed;

import com.yalantis.ucrop.util.CubicEasing;
import com.yalantis.ucrop.view.CropImageView;

import java.lang.ref.WeakReference;

public final class WrapCropAnimation implements Runnable {
    public final long mAnimationStartTime;
    public final float mDeltaScale;
    public final float mDeltaX;
    public final float mDeltaY;
    public final WeakReference<CropImageView> mViewWeakReference;
    public final float mZoomScale;

    public WrapCropAnimation(CropImageView cropImageView, float zoomScale, float deltaScale, float deltaX, float deltaY) {
        this.mViewWeakReference = new WeakReference<>(cropImageView);
        this.mAnimationStartTime = System.currentTimeMillis();
        this.mZoomScale = zoomScale;
        this.mDeltaScale = deltaScale;
        this.mDeltaX = deltaX;
        this.mDeltaY = deltaY;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CropImageView cropImageView = this.mViewWeakReference.get();
        if (cropImageView == null) {
            return;
        }
        // Elapsed time is capped at 200 ms; at 100 ms the scale is mZoomScale plus easeOut(100, 0,
        // deltaScale, 200).
        float min = Math.min(200, System.currentTimeMillis() - this.mAnimationStartTime);
        float deltaScale = this.mDeltaScale;
        float eased = CubicEasing.easeOut(min, 0.0f, deltaScale, 200.0f);
        if (min < 200.0f) {
            cropImageView.zoomInImage(this.mZoomScale + eased, this.mDeltaX, this.mDeltaY);
            // Reposting keeps the animation running frame by frame until 200 ms have passed.
            cropImageView.post(this);
        } else {
            cropImageView.setImageToWrapCropBounds(true);
        }
    }
}
