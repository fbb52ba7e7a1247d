/*
 * Hosts an ad's media asset in a frame layout. setMediaContent asks the content's bridge to bind a
 * MediaViewHolder wrapping this view, trying the primary view first and then the secondary one. It
 * clears all children when neither binding succeeds or a RemoteException is raised.
 * setImageScaleType records the scale type and forwards it at once to imageScaleDelegate when one
 * is present. The two boolean flags record that a caller has supplied each value, even when that
 * value is null.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A {@link FrameLayout} that hosts the main media asset of an ad.
 */
public class NativeMediaView extends FrameLayout {

    public boolean mediaContentSet;
    public ProviderHolder imageScaleDelegate;
    public ImageView.ScaleType imageScaleType;
    public boolean scaleTypeSet;
    public TaggedDelegate contentCallback;

    public AdMediaContent getMediaContent() {
        return null;
    }

    /** Sets the scale type that should be applied to the media content's image. */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleTypeSet = true;
        this.imageScaleType = scaleType;
        if (this.imageScaleDelegate != null) {
            this.imageScaleDelegate.setScaleType(scaleType);
        }
    }

    /**
     * Provides the media content that will be used to populate this view.
     */
    public void setMediaContent(AdMediaContent mediaContent) {
        this.mediaContentSet = true;
        if (this.contentCallback != null) {
            // Any previously attached content callback is detached before new content is bound,
            // even when the new content is null.
            this.contentCallback.detachNativeAd();
        }
        // A null argument only sets the flag and detaches the callback, so the existing child
        // views stay in place.
        if (mediaContent != null) {
            try {
                // keeps the checked catch below legal
                if (false) {
                    throw (RemoteException) null;
                }
                MediaContentBridge adapterDelegate = mediaContent.getBridge();
                if (adapterDelegate == null) {
                    // With no bridge there is nothing to bind, and returning here also skips
                    // removeAllViews, so the current children are kept.
                    return;
                }
                boolean attached;
                if (mediaContent.supportsPrimaryView()) {
                    attached = adapterDelegate.bindPrimaryView(new MediaViewHolder(this));
                } else if (mediaContent.supportsSecondaryView()) {
                    attached = adapterDelegate.bindSecondaryView(new MediaViewHolder(this));
                } else {
                    attached = false;
                }
                if (attached) {
                    return;
                }
                // Reached only when the chosen binding reported false or neither view kind is
                // supported, so a failed bind leaves the frame empty.
                removeAllViews();
            } catch (RemoteException exception) {
                removeAllViews();
                ErrorLogger.reportError();
            }
        }
    }

    public NativeMediaView(Context context) {
        super(context);
    }
}
