package mp3.cutter.ringtone.maker.trimmer.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.theme.ThemeAttrs;

/**
 * Draws the text twice: first the normal fill, then an outline in strokeColor on top. With no
 * stroke color it draws as a plain TextView.
 */
public class StrokeTextView extends AppCompatTextView {
    /**
     * The width of the stroke
     */
    public float strokeWidth;

    /**
     * The color of the stroke
     */
    public Integer strokeColor;

    /**
     * The join style for the stroke
     */
    public Join strokeJoin;

    /**
     * Used to temporarily disable possible recursive calls we might get while drawing the stroke
     * of the text.
     */
    public boolean drawingStroke = false;

    /**
     * Used to store our own compound padding values, so we can use them while drawing the stroke
     * and not have it actually affecting the whole view.
     */
    public int[] compoundPadding;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStrokeAttributes(attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStrokeAttributes(attrs);
    }

    public final void applyStrokeAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Index 0 is the stroke color, and the stroke is enabled only if it is present.
            // Otherwise strokeColor stays null. Index 2 gives the width in pixels, defaulting to
            // 1.
            TypedArray a = getContext().obtainStyledAttributes(attrs, ThemeAttrs.tertiaryAttrs);
            if (a.hasValue(0)) {
                int strokePadding = 1;
                strokePadding = a.getDimensionPixelSize(2, strokePadding);
                int strokeColor = Color.BLACK;
                strokeColor = a.getColor(0, strokeColor);
                Join strokeJoin = Join.MITER;
                this.strokeWidth = (float) strokePadding;
                this.strokeColor = strokeColor;
                this.strokeJoin = strokeJoin;
            }
            // Recycled whether or not a stroke was found.
            a.recycle();
        }
    }

    @Override
    public final int getCompoundPaddingBottom() {
        if (!this.drawingStroke) {
            return super.getCompoundPaddingBottom();
        } else {
            // compoundPadding is ordered left, right, top, bottom. It is read only while
            // drawingStroke is set, after onDraw has filled it.
            return this.compoundPadding[3];
        }
    }

    @Override
    public final int getCompoundPaddingLeft() {
        if (!this.drawingStroke) {
            return super.getCompoundPaddingLeft();
        } else {
            return this.compoundPadding[0];
        }
    }

    @Override
    public final int getCompoundPaddingRight() {
        if (!this.drawingStroke) {
            return super.getCompoundPaddingRight();
        } else {
            return this.compoundPadding[1];
        }
    }

    @Override
    public final int getCompoundPaddingTop() {
        if (!this.drawingStroke) {
            return super.getCompoundPaddingTop();
        } else {
            return this.compoundPadding[2];
        }
    }

    @Override
    public final void invalidate() {
        // setTextColor and setCompoundDrawables during onDraw would request a redraw. Suppressing
        // it while drawingStroke is set prevents an endless draw loop.
        if (!this.drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    public final void invalidate(int l, int t, int r, int b) {
        if (!this.drawingStroke) {
            super.invalidate(l, t, r, b);
        }
    }

    @Override
    public final void invalidate(Rect dirty) {
        if (!this.drawingStroke) {
            super.invalidate(dirty);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Let TextView draw itself
        super.onDraw(canvas);

        // Save padding already set by TextView
        this.compoundPadding =
                new int[]{
                        this.getCompoundPaddingLeft(),
                        this.getCompoundPaddingRight(),
                        this.getCompoundPaddingTop(),
                        this.getCompoundPaddingBottom(),
                };

        // Turn on the flag for the dynamically overridden methods
        this.drawingStroke = true;

        // Captured before any change so the fill color can be restored after the stroke pass.
        int color = getCurrentTextColor();
        Drawable[] drawables = getCompoundDrawables();
        float shadowRadius = getShadowRadius(), shadowDx = getShadowDx(), shadowDy = getShadowDy();
        int shadowColor = getShadowColor();

        // Remove compound drawables and disable the shadow
        this.setCompoundDrawables(null, null, null, null);
        setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        setTextColor(color);

        // Draw the outer stroke
        if (strokeColor != null) {
            TextPaint tp = getPaint();

            tp.setStyle(Style.STROKE);
            tp.setStrokeJoin(strokeJoin);
            // Applies to the shared TextPaint. Every change here must be undone before onDraw
            // returns.
            tp.setStrokeMiter(0);

            // Use the stroke color for the outline
            setTextColor(strokeColor);

            // Set stroke width
            tp.setStrokeWidth(strokeWidth);

            // Second pass with the same layout and padding draws only the outline over the filled
            // glyphs.
            super.onDraw(canvas);

            // Restores FILL because TextView reuses this paint for the next normal draw.
            tp.setStyle(Style.FILL);

            // Restore the color that was really used for the text
            setTextColor(color);
        }

        // Restore compound drawables and the shadow for the next frame
        this.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        // Turn off the flag
        this.drawingStroke = false;
    }

    @Override
    public final void postInvalidate() {
        // Suppressed for the same reason as invalidate.
        if (!this.drawingStroke) {
            super.postInvalidate();
        }
    }

    @Override
    public final void postInvalidate(int left, int top, int right, int bottom) {
        if (!this.drawingStroke) {
            super.postInvalidate(left, top, right, bottom);
        }
    }

    @Override
    public final void requestLayout() {
        // setCompoundDrawables in onDraw would otherwise trigger a layout pass mid-draw.
        if (!this.drawingStroke) {
            super.requestLayout();
        }
    }
}
