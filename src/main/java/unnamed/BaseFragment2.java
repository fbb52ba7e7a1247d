package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/** Base of the app's list and sheet fragments: an androidx Fragment. */
public class BaseFragment2 extends Fragment {
    /** Opens a project in its editor. */
    public void showProject(Intent intent) {
        startActivity(intent);
    }
}
