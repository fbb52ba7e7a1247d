package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The icon of a crop ratio chip: the outline of a frame of that width:height, fitted into a
 * 24 dp square. The chip tints it through the ImageView's colour filter.
 */
public final class RatioIcon extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final int ratioWidth;
    private final int ratioHeight;
    private final float density;

    public RatioIcon(int ratioWidth, float density, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        this.density = density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f * density);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(24f * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(24f * density);
    }

    @Override
    public void draw(Canvas canvas) {
        float side = Math.min(getBounds().width(), getBounds().height()) - 4f * density;
        float width = side;
        float height = side;
        if (ratioWidth >= ratioHeight) {
            height = side * ratioHeight / ratioWidth;
        } else {
            width = side * ratioWidth / ratioHeight;
        }
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        frame.set(cx - width / 2f, cy - height / 2f, cx + width / 2f, cy + height / 2f);
        canvas.drawRoundRect(frame, 2f * density, 2f * density, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
