/*
 * Starts the editor's selection mode on a long press and selects the pressed row.
 */
package audio.list;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import util.CommonUtils;

public final class EditorRowLongClickListener implements View.OnLongClickListener {

    public final EditorAdapter editor;

    public final int position;


    public EditorRowLongClickListener(EditorAdapter editor, int position) {
        this.editor = editor;
        this.position = position;
    }


    @Override
    public boolean onLongClick(View v) {
        // When a mode is already running, the press is not consumed and no selection change is
        // made here.
        if (editor.actionMode != null) {
            return false;
        }
        AppCompatActivity activity = (AppCompatActivity) editor.context;
        // actionMode is set before toggleSelection, so the selection code sees an active mode.
        editor.actionMode = activity.startSupportActionMode(editor.callback);
        CommonUtils.tintActionModeBar(activity);
        if (editor.selectedPositions != null) {
            EditorAdapter.toggleSelection(editor, position);
            editor.notifyItemChanged(position);
        }
        return true;
    }
}
