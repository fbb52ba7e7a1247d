/*
 * Chooser sheet for one track, identified by the argument id. It lists the track's parameters
 * grouped under section headers, then its clips, each with a summary of that clip's parameters.
 * Clip rows get two click listeners, one on the row and one on an inner button. resetToDefault
 * asks for confirmation before its listener acts. A normal dismissal opens a CurvesFragment for
 * the same track.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public final class TrackActionsDialog extends ChooserFragment {
	@Override
	public final float getSheetHeightRatio() {
		return 0.9f;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		FragmentManager fragmentHost = null;
		boolean changingConfigurations = getActivity() != null && getActivity().isChangingConfigurations();
		if (isAdded()) {
			fragmentHost = getParentFragmentManager();
		}
		super.onDismiss(dialogInterface);
		// Nothing follows the dismissal during a configuration change, when collapsed is set,
		// without a fragment manager, or once that manager's state is saved.
		if (changingConfigurations || collapsed || fragmentHost == null || fragmentHost.isStateSaved()) {
			return;
		}
		AudioEditorViewModel viewModel = this.viewModel;
		AudioProject project = viewModel == null ? null : viewModel.activeDraft;
		// The track must still exist in the active draft; a track that is no longer found opens
		// nothing.
		if (project == null || project.findSubLayer(getArgId()) == null) {
			return;
		}
		String tag = getArgId();
		Checks.show(fragmentHost, new CurvesFragment(), tag, "track");
	}

	@Override
	public final String getDescriptionText(AudioProject audioProject) {
		// Returns null when the track is not found, which resetToDefault treats as nothing to
		// reset.
		EditorState identifier = audioProject.findSubLayer(getArgId());
		if (identifier != null) {
			return ExecutorHub.describeLayer(getResources(), audioProject, identifier);
		}
		return null;
	}

	@Override
	public final boolean populateRows(AudioProject audioProject, LayoutInflater layoutInflater, LinearLayout linearLayout) {
		String identifier = getArgId();
		List<AudioParameter> paramsList = TimelineUtil.getParameters(audioProject, identifier);
		int style = 0;

		for (AudioParameter parameter : paramsList) {
			int style2 = parameter.type;
			// Types 2 and 3 fold into group 1 and share its header. For types 1, 2, 4, the headers
			// appear for 1 and then 4, with none for 2.
			if (style2 == 2 || style2 == 3) {
				style2 = 1;
			}
			// A section header is added whenever the parameter group changes.
			if (style2 != style) {
				if (style2 == 1) {
					ChooserFragment.applyLayoutSpacing(linearLayout, 2131886391);
				} else if (style2 == 4) {
					ChooserFragment.applyLayoutSpacing(linearLayout, 2131886210);
				} else if (style2 == 5) {
					ChooserFragment.applyLayoutSpacing(linearLayout, 2131886251);
				}
				style = style2;
			}

			addDetailRow(audioProject, layoutInflater, linearLayout, parameter, new DispatchTask6(this, parameter, (byte) 24));
		}

		List<AudioClip> clipsList = TimelineUtil.getClips(audioProject, identifier);
		if (!clipsList.isEmpty()) {
			ChooserFragment.applyLayoutSpacing(linearLayout, 2131886168);
		}

		for (AudioClip audioClip : clipsList) {
			StringBuilder sb = new StringBuilder();
			for (AudioParameter parameter3 : (List<AudioParameter>) TimelineUtil.getClipParameters(audioProject, audioClip.title)) {
				// The separator string goes only between entries, never before the first one.
				if (sb.length() > 0) {
					sb.append(getString(2131886398));
				}
				sb.append(ClockSource.formatParameter(getResources(), audioProject, parameter3));
			}

			String asString = audioClip.label;
			if (asString == null || asString.isEmpty()) {
				asString = getString(2131886736);
			}

			Object[] stuff = new Object[2];
			stuff[0] = getString(2131886192);
			stuff[1] = asString;

			View view = ClockSource.inflateRow(layoutInflater, linearLayout, 2131230950, asString, sb, audioProject.isLocked(audioClip) ? 0 : 2131230998, formatString(stuff, 2131887416));
			String clipId = audioClip.title;
			// Mode 0 handles the inner button and mode 1 the whole row, both keyed by the clip's
			// title.
			TrackClickListener listener = new TrackClickListener(this, clipId, (byte) 0);
			View button = view.findViewById(2131296405);
			button.setOnClickListener(listener);

			TrackClickListener listener2 = new TrackClickListener(this, clipId, (byte) 1);
			view.setOnClickListener(listener2);
		}

		// True when anything was listed; false for a track with neither parameters nor clips.
		return !paramsList.isEmpty() || !clipsList.isEmpty();
	}

	@Override
	public final void resetToDefault() {
		AudioProject activeDraft = viewModel.activeDraft;
		final String descriptionText = activeDraft != null ? getDescriptionText(activeDraft) : null;
		if (descriptionText == null) {
			return;
		}
		AlertDialogBuilder2 alertDialogBuilder = new AlertDialogBuilder2(requireContext(), 0);
		String titleText = formatString(new Object[]{descriptionText}, 2131886730);

		((AlertParams) alertDialogBuilder.params).title = titleText;
		alertDialogBuilder.setMessage(2131886729);
		alertDialogBuilder.setNegativeButton(2131886837, null);

		// The reset runs in the positive-button listener, only after the user confirms; the
		// negative button just closes the dialog.
		final ResetClickListener listener = new ResetClickListener(this, (byte) 2);
		alertDialogBuilder.setPositiveButton(2131887631, listener);
		alertDialogBuilder.show();
	}

	@Override
	public final int getEmptyMessageRes() {
		return 2131886170;
	}

	@Override
	public final int getRetryMessageRes() {
		return 2131886728;
	}
}
