package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click on a row of a list; kind says which list. Kind 2: a row of VideoListAdapter plays the
 * adapter's videos from that row on. Kind 5: the export settings' cover art choice (a
 * ServiceHelper's dialog): the second entry removes the cover.
 */
public final class ItemClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Object owner;
    public final int position;
    public final byte kind;

    public ItemClickListener(ServiceHelper owner, byte kind) {
        this.owner = owner;
        this.position = -1;
        this.kind = kind;
    }

    public ItemClickListener(VideoListAdapter owner, int position, byte kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        VideoListAdapter adapter = (VideoListAdapter) owner;
        FileUtils.openVideoPlayback(adapter.context, FileUtils.extractPaths(adapter.items), position);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            ((ServiceHelper) owner).resolveSummary(ViewHolder.COVER_ART, null);
        }
        dialog.dismiss();
    }
}
