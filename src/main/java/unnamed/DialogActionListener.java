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
        // The kept settings become the cutter's own (what the save sheet starts from), no longer a preview.
        mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor editor = fragment.editor;
        if (editor != null && editor.model.pendingExportOptions != null) {
            editor.model.exportOptions = editor.model.pendingExportOptions;
            editor.model.pendingExportOptions = null;
            editor.updateGraphState();
            editor.updateSetButtons();
        }
    }
}
