/*
 * One listener class serves two screens. The constructor used sets exactly one of fragment or
 * sheet, and onClick routes by which one is non-null. The same kind value therefore selects a
 * different action in each screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.cutter.CutterPostSaveBottomSheet;

// Click handlers for BaseAudioSheetFragment, chosen by kind:
//   kind=0  → cancel the dialog, or pulse the primary button when the key is current
//   kind=1  → mark cancelled, apply or skip, then dismiss
//   kind=2  → cancel the dialog
//   default → toggle playback
// and for the cutter's CutterPostSaveBottomSheet (sheet set), see onSheetClick.
public final class SheetClickListener implements View.OnClickListener {
	/**
	 * Read against the fragment branches in onClick when fragment is set, or against onSheetClick
	 * when sheet is set.
	 */
	public final byte kind;
	public final BaseAudioSheetFragment fragment;
	public final CutterPostSaveBottomSheet sheet;

	public SheetClickListener(BaseAudioSheetFragment fragment, byte kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.sheet = null;
	}

	public SheetClickListener(CutterPostSaveBottomSheet sheet, byte kind) {
		this.kind = kind;
		this.fragment = null;
		this.sheet = sheet;
	}

	@Override
	public final void onClick(View view) {
		// A non-null sheet means the second constructor ran, so fragment is null and must not be
		// used.
		if (this.sheet != null) {
			onSheetClick(view);
			return;
		}
		byte kind = this.kind;
		BaseAudioSheetFragment fragment = this.fragment;
		switch (kind) {
			case 0:
				Dialog dialog = fragment.getDialog();
				// Does nothing unless the dialog exists, is showing and the fragment is shown as a
				// dialog.
				if (dialog != null && dialog.isShowing() && fragment.getShowsDialog()) {
					if (fragment.isRegularSheet() && fragment.editEnabled) {
						AudioEditorViewModel viewModel = fragment.viewModel;
						String key = fragment.getStorageKey();
						// When the undo stack reports this sheet's key as current, the cancel is
						// skipped.
						if (viewModel.undoStack.isCurrent(key)) {
							// Keep the dialog open and pulse the primary button instead.
							View button = fragment.primaryButton;
							// Visibility 0 is View.VISIBLE; a hidden or missing button gets no
							// animation, but the dialog still stays open.
							if (button != null && button.getVisibility() == 0) {
								fragment.primaryButton.performHapticFeedback(6);
								// The running animation is stopped and the scale reset to 1, so
								// quick repeated taps each start from the normal size.
								fragment.primaryButton.animate().cancel();
								fragment.primaryButton.setScaleX(1f);
								fragment.primaryButton.setScaleY(1f);
								// Grows the button to 1.25 times over 110 ms; the EditorCallback
								// passed to withEndAction runs when the growth ends.
								fragment.primaryButton.animate().scaleX(1.25f).scaleY(1.25f).setDuration(110).withEndAction(new EditorCallback(fragment, (byte) 25)).start();
							}
							return;
						}
					}
					dialog.cancel();
				}
				return;
			case 1:
				if (fragment.isOverlayEnabled()) {
					// cancelled is set before applyChanges or onSkipped runs, so both see it
					// already true.
					fragment.cancelled = true;
					if (fragment.isRegularSheet()) {
						fragment.applyChanges();
					} else {
						fragment.onSkipped();
					}
					fragment.g0();
				}
				return;
			case 2:
				// requireDialog throws IllegalStateException when the fragment has no dialog.
				fragment.requireDialog().cancel();
				return;
			default:
				fragment.viewModel.togglePlayback();
				return;
		}
	}

	// The cutter post-save sheet's buttons: 0 play or pause the preview, 1 set the file as a system
	// sound, 2 share it, 3 open it in the cutter, 4 show the saved files, and every one but play
	// closes the sheet.
	public final void onSheetClick(View view) {
		File file;
		switch (this.kind) {
		    case 0:
		        CutterPostSaveBottomSheet cutterPostSaveBottomSheet = this.sheet;
		        android.media.MediaPlayer mediaPlayer = cutterPostSaveBottomSheet.previewPlayer;
		        // Clicks are ignored until a player exists and previewReady is set.
		        if (mediaPlayer == null || !cutterPostSaveBottomSheet.previewReady) {
		            return;
		        }
		        if (mediaPlayer.isPlaying()) {
		            cutterPostSaveBottomSheet.previewPlayer.pause();
		            // Pausing also calls waveformLoader.abandon() and shows the play icon.
		            cutterPostSaveBottomSheet.waveformLoader.abandon();
		            cutterPostSaveBottomSheet.setPlayIcon(false);
		            return;
		        } else {
		            // Playback starts only when waveformLoader.request() returns true; otherwise
		            // the click does nothing.
		            if (cutterPostSaveBottomSheet.waveformLoader.request()) {
		                cutterPostSaveBottomSheet.previewPlayer.start();
		                cutterPostSaveBottomSheet.setPlayIcon(true);
		                // Posting progressTicker to the handler starts progress updates along with
		                // playback.
		                cutterPostSaveBottomSheet.handler.post(cutterPostSaveBottomSheet.progressTicker);
		                return;
		            }
		            // Cases 0, 1 and 2 all return here or earlier, so only cases 3, 4 and other
		            // kinds reach dismiss at the end.
		            return;
		        }
		    case 1:
		        CutterPostSaveBottomSheet cutterPostSaveBottomSheet2 = this.sheet;
		        Context context = cutterPostSaveBottomSheet2.getContext();
		        // The chooser opens only when ensureWriteSettings returns true for the activity.
		        if (MediaUtils.ensureWriteSettings(cutterPostSaveBottomSheet2.getActivity())) {
		            String[] strArr = {cutterPostSaveBottomSheet2.getString(R.string.ringtone), cutterPostSaveBottomSheet2.getString(R.string.alarm), cutterPostSaveBottomSheet2.getString(R.string.notification)};
		            // Paired by index with the three labels, so the chosen item's position selects
		            // the value FormatChoiceListener receives.
		            int[] iArr = {1, 4, 2};
		            AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(context, 0);
		            alertDialogBuilder2.setTitle(R.string.action_setas);
		            FormatChoiceListener formatChoiceListener = new FormatChoiceListener(cutterPostSaveBottomSheet2, context, iArr, (byte) 1);
		            AlertParams alertParams = (AlertParams) alertDialogBuilder2.P;
		            alertParams.mItems = strArr;
		            alertParams.mOnClickListener = formatChoiceListener;
		            // A null listener makes the cancel button just close the dialog.
		            alertDialogBuilder2.setNegativeButton(android.R.string.cancel, null);
		            alertDialogBuilder2.show();
		            return;
		        }
		        return;
		    case 2:
		        // Any exception while building or sending the share is caught, and the click ends
		        // with no message.
		        try {
		            ArrayList arrayList = new ArrayList();
		            arrayList.add(this.sheet.audioFile.getAbsolutePath());
		            MediaUtils.shareFiles(this.sheet.getContext(), arrayList);
		            return;
		        } catch (Exception unused) {
		            return;
		        }
		    case 3:
		        CutterPostSaveBottomSheet cutterPostSaveBottomSheet3 = this.sheet;
		        ActivityAudioEditor activityAudioEditor = cutterPostSaveBottomSheet3.editor;
		        // Loads the file into the editor only when the editor exists and audioFile is a
		        // regular file; the sheet is dismissed either way.
		        if (activityAudioEditor != null && (file = cutterPostSaveBottomSheet3.audioFile) != null && file.isFile()) {
		            CutterViewModel s = activityAudioEditor.model;
		            String absolutePath = file.getAbsolutePath();
		            s.getClass();
		            s.loadFile(absolutePath, "", "", false, false);
		            break;
		        }
		        break;
		    case 4:
		        FragmentActivity activity = this.sheet.editor;
		        if (activity != null) {
		            // Shows a new TrimmedAudioFragment under the tag trimmed_audio.
		            FragmentUtils.showFragment(activity.getSupportFragmentManager(), new TrimmedAudioFragment(), "trimmed_audio");
		            break;
		        }
		        break;
		    default:
		        break;
		}
		// Reached only by kinds 3, 4 and any other value.
		this.sheet.dismiss();
	}
}
