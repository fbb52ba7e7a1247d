/*
 * Horizontal strip of tab views that paints a colored underline under the selected child and a
 * divider along its whole bottom edge. TabPageChangeListener writes selectedPosition and
 * positionOffset, then calls invalidate. onDraw slides the underline's edges from the selected
 * child toward the next one in proportion to positionOffset, and blends its color the same way.
 * Colors are picked from colorScheme by position modulo its length.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the tab views and draws the selection indicator and the bottom divider.
 */
public final class TabIndicatorLayout extends LinearLayout {
    /**
     * Must stay below getChildCount() whenever children exist; otherwise getChildAt returns null
     * and onDraw fails.
     */
    public int selectedPosition;
    /**
     * How far, from 0 toward 1, the pager has moved toward the next tab. It is the blend weight
     * for position and color.
     */
    public float positionOffset;
    public final int[] colorScheme;
    public final int dividerHeight;
    public final Paint dividerPaint;
    public final int indicatorHeight;
    public final Paint indicatorPaint;

    public TabIndicatorLayout(Context context) {
        super(context, null);
        // A ViewGroup skips onDraw by default, so without this call neither the underline nor the
        // divider would be drawn.
        setWillNotDraw(false);

        float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        int colorForeground = outValue.data;

        // Alpha 0x26 (38 of 255, about 15%) over the theme's foreground RGB gives a faint divider
        // color.
        int defaultBackground = Color.argb(0x26,
                Color.red(colorForeground),
                Color.green(colorForeground),
                Color.blue(colorForeground));

        colorScheme = new int[]{-13388315};

        dividerHeight  = (int) (0 * density);

        dividerPaint = new Paint();
        dividerPaint.setColor(defaultBackground);

        // Scaled to pixels, so a density of 3.0 gives a 3-pixel underline.
        indicatorHeight = (int) (1 * density);

        indicatorPaint = new Paint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int height = getHeight();
        // Thick colored underline below the current selection
        if (getChildCount() > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // Use the selected color
            int[] colors = colorScheme;
            int color = colors[selectedPosition % colors.length];

            // No blending happens at rest or on the last tab, since there is either no offset or
            // no next child.
            if (positionOffset > 0.f && selectedPosition < (getChildCount() - 1)) {

                int[] nextColors = colorScheme;
                int nextColor = nextColors[(selectedPosition + 1) % nextColors.length];
                // With a single colorScheme entry the colors are always equal, so only the
                // position slides. Otherwise each channel is weighted; for example, offset 0.25
                // mixing red 200 toward 0 gives 150.
                if (color != nextColor) {
                    color = Color.rgb(
                            (int) (positionOffset * Color.red(nextColor) +
                                    (1.0f - positionOffset) * Color.red(color)),
                            (int) (positionOffset * Color.green(nextColor) +
                                    (1.0f - positionOffset) * Color.green(color)),
                            (int) (positionOffset * Color.blue(nextColor) +
                                    (1.0f - positionOffset) * Color.blue(color)));
                }
                View nextTitle = getChildAt(selectedPosition + 1);
                // The edges use the same weighting: left 0, next left 200 and offset 0.25 give 50.
                left = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * right);
            }

            indicatorPaint.setColor(color);

            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }
        // Thin underline along the entire bottom edge
        canvas.drawRect(0f, height - dividerHeight, getWidth(), height, dividerPaint);
    }
}
