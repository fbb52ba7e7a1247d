/*
 * Sheet for renaming a marker, region or asset. inflateContent builds a single-line text field.
 * onPrepared fills it from the item matching the argument id, or dismisses if none matches.
 * onSkipped sends the typed text as a PendingEdit command, and onSaveInstanceState keeps the typed
 * text under "text" for onPrepared to restore.
 */
package unnamed;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputDialogFragment extends BaseAudioSheetFragment {
    public TextInputEditText editText;

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        final AppCompatEditText text = this.editText;
        // The field exists only after inflateContent, and its text may be null.
        if (text != null && text.getText() != null) {
            bundle.putString("text", this.editText.getText().toString());
        }
    }

    @Override
    public final boolean isRegularSheet() {
        return false;
    }

    @Override
    public final boolean allowsHiding() {
        return false;
    }

    @Override
    public final int getTitleResId() {
        return 2131887386;
    }

    @Override
    public final void onSkipped() {
        // Null text becomes an empty string.
        final CharSequence text = this.editText.getText();
        final String s = (text != null) ? text.toString() : "";
        final AudioProject activeDraft = this.viewModel.activeDraft;
        // An id found as an asset in the active draft gets the kind-0 edit. Anything else,
        // including the case with no active draft, gets the kind-2 edit under another command.
        if (activeDraft != null && activeDraft.findAsset(this.getArgId()) != null) {
            this.viewModel.runCommand(2131886457, null, new PendingEdit(this.getArgId(), s, (byte) 0));
            return;
        }
        this.viewModel.runCommand(2131887473, null, new PendingEdit(this.getArgId(), s, (byte) 2));
    }

    // Fills the field with the label of the marker, region or asset matching the argument id.
    @Override
    public final void onPrepared(final AudioProject audioProject, final Bundle bundle) {
        final Marker marker = audioProject.findMarker(this.getArgId());
        AudioClip audioAsset = null;
        final Region region;
        // Lookups stop at the first hit, in marker, region, asset order, so an id found as a
        // marker is never checked as a region or asset.
        if (marker == null) {
            region = audioProject.findRegion(this.getArgId());
        } else {
            region = null;
        }
        if (marker == null && region == null) {
            audioAsset = audioProject.findAsset(this.getArgId());
        }
        if (marker == null && region == null && audioAsset == null) {
            this.dismiss();
            return;
        }
        String text = "";
        // Saved text wins over the item's stored name. An asset with a null label leaves the field
        // empty.
        if (bundle != null) {
            text = bundle.getString("text", "");
        } else if (marker != null) {
            text = marker.name;
        } else if (region != null) {
            text = region.name;
        } else {
            final String label = audioAsset.label;
            if (label != null) {
                text = label;
            }
        }
        this.editText.setText(text);
        final EditText input = this.editText;
        // On restore the cursor goes to the end; on first show the whole text is selected so
        // typing replaces it.
        if (bundle != null) {
            input.setSelection(text.length());
        } else {
            input.selectAll();
        }
        this.editText.requestFocus();
    }

    @Override
    public final void inflateContent(final LayoutInflater layoutInflater) {
        // The edit text is built from the layout's context, made single-line, and then nested
        // inside the layout.
        final TextInputLayout textInputLayout = new TextInputLayout(this.requireContext());
        (this.editText = new TextInputEditText(textInputLayout.getContext())).setSingleLine(true);
        // 6 is EditorInfo.IME_ACTION_DONE.
        this.editText.setImeOptions(6);
        // Every edit passes through LabelInputFilter.
        this.editText.setFilters(new InputFilter[] { new LabelInputFilter() });
        textInputLayout.addView(this.editText);
        this.container.addView(textInputLayout);
    }
}
