/*
 * Builds a themed alert dialog with a text field for a project's new name and posts the trimmed
 * name back to the parent fragment manager. The positive button and the keyboard action use
 * listeners that receive this fragment and the field. renameProject copies the arguments, adds the
 * name and sets the result under the rename_project key.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

public final class RenameProjectDialog extends BaseFragment {
	@Override
	public final Dialog onCreateDialog(Bundle bundle) {
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(requireContext(), 2131952386);
		LayoutInflater cloneInContext = getLayoutInflater().cloneInContext(contextThemeWrapper);
		View inflate = cloneInContext.inflate(2131492945, null, false);
		final TextInputEditText textInputEditText = (TextInputEditText) inflate.findViewById(2131297217);
		// The field is prefilled from the title argument only on first creation, so text restored
		// after recreation is not overwritten.
		if (bundle == null) {
			textInputEditText.setText(requireArguments().getString("title", ""));
			textInputEditText.selectAll();
		}
		AlertDialogBuilder2 alertDialogBuilder = new AlertDialogBuilder2(contextThemeWrapper, 2131952628);
		alertDialogBuilder.setTitle(2131887231);
		((AlertParams) alertDialogBuilder.params).view = inflate;
		alertDialogBuilder.setPositiveButton(2131887487, new RenameDialogClickListener(this, textInputEditText));
		alertDialogBuilder.setNegativeButton(2131886837, null);
		final AlertDialog dialog = alertDialogBuilder.create();
		textInputEditText.setOnEditorActionListener(new RenameEditorActionListener(this, textInputEditText, dialog));
		dialog.setOnShowListener(new TextFieldFocusListener(textInputEditText));
		if (dialog.getWindow() != null) {
			// Mode 4 is SOFT_INPUT_STATE_VISIBLE, which asks for the soft keyboard to show with
			// the dialog.
			dialog.getWindow().setSoftInputMode(4);
		}
		return dialog;
	}

	public final void renameProject(TextInputEditText textInputEditText) {
		// Copying the arguments keeps every original key, such as title, in the result alongside
		// the new name.
		Bundle bundle = new Bundle(requireArguments());
		String obj = "";
		if (textInputEditText.getText() != null) {
			obj = textInputEditText.getText().toString().trim();
		}
		bundle.putString("name", obj);
		getParentFragmentManager().setFragmentResult("rename_project", bundle);
	}
}
