/*
 * Opens the overflow popup for one editor row and keeps the adapter and row position for
 * AudioMenuItemListener.
 */
package audio.list;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import mp3.cutter.ringtone.maker.trimmer.R;
import sources.AudioSource;

public final class EditorMoreClickListener implements View.OnClickListener {

    public final EditorAdapter editor;

    public final int position;


    public EditorMoreClickListener(EditorAdapter editor, int position) {
        this.editor = editor;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.editor.context, view);
        AudioSource loader = this.editor.loader;

        // The menu depends on whether the editor has a loader: menu_editor_bsheet without one,
        // menu_cut_audio with one.
        if(loader == null) {
            popupMenu.getMenuInflater().inflate(R.menu.menu_editor_bsheet, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.menu_cut_audio, popupMenu.getMenu());
        }

        // A new listener is made for each popup, so each one acts on this row's position.
        popupMenu.setOnMenuItemClickListener(new AudioMenuItemListener(this));
        popupMenu.show();
    }
}
