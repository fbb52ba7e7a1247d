package unnamed;

import android.view.View;

/** Handles a click on a view; true when the click was consumed. */
public interface ViewClickListener {
    boolean onClick(View view);
}
