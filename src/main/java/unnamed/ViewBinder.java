package unnamed;

import android.view.View;

/** Sets a view up when it is attached and lets go of it when it is detached. */
public interface ViewBinder {
    void setupView(View root);

    void onDetach();
}
