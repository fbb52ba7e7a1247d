package unnamed;

import android.os.Handler;
import android.widget.PopupWindow;

/**
 * A drop-down list shown in a popup window; a press inside the showing popup schedules
 * resizeRunnable on handler.
 */
public class DropDownPopup {
    public PopupWindow popup;
    public Handler handler;
    public Runnable resizeRunnable;
}
