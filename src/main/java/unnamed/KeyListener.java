/*
 * Back key handling of the list tabs: kind 0 (the files tab) ends a selection mode in progress,
 * kind 2 (the folder tab) goes up to the parent folder while there is one; either consumes the
 * key, which otherwise goes on to the activity.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class KeyListener implements View.OnKeyListener {
    public final Object target;
    public final byte kind;

    public KeyListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (kind == 0) {
            FileListViewModel viewModel = ((FileListFragment) target).viewModel;
            if (viewModel != null && viewModel.selectionMode != null) {
                viewModel.selectionMode.finish();
                viewModel.selectionMode = null;
                return true;
            }
        } else if (kind == 2) {
            AudioFileListFragment fragment = (AudioFileListFragment) target;
            if (fragment.viewModel != null && fragment.viewModel.enabled) {
                fragment.goToParentDirectory(false);
                return true;
            }
        }
        return false;
    }
}
