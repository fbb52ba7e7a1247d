package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/** A seek-bar preview: the view it morphs from, the frame that shows the preview and its inner views. */
public interface PreviewContainer {
    View getPreviewView();

    FrameLayout getPreviewFrameLayout();

    View getMorphView();

    View getFrameView();
}
