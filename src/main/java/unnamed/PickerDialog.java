package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import editorkit.audioeditor.AudioTimelineEditorActivity;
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

    /**
     * The panel's views: the close, record/stop and discard buttons act through
     * RecordActionListener (kinds 0, 1 and 2), the mute-others box keeps its preference, and the
     * view model's take state drives the panel through MultiCallback.onResult.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ((AudioTimelineEditorActivity) requireActivity()).viewModel;
        View view = inflater.inflate(R.layout.h4_take_recorder, container, false);
        titleText = view.findViewById(R.id.h4_take_title);
        infoView = view.findViewById(R.id.h4_take_info);
        checkBox = view.findViewById(R.id.h4_take_mute_others);
        progressView = view.findViewById(R.id.h4_take_progress);
        contentView = view.findViewById(R.id.h4_take_content);
        countText = view.findViewById(R.id.h4_take_count);
        timeText = view.findViewById(R.id.h4_take_time);
        levelsView = view.findViewById(R.id.h4_take_levels);
        detailView = view.findViewById(R.id.h4_take_detail);
        footerView = view.findViewById(R.id.h4_take_footer);
        iconButton = view.findViewById(R.id.h4_take_record);
        resetButton = view.findViewById(R.id.h4_take_reset);
        clipHolder = new TakeClip();
        AudioProject draft = viewModel.activeDraft;
        clipHolder.durationUs = draft != null ? draft.totalLength() : 0L;
        checkBox.setChecked(AppPrefs.get(viewModel.appContext).getBoolean("audioeditor_take_mute_others", true));
        checkBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, (byte) 14));
        view.findViewById(R.id.h4_take_close).setOnClickListener(new RecordActionListener(this, (byte) 0));
        iconButton.setOnClickListener(new RecordActionListener(this, (byte) 1));
        resetButton.setOnClickListener(new RecordActionListener(this, (byte) 2));
        MultiCallback state = new MultiCallback(this, (byte) 21);
        viewModel.takeRecording.observe(getViewLifecycleOwner(), state::onResult);
        return view;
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
