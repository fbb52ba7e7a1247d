package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;

/**
 * Sizes (pixels) and colours of the audio editor's timeline, worked out once from the view's
 * display density and night mode: ruler, marker strip, track rows, gutter with the track headers,
 * handles, scrollbar and the palette the rows are drawn in.
 */
public final class Metrics {
    public final float density;
    public final int rulerHeight;
    public final int markerStripHeight;
    public final int mainRowHeight;
    public final int rowHeight;
    public final int collapsedRowHeight;
    public final int envelopeRowHeight;
    public final int rowSpacing;
    public final int dividerHeight;
    public final int minScrollAreaHeight;
    public final int gutterWidth;
    public final int headerWidth;
    public final int handleWidth;
    public final int scrollbarWidth;
    public final int minThumbHeight;
    public final int shadowHeight;
    public final int cornerRadius;
    /** Narrow screens stack the header buttons in zones above each other instead of a row. */
    public final boolean stackedZones;
    public final int width;
    public final int backgroundColor;
    public final int surfaceColor;
    public final int accentColor;
    public final int highlightColor;
    public final int guideColor;
    public final int defaultTrackColor;

    public Metrics(View view) {
        Context context = view.getContext();
        density = context.getResources().getDisplayMetrics().density;
        width = context.getResources().getDisplayMetrics().widthPixels;
        rulerHeight = Math.round(dp(28.0F));
        markerStripHeight = Math.round(dp(20.0F));
        mainRowHeight = Math.round(dp(88.0F));
        rowHeight = Math.round(dp(72.0F));
        collapsedRowHeight = Math.round(dp(28.0F));
        envelopeRowHeight = Math.round(dp(48.0F));
        rowSpacing = Math.round(dp(4.0F));
        dividerHeight = Math.round(dp(8.0F));
        minScrollAreaHeight = Math.round(dp(96.0F));
        stackedZones = width / density < 600.0F;
        gutterWidth = Math.round(dp(stackedZones ? 56.0F : 112.0F));
        headerWidth = gutterWidth;
        handleWidth = Math.round(dp(18.0F));
        scrollbarWidth = Math.round(dp(4.0F));
        minThumbHeight = Math.round(dp(32.0F));
        shadowHeight = Math.round(dp(6.0F));
        cornerRadius = Math.round(dp(6.0F));
        boolean night = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        backgroundColor = night ? 0xFF121212 : 0xFFF5F5F5;
        surfaceColor = night ? 0xFF1E1E1E : 0xFFFFFFFF;
        accentColor = 0xFFFF5722;
        highlightColor = 0xFF2196F3;
        guideColor = night ? 0x33FFFFFF : 0x33000000;
        defaultTrackColor = 0xFF4CAF50;
    }

    public final float dp(float value) {
        return value * density;
    }

    /** The colour with its alpha replaced, e.g. withAlpha(0xFF2196F3, 96) gives 0x602196F3. */
    public static int withAlpha(int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
