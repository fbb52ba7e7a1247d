package unnamed;

import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;

/** Kind 0: the track sheet's link button, marking the track as selected (linked) or not. */
public final class ButtonStateListener implements MaterialButton.OnCheckedChangeListener {
    public final CurvesFragment fragment;
    public final byte kind;

    public ButtonStateListener(CurvesFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(MaterialButton button, boolean isChecked) {
        CurvesFragment f = fragment;
        f.viewModel.runCommand(2131886725, f.getStorageKey(), new SelectAction(f.getArgId(), isChecked, (byte) 1));
        ViewCompat.setStateDescription(button, isChecked ? f.q(2131886726) : "");
        f.rebuildItemList();
    }
}
