package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/** A 24 dp icon of a fade curve (BandUtils.applyCurve of the curve code) rising left to right. */
public final class CurveIcon extends OptionIcon {
    public final float density;
    public final int curveType;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public CurveIcon(float density, int curveType) {
        this.density = density;
        this.curveType = curveType;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(0xFF808080);
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(24 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(24 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float inset = 3 * density;
        float w = b.width() - 2 * inset;
        float h = b.height() - 2 * inset;
        path.reset();
        for (int i = 0; i <= 20; i++) {
            double t = i / 20.0;
            float x = b.left + inset + (float) t * w;
            float y = b.bottom - inset - (float) BandUtils.applyCurve(t, curveType) * h;
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        paint.setAlpha(alpha);
        canvas.drawPath(path, paint);
    }
}
