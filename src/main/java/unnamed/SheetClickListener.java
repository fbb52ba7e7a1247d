package unnamed;

import android.app.Dialog;
import android.view.View;

// Click handlers for BaseAudioSheetFragment, chosen by kind:
//   kind=0  → cancel the dialog, or pulse the primary button when the key is current
//   kind=1  → mark cancelled, apply or skip, then dismiss
//   kind=2  → cancel the dialog
//   default → toggle playback
public final class SheetClickListener implements View.OnClickListener {
	public final byte kind;
	public final BaseAudioSheetFragment fragment;

	public SheetClickListener(BaseAudioSheetFragment fragment, byte kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		byte kind = this.kind;
		BaseAudioSheetFragment fragment = this.fragment;
		switch (kind) {
			case 0:
				Dialog dialog = fragment.A0;
				if (dialog != null && dialog.isShowing() && fragment.v0) {
					if (fragment.isRegularSheet() && fragment.editEnabled) {
						AudioEditorViewModel viewModel = fragment.viewModel;
						String key = fragment.getStorageKey();
						if (viewModel.keyState.isCurrent(key)) {
							// Keep the dialog open and pulse the primary button instead.
							View button = fragment.primaryButton;
							if (button != null && button.getVisibility() == 0) {
								fragment.primaryButton.performHapticFeedback(6);
								fragment.primaryButton.animate().cancel();
								fragment.primaryButton.setScaleX(1f);
								fragment.primaryButton.setScaleY(1f);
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
				fragment.c0().cancel();
				return;
			default:
				fragment.viewModel.togglePlayback();
				return;
		}
	}
}
