/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: ads never fill. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The view a native ad's main image or video is shown in. */
public class MediaView extends FrameLayout {
    private ImageView.ScaleType imageScaleType;

    public MediaView(Context context) {
        super(context);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.imageScaleType = scaleType;
    }
}
