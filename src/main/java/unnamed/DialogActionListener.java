package unnamed;

import android.content.DialogInterface;

/** Kind 3: the effects dialog's OK button, which keeps the chosen settings and applies them. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final EffectsDialogFragment fragment;
    public final byte kind;

    public DialogActionListener(EffectsDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.confirmed = true;
        fragment.previewEnabled = false;
        fragment.applyToEditor();
    }
}
