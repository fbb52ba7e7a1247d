package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Choices of the cutter save sheet's popups; the item id is the value. Kind 0 sets the bitrate,
 * kind 1 the target (0 a music file, 1 alarm, 2 notification, 3 ringtone).
 */
public final class AudioCutterListener implements PopupMenu.OnMenuItemClickListener {
    public final SaveAudioFragment fragment;
    public final byte kind;

    public AudioCutterListener(SaveAudioFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (kind == 0) {
            fragment.options.bitrate = item.getItemId();
        } else {
            fragment.options.noiseLevel = item.getItemId();
        }
        fragment.refreshInfo();
        return true;
    }
}
