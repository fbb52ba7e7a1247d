/*
 * Handles results observed by the editor activity, and kind decides how data is read. Kind 0 reads
 * it as a set of missing asset ids, 1 as shareable text, 2 as export progress given as a fraction,
 * and 3 as an export outcome; any other kind reads it as an editor error. Each branch updates the
 * activity's timeline, toolbar, snackbar field or view-model, and shows its messages anchored to
 * the given view.
 */
package unnamed;

import android.view.View;

import com.admob.ads.editor.EditorException;
import com.google.android.material.snackbar.SnackbarContentLayout;

import editorkit.videoeditor.EditorActivity;

import java.util.Collections;
import java.util.Set;

public final class EditorObserver implements ResultCallback8 {

    public final byte kind;
    public final EditorActivity activity;
    public final View view;

    public EditorObserver(EditorActivity a, View v, byte b) {
        this.kind = b;
        this.activity = a;
        this.view = v;
    }

    @Override public final void onResult(Object data) {
        byte mode = this.kind;
        View anchor = this.view;
        EditorActivity editor = this.activity;
        switch (mode) {
            case 0:
                Set missingAssets = (Set) data;
                // Null counts as no missing assets, so the timeline still receives an empty set
                // and no message is shown.
                if (missingAssets == null) {
                    missingAssets = Collections.emptySet();
                }
                editor.timeline.setMissingAssetIds(missingAssets);
                editor.populateToolbar((String) editor.viewModel.selectedKeyHolder.getValue());
                if (!missingAssets.isEmpty()) {
                    // The count serves both to pick the plural form and as the format argument.
                    // For example, 3 missing assets selects the plural form and fills in 3.
                    MessageBar.make(anchor, editor.getResources().getQuantityString(2131755037, missingAssets.size(), new Object[]{Integer.valueOf(missingAssets.size())}), 0).show();
                    return;
                }
                return;
            case 1:
                String text = (String) data;
                if (text != null) {
                    MessageBar make = MessageBar.make(anchor, 2131887630, 0);
                    make.setAction(2131887671, new ViewActionListener(editor, text, (byte) 12));
                    make.show();
                    // The pending share value is cleared once its bar has been shown.
                    editor.viewModel.busyHolder.update(null);
                    return;
                }
                return;
            case 2:
                // Null progress means the operation has ended. The stored bar is dismissed and
                // dropped, and the toolbar is refreshed.
                if (data == null) {
                    Item transientBottomBar = editor.snackbar;
                    if (transientBottomBar != null) {
                        transientBottomBar.dismiss(3);
                        editor.snackbar = null;
                    }
                    editor.populateToolbar((String) editor.viewModel.selectedKeyHolder.getValue());
                    return;
                }
                // The fraction is shown as a rounded percentage, so 0.456f becomes 46.
                String msg = editor.getString(2131887629, new Object[]{Integer.valueOf(Math.round(((Float) data).floatValue() * 100.0f))});
                Item transientBottomBar2 = editor.snackbar;
                // If a bar already exists, its message view is rewritten in place rather than a
                // second bar being stacked on it.
                if (transientBottomBar2 != null) {
                    ((SnackbarContentLayout) ((android.view.ViewGroup) transientBottomBar2.container).getChildAt(0)).getMessageView().setText(msg);
                    return;
                } else {
                    // The bar is made with -2 as its duration, unlike the 0 used for one-off
                    // messages. Its cancel action and callback are attached before it is stored
                    // and shown.
                    MessageBar bar = MessageBar.make(anchor, msg, -2);
                    bar.setAction(android.R.string.cancel, new ClickListenerImpl(editor, (byte) 3));
                    editor.snackbar = bar;
                    bar.addCallback(new EditorSelectionClearer(editor));
                    editor.snackbar.show();
                    editor.populateToolbar((String) editor.viewModel.selectedKeyHolder.getValue());
                    return;
                }
            case 3:
                TaskOutcome task = (TaskOutcome) data;
                // Only MADE and FAILED produce a message. Any non-null outcome, including other
                // values, clears exportResult.
                if (task == TaskOutcome.MADE || task == TaskOutcome.FAILED) {
                    MessageBar.make(anchor, task == TaskOutcome.MADE ? 2131887628 : 2131887627, 0).show();
                }
                if (task != null) {
                    editor.viewModel.proxyResultHolder.update(null);
                    return;
                }
                return;
            default:
                EditorException error = (EditorException) data;
                if (error != null) {
                    // Falls back to a generic string when the exception carries no message.
                    MessageBar.make(anchor, error.getMessage() != null ? error.getMessage() : editor.getString(2131887570), 0).show();
                    return;
                }
                return;
        }
    }
}
