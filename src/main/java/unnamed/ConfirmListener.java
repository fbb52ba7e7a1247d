package unnamed;

import android.content.DialogInterface;

/** Positive buttons of confirmation dialogs, by kind: 0 the recording settings sheet's record confirmation. */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final byte kind;

    public ConfirmListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RecorderFragment fragment = (RecorderFragment) target;
        if (!fragment.busy) {
            fragment.startRecording();
        }
    }
}
