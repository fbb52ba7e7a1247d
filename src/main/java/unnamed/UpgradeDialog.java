package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.ActivityBilling;

/**
 * Offers the purchase screen when a free-tier limit is reached for a tool, and at the draft limit
 * the projects list; the choice goes to the host as the "upgrade" fragment result.
 */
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
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.menu_premium)
                .setPositiveButton(R.string.str_go_premium, (d, which) -> {
                    answer("premium");
                    startActivity(new Intent(requireContext(), ActivityBilling.class).putExtra("pro_feature", tool));
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> answer(null));
        if (ToolType.PROJECTS.name().equals(tool)) {
            // At the draft limit the user may also go to the projects list to make room.
            builder.setNeutralButton(R.string.str_7f1202a4, (d, which) -> answer("manage"));
        }
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        answer(null);
    }

    /** Tells the host what was chosen (the "upgrade" result's "action"; none when dismissed). */
    private void answer(String action) {
        Bundle result = new Bundle();
        result.putString("action", action);
        getParentFragmentManager().setFragmentResult("upgrade", result);
    }
}
