package unnamed;

import android.graphics.Color;
import android.view.View;

/** Sizes and colours of the video timeline (TimelineView), in pixels for the view's density. */
public final class LayoutMetrics {
    public final float density;
    public final int rulerHeight;
    public final int rowSpacing;
    public final int minScrollableHeight;
    public final int mainRowHeight;
    public final int overlayRowHeight;
    public final int compactOverlayRowHeight;
    public final int otherRowHeight;
    public final int fadeHeight;
    public final int cornerRadius;
    public final int scrollbarWidth;
    public final float scrollbarMinLength;
    /** Half width of a clip's trim handle. */
    public final int handleWidth;
    public final int dragColor = 0xFF4FC3F7;
    public final int fadeColor = Color.BLACK;

    public LayoutMetrics(View view) {
        density = view.getResources().getDisplayMetrics().density;
        rulerHeight = dp(24f);
        rowSpacing = dp(4f);
        minScrollableHeight = dp(96f);
        mainRowHeight = dp(56f);
        overlayRowHeight = dp(40f);
        compactOverlayRowHeight = dp(20f);
        otherRowHeight = dp(32f);
        fadeHeight = dp(12f);
        cornerRadius = dp(6f);
        scrollbarWidth = dp(3f);
        scrollbarMinLength = dp(24f);
        handleWidth = dp(12f);
    }

    public final int dp(float value) {
        return Math.round(value * density);
    }

    /** The colour with its alpha replaced. */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
