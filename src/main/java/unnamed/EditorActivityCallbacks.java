/*
 * Routes editor activity callbacks through one class, with the type byte chosen at construction
 * selecting the branch. onUriPicked turns a picked URI into an edit run on the view model, pairing
 * a task with a result handler. onResult pushes view-model values (position, playing flag,
 * selection, load state, project) into the activity's views. onMenuItemClick handles the export
 * item. Pending ids left on the activity before a pick are read here and then cleared.
 */
package unnamed;

import android.net.Uri;
import android.view.MenuItem;
import android.view.SurfaceView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import com.admob.ads.editor.EditorException;

import editorkit.videoeditor.EditorActivity;
import editorkit.videoeditor.ui.OverlayGestureView;

public final class EditorActivityCallbacks implements ResultCallback8, ActivityResultCallback<Uri>,
        Toolbar.OnMenuItemClickListener {
    public final EditorActivity activity;
    /**
     * Selects the branch in onUriPicked and onResult. Values with no case fall to each method's
     * default branch, and onMenuItemClick ignores the byte.
     */
    public final byte type;

    @Override
    public void onActivityResult(Uri result) {
        onUriPicked(result);
    }

    public void onUriPicked(Object result) {
        byte type = this.type;
        EditorActivity activity = this.activity;
        // A null URI skips every edit, but the pending ids in case 2, case 5 and the default
        // branch are still cleared.
        Uri uri = (Uri) result;
        switch (type) {
            case 2: {
                EditorTool[] tools = EditorActivity.mainTools;
                if (uri != null) {
                    String draftId = activity.pendingDraftId;
                    if (draftId != null) {
                        EditorViewModel viewModel = activity.viewModel;
                        // Permission is taken on the URI before its string form is handed to the
                        // edit task.
                        activity.takeUriPermission(uri);
                        String source = uri.toString();
                        viewModel.exportProject(new UriTask(source, (byte) 12), new EditorResultHandler(viewModel, draftId, (byte) 7));
                    }
                }
                // Cleared on every path, so a later pick cannot reuse a stale draft id.
                activity.pendingDraftId = null;
                return;
            }
            case 4: {
                EditorTool[] tools = EditorActivity.mainTools;
                if (uri != null) {
                    EditorViewModel viewModel = activity.viewModel;
                    activity.takeUriPermission(uri);
                    String source = uri.toString();
                    viewModel.exportProject(new UriTask(source, (byte) 13), new TaskAction2(viewModel, (byte) 2));
                }
                return;
            }
            case 5: {
                EditorTool[] tools = EditorActivity.mainTools;
                // The sticker id is read and cleared before the URI check, so at most one pick
                // ever uses it.
                String stickerId = activity.replacingSticker;
                activity.replacingSticker = null;
                // With a sticker id, the result handler also carries that id; without one, both
                // the task and the handler take only the source.
                if (uri != null && stickerId != null) {
                    EditorViewModel viewModel = activity.viewModel;
                    activity.takeUriPermission(uri);
                    String source = uri.toString();
                    viewModel.exportProject(new EditorResultHandler(viewModel, source, (byte) 3), new ContextualTask(viewModel, stickerId, source, (byte) 9));
                } else if (uri != null) {
                    EditorViewModel viewModel = activity.viewModel;
                    activity.takeUriPermission(uri);
                    String source = uri.toString();
                    viewModel.exportProject(new EditorResultHandler(viewModel, source, (byte) 0), new EditorResultHandler(viewModel, source, (byte) 1));
                }
                return;
            }
            case 6: {
                EditorTool[] tools = EditorActivity.mainTools;
                if (uri != null) {
                    EditorViewModel viewModel = activity.viewModel;
                    activity.takeUriPermission(uri);
                    String source = uri.toString();
                    viewModel.exportProject(new UriTask(source, (byte) 6), new TaskAction2(viewModel, (byte) 1));
                }
                return;
            }
            case 7: {
                EditorTool[] tools = EditorActivity.mainTools;
                if (uri != null) {
                    EditorViewModel viewModel = activity.viewModel;
                    activity.takeUriPermission(uri);
                    String source = uri.toString();
                    viewModel.exportProject(new EditorResultHandler(viewModel, source, (byte) 2), new TaskAction2(viewModel, (byte) 0));
                }
                return;
            }
            default: {
                EditorTool[] tools = EditorActivity.mainTools;
                if (uri != null) {
                    String assetId = activity.pendingAssetKey;
                    if (assetId != null) {
                        EditorViewModel viewModel = activity.viewModel;
                        activity.takeUriPermission(uri);
                        String source = uri.toString();
                        // The asset is looked up in the current project; nothing runs when there
                        // is no project or no such asset.
                        Project project = (Project) viewModel.projectState.getValue();
                        Clip clip;
                        if (project != null) {
                            clip = project.findAsset(assetId);
                        } else {
                            clip = null;
                        }
                        if (clip != null) {
                            int kind = clip.type;
                            // The task depends on the clip kind: kind 1 uses a UriTask, while kind
                            // 2 and every other kind use result handlers with different type
                            // bytes. The paired handler always receives the asset id.
                            viewModel.exportProject(kind == 1 ? new UriTask(source, (byte) 5)
                                    : kind == 2 ? new EditorResultHandler(viewModel, source, (byte) 4) : new EditorResultHandler(viewModel, source, (byte) 5),
                                    new EditorResultHandler(viewModel, assetId, (byte) 6));
                        }
                    }
                }
                activity.pendingAssetKey = null;
                return;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        EditorTool[] tools = EditorActivity.mainTools;
        // Only the export item is consumed; any other id returns false and is left unhandled here.
        if (item.getItemId() == 2131296330) {
            this.activity.exportProject();
            return true;
        }

        return false;
    }

    @Override
    public void onResult(Object value) {
        byte type = this.type;
        boolean ready = true;
        EditorActivity activity = this.activity;
        switch (type) {
            case 0: {
                Long time = (Long) value;
                EditorTool[] tools = EditorActivity.mainTools;
                // After the time text is updated, the overlay is invalidated so it redraws for the
                // new position.
                activity.updateTimeText(time);
                activity.overlayGesture.invalidate();
                return;
            }
            case 1: {
                Boolean playing = (Boolean) value;
                EditorTool[] tools = EditorActivity.mainTools;
                // A null playing value is treated as not playing for both the icon and the content
                // description.
                boolean isPlaying = Boolean.TRUE.equals(playing);
                activity.playButton.setImageResource(isPlaying ? 2131231080 : 2131231082);
                activity.playButton.setContentDescription(activity.getString(isPlaying ? 2131887424 : 2131887436));
                return;
            }
            case 3: {
                String assetId = (String) value;
                EditorTool[] tools = EditorActivity.mainTools;
                // The selected asset id goes to the timeline, the overlay and the toolbar so all
                // three agree.
                activity.timeline.setSelectedAssetId(assetId);
                activity.overlayGesture.setSelectedAssetId(assetId);
                activity.populateToolbar(assetId);
                return;
            }
            case 10: {
                LoadState state = (LoadState) value;
                EditorTool[] tools = EditorActivity.mainTools;
                // Controls are enabled only for READY; any other state, including FAILED, disables
                // them.
                if (state != LoadState.READY) {
                    ready = false;
                }
                activity.playButton.setEnabled(ready);
                activity.timeline.setEnabled(ready);
                if (state == LoadState.FAILED) {
                    // On failure the message bar shows the stored EditorException's message, or a
                    // fallback string when there is no error or no message, with an OK action.
                    Throwable error = (EditorException) activity.viewModel.previewPositionHolder.getValue();
                    MessageBar bar = MessageBar.make(activity.findViewById(2131296733),
                            error != null && error.getMessage() != null ? error.getMessage() : activity.getString(2131887570), -2);
                    bar.setAction(android.R.string.ok, new ClickListenerImpl(activity, (byte) 4));
                    bar.show();
                }
                return;
            }
            default: {
                Project project = (Project) value;
                EditorTool[] tools = EditorActivity.mainTools;
                // A null project leaves the views as they are.
                if (project != null) {
                    CanvasSettings canvas = project.canvas;
                    activity.timeline.setProject(project);
                    activity.updateSoundButton();
                    OverlayGestureView overlay = activity.overlayGesture;
                    int width = canvas.width;
                    int height = canvas.height;
                    // Canvas sizes are clamped to at least 1, so a 0 by 720 canvas gives the
                    // overlay 1 and 720.
                    overlay.canvasWidth = Math.max(1, width);
                    overlay.canvasHeight = Math.max(1, height);
                    overlay.invalidate();
                    activity.overlayGesture.invalidate();
                    // A null position is shown as 0.
                    activity.updateTimeText(activity.viewModel.engine.positionState.getValue() != null
                            ? ((Long) activity.viewModel.engine.positionState.getValue()).longValue() : 0L);
                    activity.populateToolbar((String) activity.viewModel.selectedKeyHolder.getValue());
                    activity.anchorToParent((SurfaceView) activity.findViewById(2131296729), canvas.width, canvas.height);
                }
                return;
            }
        }
    }

    public EditorActivityCallbacks(EditorActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }
}
