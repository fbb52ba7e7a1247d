/*
 * Image view kept square: after the normal measurement it sets the measured height equal to the
 * measured width, whatever height the parent offered.
 */
package mp3.cutter.ringtone.maker.trimmer.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class squreImageView extends AppCompatImageView {
    public squreImageView(Context context) {
        super(context);
    }

    public squreImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()); // make height == width
    }
}
