package unnamed;

import android.view.View;

/** Host of a popup whose view a PopupPositionTracker moves. */
public interface Playable {
    View getPopupView();
}
