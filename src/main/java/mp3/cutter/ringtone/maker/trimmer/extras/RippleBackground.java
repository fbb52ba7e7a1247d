/*
 * Builds a centered stack of circle views that grow and fade on an endless loop, staggered so
 * rings appear one after another like ripples. initAttributes reads the XML attributes, sets up
 * the shared Paint and one square LayoutParams, then creates each circle with its own scale-X,
 * scale-Y and alpha animators, all gathered in one AnimatorSet. startAnimation shows the circles
 * and starts the set; stopAnimation ends it, and the animating flag keeps repeated calls harmless.
 * Only the constructors that take attributes run initAttributes, and startAnimation relies on it
 * having run.
 */
package mp3.cutter.ringtone.maker.trimmer.extras;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;
import com.skyfishjy.library.R.styleable;

/*
 *------------------------------------------------------------------Ripple Effect UI
 */
public class RippleBackground extends RelativeLayout {
    /**
     * Built in initAttributes; it plays every animator in the animators list at once.
     */
    public AnimatorSet animatorSet;
    /**
     * Holds three animators per circle, in the order scale-X, scale-Y, alpha.
     */
    public ArrayList<Animator> animators;

    public int rippleColor;
    public float strokeWidth;
    public float radius;
    public int duration;
    public int rippleCount;
    /**
     * Gap in milliseconds between the starts of neighbouring circles.
     */
    public int delay;
    public float scale;
    public int style;
    public Paint paint;
    /**
     * Keeps startAnimation and stopAnimation from starting or ending the set twice.
     */
    public boolean animating = false;

    /**
     * Shared by every circle: a square of side 2 * (radius + strokeWidth), centered in this
     * layout.
     */
    public LayoutParams layoutParams;
    public ArrayList<RippleCircle> circles;

    public RippleBackground(Context context) {
        super(context);
        circles = new ArrayList();
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        circles = new ArrayList();

        initAttributes(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circles = new ArrayList();

        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor preview the view is left empty and no attributes are read.
        if (this.isInEditMode()) {
            return;
        }
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.RippleBackground);
        rippleColor = typedArray.getColor(styleable.RippleBackground_rb_color, getResources().getColor(R.color.rippelColor));
        strokeWidth = typedArray.getDimension(styleable.RippleBackground_rb_strokeWidth, getResources().getDimension(R.dimen.rippleStrokeWidth));
        radius = typedArray.getDimension(styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.rippleRadius));
        // Defaults: 3000 ms per cycle, 6 circles, growth to 6 times the base size, type 0
        // (filled).
        duration = typedArray.getInt(styleable.RippleBackground_rb_duration, 3000);
        rippleCount = typedArray.getInt(styleable.RippleBackground_rb_rippleAmount, 6);
        scale = typedArray.getFloat(styleable.RippleBackground_rb_scale, 6.0f);
        style = typedArray.getInt(styleable.RippleBackground_rb_type, 0);
        typedArray.recycle();
        // Integer division, so a ripple amount of 0 throws here. With the defaults, 3000 / 6 = 500
        // ms between starts.
        delay = duration / rippleCount;

        paint = new Paint();
        paint.setAntiAlias(true);
        // A filled style sets the stroke width to zero, so the circle fills its box and the box is
        // exactly 2 * radius wide.
        if (style == 0) {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(rippleColor);

        // For example, a radius of 64 px with a 2 px stroke gives a 132 x 132 px square.
        layoutParams = new LayoutParams((int) (2 * (radius + strokeWidth)), (int) (2 * (radius + strokeWidth)));
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new ArrayList<>();

        // Circle i starts i * delay ms after the set. With the defaults, starts fall at 0, 500,
        // ..., 2500 ms, spread evenly across one 3000 ms cycle.
        for (int i = 0; i < rippleCount; i++) {
            final RippleCircle rippmCircle = new RippleCircle(getContext());
            addView(rippmCircle, layoutParams);
            circles.add(rippmCircle);

            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippmCircle, "ScaleX", 1.0f, scale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * delay);
            scaleXAnimator.setDuration(duration);
            animators.add(scaleXAnimator);

            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippmCircle, "ScaleY", 1.0f, scale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delay);
            scaleYAnimator.setDuration(duration);
            animators.add(scaleYAnimator);

            // Fades from opaque to clear over the same duration as the scaling, so each ring
            // vanishes as it reaches full size.
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippmCircle, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delay);
            alphaAnimator.setDuration(duration);
            animators.add(alphaAnimator);
        }

        animatorSet.playTogether(animators);
    }

    /*
     *------------------------------------------------------------------Start Ripple Animator
     */
    public void startAnimation() {
        if (!animating) {
            for (RippleCircle circle : circles) {
                // Circles stay invisible from construction until the first start. stopAnimation
                // does not hide them again.
                circle.setVisibility(View.VISIBLE);
            }
            animatorSet.start();
            animating = true;
        }
    }

   /*
    *------------------------------------------------------------------Stop Ripple Animator
    */
    public void stopAnimation() {
        if (animating) {
            animatorSet.end();
            animating = false;
        }
    }

    /**
     * Draws one circle using the outer view's paint and strokeWidth.
     */
    public class RippleCircle extends View {
        public RippleCircle(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            // Works from the view's actual size, not the outer radius field. Drawing at radius
            // minus strokeWidth keeps the stroke inside the bounds. For a 132 px view, the center
            // is at 66 and the drawn radius is 64.
            int radius = Math.min(width, height) / 2;
            canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        }
    }
}
