package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

/**
 * Asks before the selected projects are deleted. Its arguments hold the projects' keys under
 * "keys"; confirming hands them back to the projects list as the "delete_projects" result.
 */
public final class DeleteProjectsDialog extends BaseFragment {
	@Override
	public final Dialog onCreateDialog(Bundle bundle) {
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(requireContext(), 2131952386);
		AlertDialogBuilder2 alertDialogBuilder = new AlertDialogBuilder2(contextThemeWrapper, 0);
		alertDialogBuilder.setTitle(mp3.cutter.ringtone.maker.trimmer.R.string.delete_projects_title);
		alertDialogBuilder.setPositiveButton(mp3.cutter.ringtone.maker.trimmer.R.string.delete_file,
				(dialog, which) -> getParentFragmentManager().setFragmentResult("delete_projects", new Bundle(requireArguments())));
		alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
		return alertDialogBuilder.create();
	}
}
