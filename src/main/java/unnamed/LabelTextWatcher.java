package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/** Kind 1: the cutter save sheet's name field; the text becomes the output label. */
public final class LabelTextWatcher implements TextWatcher {
    public final SaveAudioFragment fragment;
    public final byte kind;

    /** Kind 9: the video converter's time field; typing clears the field's error. */
    public final TextInputLayout inputLayout;

    public LabelTextWatcher(SaveAudioFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
        this.inputLayout = null;
    }

    public LabelTextWatcher(TextInputLayout inputLayout, byte kind) {
        this.fragment = null;
        this.kind = kind;
        this.inputLayout = inputLayout;
    }

    /** Kind 0: the track sheet's name field; the text becomes the track's label. */
    public CurvesFragment trackSheet;

    public LabelTextWatcher(CurvesFragment trackSheet, byte kind) {
        this.fragment = null;
        this.kind = kind;
        this.inputLayout = null;
        this.trackSheet = trackSheet;
    }

    /** Kind 5: the media picker's search field; the list is filtered by the text. */
    public MediaPickerFragment picker;

    public LabelTextWatcher(MediaPickerFragment picker, byte kind) {
        this.fragment = null;
        this.kind = kind;
        this.inputLayout = null;
        this.picker = picker;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (kind == 5) {
            picker.searchQuery = s.toString();
            picker.updateList();
            return;
        }
        if (kind == 0) {
            trackSheet.viewModel.runCommand(2131887386, trackSheet.getStorageKey(),
                    new PendingEdit(trackSheet.getArgId(), s.toString(), (byte) 4));
            return;
        }
        if (kind == 9) {
            inputLayout.setError(null);
            return;
        }
        fragment.options.label = s.toString();
        fragment.updateSaveState();
    }
}
