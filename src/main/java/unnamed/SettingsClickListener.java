/*
 * One click listener class serves two buttons of a RecorderFragment, chosen by kind. Kind 0 builds
 * a confirmation dialog whose positive button runs a ConfirmListener. The dialog is kept in the
 * fragment's dialog field, and a ClearOnDismissListener is attached to it. Any other kind resets
 * the recorder's sample rate chips, pan law chips, edge fade slider and link switch to the values
 * of a freshly created default AudioProject.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import editorkit.audioeditor.ui.EditorSlider;

import java.util.Arrays;

public final class SettingsClickListener implements View.OnClickListener {
    public final byte kind;
    public final RecorderFragment fragment;

    public SettingsClickListener(RecorderFragment recorderFragment, byte kind) {
        this.kind = kind;
        this.fragment = recorderFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.kind;
        RecorderFragment recorderFragment = this.fragment;
        switch (b) {
            case 0:
                Dialog dialog = recorderFragment.dialog;
                // A new dialog is built only when none exists or the stored one is not showing, so
                // repeated taps don't stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(recorderFragment.requireContext(), 2131952575);
                    alertDialogBuilder2.setTitle(2131886573);
                    alertDialogBuilder2.setMessage(2131886574);
                    alertDialogBuilder2.setPositiveButton(2131887631, new ConfirmListener(recorderFragment, (byte) 0));
                    alertDialogBuilder2.setNegativeButton(2131886837, null);
                    ClearOnDismissListener dismissListener = new ClearOnDismissListener(recorderFragment);
                    ((DialogParams) alertDialogBuilder2.params).onDismissListener = dismissListener;
                    recorderFragment.dialog = alertDialogBuilder2.create();
                    recorderFragment.dialog.show();
                }
                return;
            default:
                // While the fragment's ready flag is false, the reset does nothing.
                if (recorderFragment.ready) {
                    AudioProject createDefault = AudioProject.createDefault();
                    // Arrays.binarySearch returns a negative number when the default rate is not
                    // in SAMPLE_RATES, and indexOf returns -1 for an unknown pan law. Math.max
                    // turns either case into chip 0.
                    BaseAudioSheetFragment.checkChipByTag(recorderFragment.sampleRateChips, Math.max(0, Arrays.binarySearch(AudioProject.SAMPLE_RATES, createDefault.sampleRate)));
                    BaseAudioSheetFragment.checkChipByTag(recorderFragment.panLawChips, Math.max(0, Arrays.asList(AudioProject.PAN_LAWS).indexOf(createDefault.panLaw)));
                    EditorSlider editorSlider = recorderFragment.edgeFadeSlider;
                    // The slider receives edgeFadeUs divided by 1000; for example, 5000 becomes
                    // 5.0.
                    BaseAudioSheetFragment.setSnappedValue(createDefault.edgeFadeUs / 1000.0d, editorSlider);
                    recorderFragment.linkSwitch.setChecked(createDefault.linkMode);
                }
                return;
        }
    }
}
