/*
 * One click listener shared by two dialogs of the tag editor, told apart by mode.
 */
package unnamed;

import android.content.DialogInterface;

import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;

public final class TagEditDialogListener implements DialogInterface.OnClickListener {
    public final byte mode;
    public final Activity_EditTag activity;

    public TagEditDialogListener(Activity_EditTag editTag, byte mode) {
        this.mode = mode;
        activity = editTag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 finishes the editor with its result, and any other mode saves the tags, passing
        // true, whatever button index was clicked.
        switch(mode) {
            case(0):
                int ignored = Activity_EditTag.DEFAULT_FLAG;
                activity.finishWithResult();
                break;
            default:
                int unused = Activity_EditTag.DEFAULT_FLAG;
                activity.saveTags(true);
                break;
        }
    }
}
