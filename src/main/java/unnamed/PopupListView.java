package unnamed;

import android.content.Context;
import android.widget.ListView;

/** The list of a popup; hoverTask is the pending task that refreshes its hover state. */
public class PopupListView extends ListView {
    public Runnable hoverTask;

    public PopupListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
