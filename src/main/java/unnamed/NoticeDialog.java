package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A notice with a title and a message (the multitrack editor's export error); with retry, its
 * retry button sets the fragment result "export_notice.retry".
 */
public final class NoticeDialog extends DialogFragment {

    public static NoticeDialog newInstance(int titleRes, CharSequence message, boolean retry) {
        NoticeDialog dialog = new NoticeDialog();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putCharSequence("message", message);
        args.putBoolean("retry", retry);
        dialog.setArguments(args);
        return dialog;
    }

    /** Shows the notice unless the manager's state is saved; false when it could not. */
    public final boolean showIn(FragmentManager manager) {
        if (manager.isStateSaved()) {
            return false;
        }
        show(manager, "export_notice");
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getInt("title"))
                .setMessage(args.getCharSequence("message"));
        if (args.getBoolean("retry")) {
            builder.setPositiveButton(R.string.p5d_retry,
                    (d, which) -> getParentFragmentManager().setFragmentResult("export_notice.retry", new Bundle()));
            builder.setNegativeButton(android.R.string.cancel, null);
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        return builder.create();
    }
}
