package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.ActivityBilling;

/** Offers the purchase screen when a free-tier limit is reached for a tool. */
public final class UpgradeDialog extends DialogFragment {

    public static void showFor(FragmentManager manager, ToolType tool) {
        UpgradeDialog dialog = new UpgradeDialog();
        Bundle args = new Bundle();
        args.putString("pro_feature", tool.name());
        dialog.setArguments(args);
        dialog.show(manager, "upgrade");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String tool = requireArguments().getString("pro_feature");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.menu_premium)
                .setPositiveButton(R.string.str_go_premium, (d, which) ->
                        startActivity(new Intent(requireContext(), ActivityBilling.class).putExtra("pro_feature", tool)))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
