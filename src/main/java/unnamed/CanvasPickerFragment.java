package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import editorkit.videoeditor.EditorActivity;

/**
 * Picks the canvas shape of the video project (tag "canvas-picker"). Arguments: "initial", the
 * CanvasFormat preselected, and "showFit", whether the fit/fill choice for a new project shows.
 * OK goes to ResizeDialogClickListener; cancelling the picker of a project not yet made closes the
 * editor.
 */
public final class CanvasPickerFragment extends DialogFragment {
    /** Set once a choice is applied, so the dismissal does not close the editor. */
    public boolean resizing;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        CanvasFormat initial = CanvasFormat.valueOf(args.getString("initial", "ORIGINAL"));
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        RadioGroup group = new RadioGroup(requireContext());
        String[] labels = getResources().getStringArray(R.array.p4_canvas_formats);
        for (CanvasFormat format : CanvasFormat.values()) {
            RadioButton button = new RadioButton(requireContext());
            button.setId(android.view.View.generateViewId());
            button.setTag(format);
            button.setText(labels[format.ordinal()]);
            group.addView(button);
            if (format == initial) {
                group.check(button.getId());
            }
        }
        content.addView(group);
        MaterialButtonToggleGroup fitGroup = new MaterialButtonToggleGroup(requireContext());
        fitGroup.setSingleSelection(true);
        MaterialButton fit = new MaterialButton(requireContext());
        fit.setId(android.view.View.generateViewId());
        fit.setText(R.string.p4_canvas_fit);
        MaterialButton fill = new MaterialButton(requireContext());
        fill.setId(2131296601);
        fill.setText(R.string.p4_canvas_fill);
        fitGroup.addView(fit);
        fitGroup.addView(fill);
        fitGroup.check(fit.getId());
        fitGroup.setVisibility(args.getBoolean("showFit", false) ? android.view.View.VISIBLE : android.view.View.GONE);
        content.addView(fitGroup);
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.p4_canvas_title)
                .setView(content)
                .setPositiveButton(android.R.string.ok,
                        new ResizeDialogClickListener(this, content, group, initial, fitGroup))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!resizing && getActivity() instanceof EditorActivity && !requireActivity().isChangingConfigurations()) {
            EditorActivity activity = (EditorActivity) requireActivity();
            if (activity.viewModel.stateHolder.getValue() == LoadState.EMPTY) {
                activity.finish();
            }
        }
    }
}
