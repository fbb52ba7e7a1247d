/*
 * Routes a click to one of two behaviours chosen by a kind byte fixed at construction. Kind 0
 * casts its three references to an editor activity, a tool and an optional clip, then switches on
 * the tool's ordinal to launch a picker, open a sheet or dialog, or dispatch an action to the
 * activity's view model. Any other kind casts them to a refresher, a value store and a builder,
 * and inserts one named entry into the stored JSON array under a shared lock. In both branches the
 * casts must match the kind, or onClick throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import editorkit.videoeditor.EditorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener class serves several buttons, so each instance carries untyped references whose
 * meaning depends only on kind.
 */
public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Zero selects the editor-tool branch; every other value selects the list-insert branch.
     */
    public final byte kind;
    /**
     * Either an EditorActivity or a Refresher, depending on kind.
     */
    public final Object owner;
    /**
     * Either an EditorTool or a ValueStore, depending on kind.
     */
    public final Object arg;
    /**
     * Either a possibly null Clip or an AlertDialogBuilder whose item and position drive the
     * insert.
     */
    public final Object data;

    public ClickHandler2(Object owner, Object arg, Object data, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.data = data;
    }

    /**
     * Nothing here checks kind against the stored types, so a mismatched construction only fails
     * when the button is tapped.
     */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                final EditorActivity activity = (EditorActivity)this.owner;
                final EditorTool tool = (EditorTool)this.arg;
                final Clip entity = (Clip)this.data;
                // Cases map to tool ordinals, so reordering the EditorTool constants changes which
                // action each button runs; ordinals with no case fall through to default and do
                // nothing.
                switch (tool.ordinal()) {
                    case 0:
                        activity.pickVideoLauncher.launch(new String[]{"video/*"});
                        break;
                    case 1: {
                        final EditorViewModel vm = activity.viewModel;
                        final String defaultText = activity.getString(R.string.txt_editor_text);
                        final Clip clip = new Clip();
                        clip.type  = 4;
                        clip.title  = defaultText;
                        clip.text  = defaultText;
                        clip.fontId  = "sans-bold";
                        clip.sizeNorm  = 0.06;
                        clip.color  = "#FFFFFF";
                        clip.align  = "center";
                        // The new text clip is handed to the view model with dispatch's first
                        // argument set to null, and its id is selected right after.
                        vm.commitWith(null, new PlaybackResultHandler(vm, clip, (byte) 0));
                        vm.selectedKeyHolder.i(clip.id);
                        // Uses the same "text-editor" tag and factory as case 11, so a new text
                        // clip opens the same editor that later edits an existing one.
                        ColorPickerDialogFragment.newInstance(clip.id).show(activity.getSupportFragmentManager(), "text-editor");
                        break;
                    }
                    case 2:
                        // Cleared before opening the picker, which makes this a fresh add rather
                        // than a replacement.
                        activity.replacingSticker = null;
                        new StickerPickerFragment().show(activity.getSupportFragmentManager(), "sticker-picker");
                        break;
                    case 3:
                        activity.pickAudioLauncher.launch(new String[]{"audio/*"});
                        break;
                    case 4: {
                        final CanvasPickerFragment picker = new CanvasPickerFragment();
                        final Bundle args = new Bundle();
                        // Passed as fragment arguments so the canvas picker starts without the fit
                        // option and with ORIGINAL preselected.
                        args.putBoolean("showFit", false);
                        args.putString("initial", "ORIGINAL");
                        picker.setArguments(args);
                        picker.show(activity.getSupportFragmentManager(), "canvas-picker");
                        break;
                    }
                    case 5: {
                        if (entity != null) {
                            final EditorViewModel vm = activity.viewModel;
                            final String assetId = entity.id;
                            final Long pos = (Long)vm.engine.positionState.get();
                            // A missing position counts as zero, and the playhead's microseconds
                            // become milliseconds, e.g. 12 345 678 us gives 12 345.
                            final long posSec = (pos != null ? pos : 0L) / 1000L;
                            vm.commitEdit(null, new ClipAction((byte) 5, posSec, assetId));
                            vm.selectedKeyHolder.i(assetId);
                            break;
                        }
                        break;
                    }
                    case 6: {
                        if (entity != null) {
                            final EditorViewModel viewModel = activity.viewModel;
                            final String id = entity.id;
                            viewModel.commitEdit(null, new AssetAction(id, (byte) 10));
                            final SelectionState selectionState = viewModel.selectedKeyHolder;
                            // Selection is cleared only when the removed clip was the selected
                            // one, so another clip's selection survives.
                            if (id.equals(selectionState.d())) {
                                selectionState.i(null);
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    case 7: {
                        if (entity == null) break;
                        // Returns early when the lookup for "speed-sheet" is non-null, so a second
                        // tap does not stack another sheet under the same tag.
                        if (activity.getSupportFragmentManager().findFragmentByTag("speed-sheet") != null) break;
                        final String clipId = entity.id;
                        final SpeedSheetFragment sheet = new SpeedSheetFragment();
                        final Bundle args2 = new Bundle();
                        args2.putString("asset", clipId);
                        sheet.setArguments(args2);
                        sheet.show(activity.getSupportFragmentManager(), "speed-sheet");
                        break;
                    }
                    case 8: {
                        if (entity == null) break;
                        final String clipId = entity.id;
                        final ChipResources sheet = new ChipResources();
                        final Bundle args2 = new Bundle();
                        args2.putString("asset", clipId);
                        sheet.setArguments(args2);
                        sheet.show(activity.getSupportFragmentManager(), "clip-audio");
                        break;
                    }
                    case 9: {
                        if (entity != null) {
                            final EditorViewModel viewModel = activity.viewModel;
                            final String id = entity.id;
                            viewModel.commitEdit(null, new AssetAction(id, (byte) 7));
                            break;
                        }
                        break;
                    }
                    case 10: {
                        if (entity != null) {
                            final EditorViewModel viewModel = activity.viewModel;
                            final String id = entity.id;
                            viewModel.commitEdit(null, new AssetAction(id, (byte) 9));
                            break;
                        }
                        break;
                    }
                    case 11: {
                        if (entity != null) {
                            ColorPickerDialogFragment.newInstance(entity.id).show(activity.getSupportFragmentManager(), "text-editor");
                            break;
                        }
                        break;
                    }
                    case 12: {
                        if (entity != null) {
                            final EditorViewModel vm = activity.viewModel;
                            final String rootId = entity.id;
                            // A one-element array lets the dispatched task hand back a string;
                            // box[0] is read right after dispatch returns, so a new asset is
                            // selected only if an id was stored by then.
                            final String[] box = { null };
                            vm.commitWith(null, new TaskDispatcher(rootId, box, (byte) 18));
                            final String newAssetId = box[0];
                            if (newAssetId != null) {
                                vm.selectedKeyHolder.i(newAssetId);
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    case 13: {
                        if (entity != null) {
                            // Stored on the activity before launching because the launcher call
                            // carries only the MIME filter, not the clip id.
                            activity.pendingDraftId = entity.id;
                            activity.pickGalleryLauncher.launch(new String[]{"video/*"});
                            break;
                        }
                        break;
                    }
                    case 14: {
                        activity.pickFileLauncher.launch(new String[]{"video/*"});
                        break;
                    }
                    case 15: {
                        if (entity != null) {
                            activity.pendingAssetKey = entity.id;
                            activity.exportLauncher.launch(new String[]{(entity.type == 2) ? "image/*" : ((entity.type == 3) ? "audio/*" : "video/*")});
                            break;
                        }
                        break;
                    }
                    case 16: {
                        if (entity != null) {
                            activity.showTransitionPicker(entity.id);
                            break;
                        }
                        break;
                    }
                    case 17: {
                        if (entity != null) {
                            // The clip's proxy request, with the tool's name as its reason.
                            activity.viewModel.mainHandler.post(new CallbackRunnable(activity.viewModel, entity, activity.getString(tool.labelRes)));
                            break;
                        }
                        break;
                    }
                    case 18: {
                        if (entity == null) break;
                        // Same guard as the speed sheet; playback is paused only once the crop
                        // screen is going to open.
                        if (activity.getSupportFragmentManager().findFragmentByTag("editor_crop") != null) break;
                        activity.viewModel.pausePreview();
                        final String clipId = entity.id;
                        final CropFragment crop = new CropFragment();
                        final Bundle args3 = new Bundle();
                        args3.putString("asset", clipId);
                        crop.setArguments(args3);
                        crop.showNow(activity.getSupportFragmentManager(), "editor_crop");
                        break;
                    }
                    case 19: {
                        if (entity == null) break;
                        // Clips without a source show no dialog, since MediaInfoDialog needs it.
                        if (entity.srcPath == null) break;
                        MediaInfoDialog.show2(activity.getSupportFragmentManager(), entity.srcPath, entity.title);
                        break;
                    }
                    default:
                        break;
                }
                break;
            // Every non-zero kind lands here, not only one specific value.
            default:
                final Refresher refresher = (Refresher)this.owner;
                final ValueStore value = (ValueStore)this.arg;
                final AlertDialogBuilder action = (AlertDialogBuilder)this.data;
                // Reading, checking and writing happen under ValueStore.LOCK so two inserts cannot
                // both miss a name and then overwrite each other's array.
                synchronized (ValueStore.LOCK) {
                    final JSONArray valuesArray = value.readValues();
                    // A name already present leaves the stored array untouched, so duplicates by
                    // name are never added.
                    if (ValueStore.indexOf(valuesArray, ((NamedValues)action.item).name) < 0) {
                        final JSONArray newValues = new JSONArray();
                        try {
                            final JSONObject newItem = new JSONObject().put("name", ((NamedValues)action.item).name).put("values", ((NamedValues)action.item).values);
                            // insert the new entry at the requested position, or append it
                            for (int j = 0, size = valuesArray.length(); j < size; ++j) {
                                // The new entry goes in just before the element now at position.
                                // For example, with [A, B, C] and position 1 the result is [A,
                                // new, B, C].
                                if (j == action.position) {
                                    newValues.put(newItem);
                                }
                                newValues.put(valuesArray.get(j));
                            }
                            // When position equals or passes the old length, the loop never
                            // matched it, so the entry is appended; with an empty array any
                            // non-negative position ends up here.
                            if (action.position >= valuesArray.length()) {
                                newValues.put(newItem);
                            }
                            value.writeValues(newValues);
                        }
                        catch (JSONException e) {
                            // JSON failures from put or get are rethrown unchecked, leaving the
                            // stored values as they were, since writeValues was not reached.
                            throw new IllegalStateException(e);
                        }
                    }
                }
                // Runs outside the lock and even when the name already existed, so the view
                // refreshes on every click of this kind.
                refresher.refresh();
                break;
        }
    }
}
