package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** The multitrack editor's export progress ("file_name" argument): a bar of done out of total. */
public final class ExportProgressDialog extends DialogFragment {
    public ProgressBar bar;
    public int done;
    public int total = 100;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        bar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(Math.max(1, total));
        bar.setProgress(done);
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("file_name"))
                .setView(bar)
                .create();
    }

    public final void setProgress(int done, int total) {
        this.done = done;
        this.total = total;
        if (bar != null) {
            bar.setMax(Math.max(1, total));
            bar.setProgress(done);
        }
    }
}
