/*
 * Declares the operations of a native ad tracker. These cover start, pause, stop, refresh and
 * release; registering and detaching views with two maps and optional touch and click listeners;
 * impression tracking; building JSON click and tracking data for a view; saving and restoring
 * state through a Bundle; and setters for a listener, a callback and options.
 */
package unnamed;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

import org.json.JSONObject;

public interface NativeAdTracker {
    void reportError(String str);

    boolean isActive();

    void registerView(
            View view,
            Map map,
            Map map2,
            View.OnTouchListener onTouchListener,
            View.OnClickListener onClickListener);

    void start();

    void unregisterView(View view);

    JSONObject buildClickData(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void restoreState(Bundle bundle);

    void setListener(NativeAdListener listener);

    void stop();

    boolean isReady();

    void trackImpression(
            View view,
            View view2,
            Map map,
            Map map2,
            boolean z,
            ImageView.ScaleType scaleType);

    void release();

    void detachView(View view);

    void setCallback(TrackerCallback callback);

    void refresh();

    JSONObject buildTrackingData(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void pause();

    /**
     * Takes the same arguments as trackImpression plus a trailing int.
     */
    void trackImpressionAt(
            View view,
            View view2,
            Map map,
            Map map2,
            boolean z,
            ImageView.ScaleType scaleType,
            int i);

    void saveState(Bundle bundle);

    void setOptions(TrackerOptions options);

    void registerClickable(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void registerImpressionView(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    /**
     * Unlike restoreState, this reports a boolean result.
     */
    boolean restoreOptions(Bundle bundle);

    void onTouch(View view, MotionEvent motionEvent);

    int getState();
}
