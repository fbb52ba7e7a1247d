package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Asks for access to a storage tree. The granted tree is saved in prefsHolder's preferences under
 * "permission"; finishWithResult hands the outcome to the fragment's parent and removes it.
 */
public class PermissionFragment extends Fragment {
    public PrefsHolder prefsHolder;

    public final void finishWithResult(boolean granted, boolean retry) {
        Bundle result = new Bundle();
        result.putBoolean("granted", granted);
        result.putBoolean("retry", retry);
        getParentFragmentManager().setFragmentResult("permission", result);
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
