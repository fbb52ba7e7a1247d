package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

/**
 * Back-press handlers of the app's screens; kind picks the screen and target is that screen.
 */
public final class LiveDataObserver extends OnBackPressedCallback {
    public final Object target;
    public final byte kind;

    public LiveDataObserver(Object target, byte kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    /** Kind 4: the media picker; enabled while a folder is open. */
    public LiveDataObserver(MediaPickerFragment picker, boolean enabled) {
        super(enabled);
        this.target = picker;
        this.kind = 4;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 0:
                // The cutter asks before leaving unsaved changes or a save in progress.
                ((ActivityAudioEditor) target).exportController.showDiscardDialog();
                break;
            case 1:
                // The video converter asks before leaving a running job or unconfirmed marks.
                ((ActivityConvert) target).handleBackPressed();
                break;
            case 4: {
                // The media picker leaves the open folder for the folder list.
                MediaPickerFragment picker = (MediaPickerFragment) target;
                picker.folderPath = null;
                picker.updateList();
                break;
            }
            case 2: {
                // The video player pops a fragment first and leaves only when none is left.
                ActivityVideoPlayback playback = (ActivityVideoPlayback) target;
                FragmentManager fm = playback.getSupportFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStackImmediate();
                } else {
                    playback.finishWithOrientationReset();
                }
                break;
            }
            case 3:
                // The tag editor asks before discarding unsaved changes.
                ((Activity_EditTag) target).confirmDiscard();
                break;
            case 6: {
                // The home screen pops a folder opened over the tabs (FragmentReplacer's back
                // stack entry) first; otherwise the rate prompt or the double-press exit.
                MainActivity home = (MainActivity) target;
                if (home.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    home.getSupportFragmentManager().popBackStack();
                } else {
                    home.handleBackPress();
                }
                break;
            }
            default:
                break;
        }
    }
}
