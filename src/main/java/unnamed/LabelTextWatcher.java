package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Kind 1: the cutter save sheet's name field; the text becomes the output label. */
public final class LabelTextWatcher implements TextWatcher {
    public final SaveAudioFragment fragment;
    public final byte kind;

    public LabelTextWatcher(SaveAudioFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.options.label = s.toString();
        fragment.updateSaveState();
    }
}
