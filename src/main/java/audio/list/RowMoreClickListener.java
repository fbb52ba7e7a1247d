/*
 * Shows the overflow popup for one audio row, always with menu_cut_audio, and hands item clicks to
 * a MoreMenuItemListener built from this listener, which carries the adapter and position.
 */
package audio.list;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import mp3.cutter.ringtone.maker.trimmer.R;

public final class RowMoreClickListener implements View.OnClickListener {

    public final AudioAdapter adapter;

    public final int position;


    public RowMoreClickListener(AudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_cut_audio, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MoreMenuItemListener(this));
        popupMenu.show();
    }
}
