/*
 * Presenter that reads its result as a Boolean. It enables the target view at full opacity when
 * the value is TRUE, and otherwise disables the view and dims it.
 */
package unnamed;

import android.view.View;

import editorkit.videoeditor.EditorActivity;

public final class EnableAlphaCallback implements Presenter {
    public final View target;
    public final byte kind;

    public EnableAlphaCallback(View view, byte b) {
        this.kind = b;
        this.target = view;
    }

    @Override
    public final void onResult(Object state) {
        switch (this.kind) {
            case 0:
                EditorTool[] tools = EditorActivity.mainTools;
                // Boolean.TRUE.equals makes a null state count as false, so the view is disabled
                // and drawn at 0.38 alpha.
                boolean equals = Boolean.TRUE.equals((Boolean) state);
                this.target.setEnabled(equals);
                this.target.setAlpha(equals ? 1.0f : 0.38f);
                return;
            default:
                EditorTool[] tools2 = EditorActivity.mainTools;
                boolean equals2 = Boolean.TRUE.equals((Boolean) state);
                // This branch behaves exactly like kind 0.
                this.target.setEnabled(equals2);
                this.target.setAlpha(equals2 ? 1.0f : 0.38f);
                return;
        }
    }
}
