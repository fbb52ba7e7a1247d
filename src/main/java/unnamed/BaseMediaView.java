package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.widget.FrameLayout;

/**
 * The frame a video view draws its render surface in.
 */
public class BaseMediaView extends FrameLayout {
    public final Matrix matrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    public final PointF downPoint = new PointF();

    public BaseMediaView(Context context) {
        super(context);
    }
}
