/*
 * Draws one circle with the `RippleBackground`'s paint, sized to the view's smaller side and inset
 * by the stroke width; the view starts hidden.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import mp3.cutter.ringtone.maker.trimmer.extras.RippleBackground;

public final class RippleCircleView extends View {
   public final RippleBackground background;

   @Override
   public final void onDraw(Canvas canvas) {
      // For example, a 200x150 view gives radius 75, centre (75,75) and a drawn radius of 75 minus
      // the stroke width, which keeps the stroke inside the view.
      int outerRadius = Math.min(this.getWidth(), this.getHeight()) / 2;
      canvas.drawCircle((float) outerRadius, (float) outerRadius, (float) outerRadius - this.background.strokeWidth, this.background.paint);
   }

   public RippleCircleView(RippleBackground background, Context context) {
      super(context);
      this.background = background;
      // 4 is `View.INVISIBLE`: the view is hidden but still takes layout space.
      this.setVisibility(4);
   }
}
