/*
 * Button clicks of several screens, told apart by kind; target is the screen or view the button
 * belongs to. Kind 13: the video folders tab's "allow" button asks for the media permissions
 * through the tab's launcher. Kind 9: a sheet slider's reset button sets its neutral value; kind 4:
 * a chooser sheet's reset button; kind 6: the cutter's effects dialog's reset button; kind 2 (dialog
 * button): the track changes sheet's confirmed reset.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

public final class ResetClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Object target;
    public final byte kind;

    public ResetClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 9: {
                editorkit.audioeditor.ui.EditorSlider slider = (editorkit.audioeditor.ui.EditorSlider) target;
                if (slider.neutralValue != null) {
                    slider.setValueAsUser(slider.neutralValue);
                }
                break;
            }
            case 4:
                ((ChooserFragment) target).resetToDefault();
                break;
            case 6: {
                // The cutter's effects dialog: its five effects go back to their defaults.
                EffectsDialogFragment fragment = (EffectsDialogFragment) target;
                AudioSettings defaults = new AudioSettings();
                AudioSettings settings = fragment.effectSettings;
                settings.speed = defaults.speed;
                settings.pitch = defaults.pitch;
                settings.volume = defaults.volume;
                settings.fadeIn = defaults.fadeIn;
                settings.fadeOut = defaults.fadeOut;
                fragment.updateSliders();
                fragment.applyToEditor();
                break;
            }
            case 13: {
                FileListFragment fragment = (FileListFragment) target;
                fragment.launcher.launch(Build.VERSION.SDK_INT >= 33 ? PermissionHelper.permissionsApi33 : PermissionHelper.permissionsLegacy);
                break;
            }
            default:
                break;
        }
    }

    /** Kind 2: the track's mix goes back to its defaults and the changes list is rebuilt. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChooserFragment sheet = (ChooserFragment) target;
        sheet.viewModel.runCommand(sheet.getRetryMessageRes(), sheet.getStorageKey(), new TrackIdEdit(sheet.getArgId(), (byte) 4));
        sheet.refreshView();
    }
}
