/*
 * Draws one circle with the stroke width and paint of a RippleBackground, and starts out
 * invisible.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import mp3.cutter.ringtone.maker.trimmer.extras.RippleBackground;

public final class RippleCircleView extends View {
    public final RippleBackground background;

    public RippleCircleView(RippleBackground background, Context context) {
        super(context);
        this.background = background;
        this.setVisibility(INVISIBLE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The integer division happens before conversion to float. For example, width 101 and
        // height 80 give radius 40 and a circle centred at (40, 40), shrunk by strokeWidth.
        float radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(radius, radius, radius - background.strokeWidth, background.paint);
    }
}
