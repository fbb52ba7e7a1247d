package mp3.cutter.ringtone.maker.trimmer.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The play/pause button view; animatedValue is the step its animator writes before each redraw.
 */
public class PlayPauseView extends View {
    public int animatedValue;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
