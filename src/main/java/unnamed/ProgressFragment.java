/*
 * Shows a file name, a progress bar and a percent label for a running job, with a cancel button.
 * setProgress clamps the value, stores it in progress, then pushes it to whichever views exist, so
 * a value set before the view is built is kept and applied at the end of onViewCreated. The
 * activity field is filled on attach only when the host is an ActivityAudioEditor, and it is
 * cleared on detach.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.Locale;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.cutter.R;

public class ProgressFragment extends DialogFragment {
    /**
     * Null before attach, after detach, and whenever the host is some other activity type.
     */
    public ActivityAudioEditor activity;
    public LinearProgressIndicator progressIndicator;
    public TextView percentText;
    /**
     * Last clamped value, always within 0 to 100, kept even while no view exists.
     */
    public int progress;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActivityAudioEditor) {
            this.activity = (ActivityAudioEditor) context;
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress, container, false);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvFileName = view.findViewById(R.id.tv_progress_filename);
        // requireArguments throws if the fragment has no arguments; a missing file_name key shows
        // an empty label.
        tvFileName.setText(requireArguments().getString("file_name", ""));

        progressIndicator = view.findViewById(R.id.progress_bar);
        percentText = view.findViewById(R.id.tv_progress_percent);

        view.findViewById(R.id.btn_cancel)
                .setOnClickListener(v -> cancelExport());

        // Replays any value stored before the views existed.
        setProgress(progress);
    }


    /** The cancel button: stops the editor's running save and closes. */
    public final void cancelExport() {
        if (activity != null) {
            activity.exportController.cancelExport();
        }
        dismissAllowingStateLoss();
    }

    public final void setProgress(int progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0.
        int clampedProgress = Math.max(0, Math.min(100, progress));
        this.progress = clampedProgress;

        // Both views stay null until onViewCreated runs, so an earlier call only updates the
        // stored value.
        if (progressIndicator != null) {
            progressIndicator.setProgressCompat(clampedProgress, true);
        }
        if (percentText != null) {
            // Formats with the default locale, so 42 prints as "42%" using that locale's digits.
            percentText.setText(String.format(Locale.getDefault(), "%d%%", clampedProgress));
        }
    }

}
