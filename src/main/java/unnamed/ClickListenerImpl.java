package unnamed;

import android.view.View;

import com.admob.ads.editor.PreviewAudioPolicy;

import editorkit.videoeditor.EditorActivity;

import org.json.JSONException;

/**
 * The video editor's buttons, by kind: 0 the toolbar's navigation, 1 the export action view,
 * 2 play or pause, 3 cancel the proxy being made, 4 close after a failed load, 5 compact or expand
 * the overlay rows, 6 undo, 7 redo.
 */
public final class ClickListenerImpl implements View.OnClickListener {
    public final EditorActivity activity;
    public final byte kind;

    public ClickListenerImpl(EditorActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        EditorActivity activity = this.activity;
        EditorViewModel vm = activity.viewModel;
        switch (kind) {
            case 1:
                activity.exportProject();
                return;
            case 2: {
                PreviewAudioPolicy policy = vm.engine.audioPolicy;
                if (Boolean.TRUE.equals(vm.engine.playingState.getValue())) {
                    vm.pausePreview();
                } else if (policy != null) {
                    policy.play();
                }
                return;
            }
            case 3:
                if (vm.proxying && !vm.proxyCancelled) {
                    vm.proxyCancelled = true;
                    vm.proxyProgressHolder.set(null);
                    if (vm.proxyJob != null) {
                        vm.proxyJob.task.cancel();
                    }
                }
                return;
            case 5:
                activity.timeline.setCompactOverlays(!activity.timeline.compactOverlays);
                activity.updateSoundButton();
                return;
            case 6:
            case 7: {
                // Undo restores the newest entry's before state and moves the entry to the redo
                // stack; redo does the reverse with the after state.
                EditorHistory history = vm.history;
                boolean undo = kind == 6;
                HistoryEntry entry = undo ? history.undoStack.peek() : history.redoStack.peek();
                Project current = (Project) vm.projectState.getValue();
                if (entry == null || current == null) {
                    return;
                }
                vm.pausePreview();
                vm.clearPending();
                Project restored;
                try {
                    restored = EditorHistory.restoreSnapshot(undo ? entry.before : entry.after, current);
                } catch (JSONException e) {
                    Logger4.log(e);
                    return;
                }
                if (undo) {
                    history.redoStack.push(history.undoStack.pop());
                } else {
                    history.undoStack.push(history.redoStack.pop());
                }
                vm.commitState(restored);
                return;
            }
            default:
                activity.finish();
        }
    }
}
