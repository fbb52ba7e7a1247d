package unnamed;

import android.view.View;

/**
 * Kind 0: a long press on a row of the media details dialog copies its value.
 */
public final class CopyLongClickListener implements View.OnLongClickListener {
    public final MediaInfoDialog dialog;
    public final InfoRow row;
    public final byte kind;

    public CopyLongClickListener(MediaInfoDialog dialog, InfoRow row, byte kind) {
        this.dialog = dialog;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        dialog.copyToClipboard(row.value);
        return true;
    }
}
