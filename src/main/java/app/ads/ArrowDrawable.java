/*
 * Draws two filled four-point shapes that morph with the fraction v: at 0 they are two upright
 * bars side by side, and at 1 they collapse into two triangles forming one triangle, rotated 90
 * degrees. onBoundsChange derives all sizes from the bounds, and draw rebuilds both paths from
 * those sizes and v on every frame, centring the result in the bounds. Colour is white by default,
 * with alpha and colour filter applied through the shared paint.
 */
package app.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class ArrowDrawable extends Drawable {
    public float gap;
    public float barHeight;
    public float arrowSize;
    public float width;
    public float height;
    /**
     * Morph fraction, with 0 for bars and 1 for triangle; lerp does not clamp, so values outside
     * 0..1 extrapolate the shapes.
     */
    public float v;
    public final Path path = new Path();
    public final Path revertPath = new Path();
    public final Paint paint = new Paint();
    public final RectF boundsF = new RectF();

    static {
        new ViewValueProperty(Float.class, "progress", 0);
    }

    public ArrowDrawable(@NonNull Context context) {
        context.getResources();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.WHITE);
    }

    /**
     * Linear interpolation without clamping; for example, lerp(10, 0, 0.25) gives -10 * 0.25 + 10
     * = 7.5.
     */
    public static float lerp(float start, float end, float fraction) {
        return (end - start) * fraction + start;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Both paths are reused on every frame, so rewind clears the previous frame's geometry
        // before it is rebuilt.
        this.path.rewind();
        this.revertPath.rewind();
        // Worked example for 100x100 bounds (gap 10, barHeight 45, arrowSize 12.5): at v=0,
        // spacing is 12.5 and barWidth is 10, giving bars at x 0..10 and 22.5..32.5. At v=1,
        // spacing is 0 and barWidth is 22.5, and both shapes meet at the apex (22.5, -45), forming
        // one triangle 45 wide and 45 tall.
        float spacing = lerp(this.arrowSize, 0.0f, this.v);
        float barWidth = lerp(this.gap, this.barHeight / 2.0f, this.v);
        float tipX = lerp(0.0f, barWidth, this.v);
        float totalWidth = (barWidth * 2.0f) + spacing;
        float secondStart = spacing + barWidth;
        float secondTip = lerp(totalWidth, secondStart, this.v);
        // Shapes are built upward from y=0, using negative y, so the later translate by halfHeight
        // + halfBar centres their barHeight span vertically.
        this.path.moveTo(0.0f, 0.0f);
        this.path.lineTo(tipX, -this.barHeight);
        this.path.lineTo(barWidth, -this.barHeight);
        this.path.lineTo(barWidth, 0.0f);
        this.path.close();
        this.revertPath.moveTo(secondStart, 0.0f);
        this.revertPath.lineTo(secondStart, -this.barHeight);
        this.revertPath.lineTo(secondTip, -this.barHeight);
        this.revertPath.lineTo(totalWidth, 0.0f);
        this.revertPath.close();
        // save and restore keep the translate and rotate from leaking into whatever else draws on
        // this canvas.
        canvas.save();
        // A small sideways nudge that grows with v (barHeight/8 at v=1), followed by a rotation
        // about the bounds centre of up to 90 degrees.
        canvas.translate(lerp(0.0f, this.barHeight / 8.0f, this.v), 0.0f);
        canvas.rotate(lerp(0.0f, 90.0f, this.v), this.width / 2.0f, this.height / 2.0f);
        float halfWidth = this.width / 2.0f;
        float halfTotal = totalWidth / 2.0f;
        float halfHeight = this.height / 2.0f;
        float halfBar = this.barHeight / 2.0f;
        // Shifts the shapes so their total width is centred horizontally, and the span from
        // -barHeight to 0 runs from halfHeight - halfBar to halfHeight + halfBar.
        canvas.translate(halfWidth - halfTotal, halfHeight + halfBar);
        Path path = this.path;
        Paint paint = this.paint;
        canvas.drawPath(path, paint);
        canvas.drawPath(this.revertPath, paint);
        canvas.restore();
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because anti-aliased edges and alpha leave partly
        // transparent pixels.
        return -3;
    }

    @Override
    public final void onBoundsChange(@NonNull Rect rect) {
        super.onBoundsChange(rect);
        RectF rectF = this.boundsF;
        rectF.set(rect);
        this.width = rectF.width();
        this.height = rectF.height();
        this.gap = this.width / 10.0f;
        this.barHeight = this.height * 0.45f;
        this.arrowSize = this.width / 8.0f;
    }

    @Override
    public final void setAlpha(int n) {
        this.paint.setAlpha(n);
        this.invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        this.invalidateSelf();
    }
}
