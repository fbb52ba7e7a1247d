package unnamed;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** The dialog a track header's channel button opens for that track. */
public class SplitChannelsDialog extends DialogFragment {
    public static void show(FragmentManager manager, String trackId, boolean fromMenu) {
        if (manager.isStateSaved() || manager.findFragmentByTag("split_channels") != null) {
            return;
        }
        SplitChannelsDialog dialog = new SplitChannelsDialog();
        Bundle args = new Bundle();
        args.putString("trackId", trackId);
        args.putBoolean("fromMenu", fromMenu);
        dialog.setArguments(args);
        dialog.show(manager, "split_channels");
    }
}
