package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import editorkit.audioeditor.record.TakeLevelsView;

import java.util.Locale;

/**
 * The take recorder panel of the multitrack editor: records a take into a track ("track"
 * argument, "new" for a new one) and shows the countdown, the elapsed time and the input level as
 * the view model publishes TakeProgress states (MultiCallback.onResult).
 */
public class PickerDialog extends BaseDialogFragment {
    public AudioEditorViewModel viewModel;
    /** The take's clip limits: its longest length and, when known, its level data. */
    public TakeClip clipHolder;
    public Dialog dialog;
    public boolean cancelable = true;
    /** Dismiss rather than reset when the take state goes back to idle. */
    public boolean keepOpen;
    public boolean recording;
    /** The countdown last written to countText; -1 forces the next write. */
    public int lastCount = -1;

    public View progressView;
    public View infoView;
    public View contentView;
    public View detailView;
    public View footerView;
    public CompoundButton checkBox;
    public TextView titleText;
    public TextView countText;
    public TextView timeText;
    public TakeLevelsView levelsView;
    public MaterialButton iconButton;
    public View resetButton;

    /** Length limit and level data of the clip a take records into. */
    public static final class TakeClip {
        public long durationUs;
        public float[] levels;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public final Locale getLocale() {
        return getResources().getConfiguration().getLocales().get(0);
    }

    /** The string resource formatted with the arguments. */
    public final String getString(Object[] args, int resId) {
        return getString(resId, args);
    }

    /** Dismisses the panel, also after its state is saved. */
    public final void dismissSafely() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** The close button: stops a running take and closes the panel. */
    public final void cancel() {
        if (recording && viewModel != null) {
            viewModel.stopPreviewOrRecording();
        }
        recording = false;
        dismissSafely();
    }
}
