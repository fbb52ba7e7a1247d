/*
 * Enters the audio list's selection mode on a long press and selects the pressed row.
 */
package audio.list;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.CommonUtils;

public final class RowLongClickListener implements View.OnLongClickListener {

    public final AudioAdapter adapter;

    public final int position;


    public RowLongClickListener(AudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public boolean onLongClick(View v) {
        // Returning false while a mode is active leaves the press unconsumed; row clicks handle
        // selection then.
        if (adapter.actionMode != null) {
            return false;
        }
        AppCompatActivity activity = (AppCompatActivity) adapter.context;
        // actionMode must be stored before toggleSelection, which writes the title through it and
        // would throw on null.
        adapter.actionMode = activity.startSupportActionMode(adapter.actionCallback);
        CommonUtils.tintActionModeBar(activity);
        if (adapter.selectedPositions != null) {
            AudioAdapter.toggleSelection(adapter, position);
            adapter.notifyItemChanged(position);
        }
        return true;
    }
}
