package unnamed;

import android.widget.ImageView;

/** Takes the scale type an image is drawn with. */
public interface Sink {
    void setScaleType(ImageView.ScaleType type);
}
