/*
 * Declares what a native ad view exposes: click and touch handling, an overlay layout, asset views
 * looked up and stored by name, the media and cover views, a video controller and two JSON
 * objects.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public interface NativeAdView2 extends View.OnClickListener, View.OnTouchListener {
    public FrameLayout getOverlayLayout();

    public View findAssetView(String name);
    public void setAssetView(View view, String name);

    public Map getAssetViews();
    public Map getAssetNames();
    public Map getAssetMap();

    public String getAdvertiser();

    public MediaViewHolder getMediaView();

    View getCoverView();

    public ObjectHandle getVideoController();

    JSONObject getJsonRaw();

    JSONObject getJsonPayload();
}
