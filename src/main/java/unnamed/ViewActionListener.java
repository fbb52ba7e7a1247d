/*
 * Dispatches clicks from many screens of the audio and video editors through one listener. The
 * constructor stores a target, an argument and an action kind, and onClick casts target and
 * argument to the types that kind expects before running its action. Actions range from dismissing
 * dialogs and applying timeline operations, through building popup menus and metadata edit
 * dialogs, to queuing sticker work on a view model's worker. Instances share no state; each
 * carries its own pair, and a kind that doesn't match its pair fails with a ClassCastException on
 * click.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.videoeditor.EditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

// Shared click listener; actionKind selects which UI action runs on target with argument.
public final class ViewActionListener implements View.OnClickListener {
    /**
     * Second operand of the action; its type depends on actionKind, e.g. an OperationKind for kind
     * 0 or a preference key for kind 2.
     */
    public final Object argument;
    /**
     * Chooses the branch in onClick; 0 to 23 have their own case and every other value falls to
     * the sticker branch, so target and argument must match the types that branch casts to.
     */
    public final byte actionKind;
    /**
     * Object the action runs on; onClick casts it to the type the chosen kind expects.
     */
    public final Object target;

    /**
     * Stores the triple unchanged; nothing checks actionKind against the runtime types, so a
     * mismatch surfaces only on click.
     */
    public ViewActionListener(Object target, Object argument, byte actionKind) {
        this.actionKind = actionKind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.actionKind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                TrackOptionsDialog dialog = (TrackOptionsDialog) target;
                OperationKind operation = (OperationKind) argument;
                // The dialog is dismissed first, then the chosen operation is handed to its host
                // activity's applyOperation.
                dialog.dismiss();
                ((AudioTimelineEditorActivity) dialog.getActivity()).applyOperation(operation);
                break;
            case 1:
                AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) target;
                TextView label = (TextView) argument;
                // Built before the menu so the menu callback can pass it on; it pairs the label
                // with the activity.
                DispatchTask6 task = new DispatchTask6(label, activity, (byte) 1);
                AudioProject activeProject = activity.viewModel.activeDraft;
                // With no active draft the click does nothing and no menu is shown.
                if (activeProject != null) {
                    PopupMenu contextMenu = new PopupMenu(activity, view);
                    List<EditorState> clips = activeProject.allSubLayers();
                    // One checkable entry per sub-layer, using the index as both item id and
                    // order, so three layers get ids 0, 1 and 2; the entry whose sessionId equals
                    // the view model's primary clip id is checked.
                    for (int index = 0; index < clips.size(); index++) {
                        MenuItem item = contextMenu.getMenu().add(0, index, index, AppPrefs.groupLabel(activity, activeProject, (EditorState) clips.get(index)));
                        item.setCheckable(true);
                        item.setChecked(((EditorState) clips.get(index)).sessionId.equals(activity.viewModel.getPrimaryClipId()));
                    }
                    contextMenu.getMenu().add(0, clips.size(), clips.size(), 2131886423);
                    // The callback receives the same clips list, so an item id indexes back into
                    // it.
                    contextMenu.setOnMenuItemClickListener(new ContextualTask(activity, clips, task, (byte) 6));
                    contextMenu.show();
                    break;
                }
                break;
            case 2:
                AdvancedRow toggle = (AdvancedRow) target;
                String key = (String) argument;
                // Flips the toggle, then stores the new state under key in the
                // audio_editor_advanced preferences (mode 0, private); the put reads
                // toggle.expanded after setExpanded, so the flipped value is saved, and apply writes
                // asynchronously.
                toggle.setExpanded(!toggle.expanded);
                view.getContext().getApplicationContext().getSharedPreferences("audio_editor_advanced", 0).edit().putBoolean(key, toggle.expanded).apply();
                break;
            case 3:
                ColorSwatchFragment fragment = (ColorSwatchFragment) target;
                // Picking a swatch sets one concrete colour and clears the mixed flag before
                // restyling, so the swatches show a single selection.
                fragment.selectedColor = (String) argument;
                fragment.mixed = false;
                fragment.updateSwatchStyles();
                break;
            case 4:
                ActionSheetDialog sheet = (ActionSheetDialog) target;
                Runnable runnable = (Runnable) argument;
                // Dismiss comes before the runnable, so the action runs with the sheet already
                // closing.
                sheet.dismiss();
                runnable.run();
                break;
            case 5:
                CurvesFragment curvesFragment = (CurvesFragment) target;
                FxParam effectType = (FxParam) argument;
                AudioEditorViewModel viewModel = curvesFragment.viewModel;
                String argId = curvesFragment.getArgId();
                String storageKey = curvesFragment.getStorageKey();
                // Runs a command on the view model keyed by the fragment's storage key; the
                // TaskDispatcher carries the arg id and chosen effect type, and the controls are
                // refreshed right after the call returns.
                viewModel.runCommand(2131886451, storageKey, new TaskDispatcher(argId, effectType, (byte) 2));
                curvesFragment.updateControls();
                break;
            case 6:
                AudioTimelineEditorActivity activity2 = (AudioTimelineEditorActivity) target;
                List<OperationKind> tools = (List<OperationKind>) argument;
                PopupMenu sub = new PopupMenu(activity2, view);
                // Icons are forced on, also in the popup when that already exists.
                sub.setForceShowIcon(true);
                Set<OperationKind> selectedItems = activity2.getSelection().selectedItems;
                // Each tool becomes an item whose id and order are its list index, so the
                // TaskDispatcher callback can map the id back into tools.
                for (int index2 = 0; index2 < tools.size(); index2++) {
                    OperationKind operationKind = (OperationKind) tools.get(index2);
                    MenuItem addItem = sub.getMenu().add(0, index2, index2, operationKind.label);
                    Drawable drawable = null;
                    // Selected tools get their icon with a badge layered on top, or no icon if the
                    // drawable is missing; unselected tools get the plain drawable, which may be
                    // null.
                    if (selectedItems.contains(operationKind)) {
                        Drawable drawable2 = activity2.getDrawable(operationKind.iconRes);
                        if (drawable2 != null) {
                            // Badge side in pixels is 9 dp rounded, e.g. density 2.75 gives 24.75,
                            // so 25 px.
                            int round = Math.round(activity2.getResources().getDisplayMetrics().density * 9.0f);
                            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable2, activity2.getBadge(round)});
                            // 8388661 is Gravity.TOP | Gravity.END, placing the badge in the top
                            // end corner of layer 1; the layout direction is copied so END
                            // resolves to the left in right-to-left locales.
                            layerDrawable.setLayerGravity(1, 8388661);
                            layerDrawable.setLayerSize(1, round, round);
                            layerDrawable.setLayoutDirection(activity2.getResources().getConfiguration().getLayoutDirection());
                            drawable = layerDrawable;
                        }
                    } else {
                        drawable = activity2.getDrawable(operationKind.iconRes);
                    }
                    addItem.setIcon(drawable);
                }
                sub.setOnMenuItemClickListener(new TaskDispatcher(activity2, tools, (byte) 11));
                sub.show();
                break;
            case 7:
                AudioTimelineEditorActivity audioTimelineEditorActivity = (AudioTimelineEditorActivity) target;
                String key2 = (String) argument;
                // Disables the curve named by the argument key through the view model.
                audioTimelineEditorActivity.viewModel.setCurveEnabled(key2, false);
                break;
            case 8:
                AudioTimelineEditorActivity audioTimelineEditorActivity2 = (AudioTimelineEditorActivity) target;
                ExportError errorView = (ExportError) argument;
                AudioEditorViewModel editorViewModel = audioTimelineEditorActivity2.viewModel;
                // Undo runs only if this error is still the current action message and its code is
                // the top of the undo stack, so a stale message can't undo a later edit.
                if (errorView == editorViewModel.actionMessage.get()) {
                    if (errorView.stackId == editorViewModel.undoStack.getTopId()) {
                        editorViewModel.undoLastEdit();
                    }
                }
                // The message is cleared only if it is still this one; a newer message set
                // meanwhile stays.
                SelectionState actionMessage = editorViewModel.actionMessage;
                if (errorView == actionMessage.get()) {
                    actionMessage.set(null);
                    break;
                }
                break;
            case 9:
                ChooserFragment histogramFragment = (ChooserFragment) target;
                AudioParameter audioParameter = (AudioParameter) argument;
                AudioEditorViewModel viewModel2 = histogramFragment.viewModel;
                String storageKey2 = histogramFragment.getStorageKey();
                // Same pattern as kind 5: a command keyed by the fragment's storage key, here
                // wrapping the chosen parameter, followed by a view refresh.
                viewModel2.runCommand(2131886173, storageKey2, new CallbackWrapper(audioParameter, (byte) 9));
                histogramFragment.refreshView();
                break;
            case 10:
                int[] counter = (int[]) target;
                Runnable deferredAction = (Runnable) argument;
                // The one-element array is shared by reference as a counter: a non-negative value
                // lets the deferred action run, a negative one is reset to 0 and the action
                // skipped, so the next click runs it.
                if (counter[0] >= 0) {
                    deferredAction.run();
                    break;
                } else {
                    counter[0] = 0;
                    break;
                }
            case 11:
                TimelineEditor trimRangeFragment = (TimelineEditor) target;
                CodeEntryRow entryRow = (CodeEntryRow) argument;
                // required tells which end of the range this row edits; it is compared with the
                // fragment's pickedStart.
                boolean required = entryRow.required;
                boolean currentPickedStart = trimRangeFragment.pickedStart;
                CodeEntryRow focusedView = trimRangeFragment.focusedInput;
                // Tapping the row of the other end closes any open input, then switches
                // pickedStart, slider, labels and range view to that end; the editor does not open
                // on this tap.
                if (required != currentPickedStart) {
                    if (focusedView != null) {
                        trimRangeFragment.dismissInput();
                    }
                    trimRangeFragment.updateErrorText();
                    trimRangeFragment.pickedStart = required;
                    trimRangeFragment.rangeSlider.setPickedStart(required);
                    trimRangeFragment.updateLabels();
                    trimRangeFragment.updateWindowRangeIfNeeded();
                } else if (focusedView != entryRow) {
                    TimelineEditor trimRangeFragment2 = trimRangeFragment;
                    AudioProject activeDraft = trimRangeFragment2.viewModel.activeDraft;
                    AudioClip currentClip = trimRangeFragment2.getCurrentClip();
                    if (activeDraft != null && currentClip != null) {
                        trimRangeFragment2.focusedInput = entryRow;
                        entryRow.setInputEnabled(true);
                        EditText editText = (EditText) entryRow.inputView;
                        // The field gets the clip's relative time formatted in Locale.ROOT, is
                        // focused and fully selected, and a posted task runs after the current
                        // layout pass.
                        editText.setText(ChannelUtils.format(ChannelUtils.getRelativeTime(currentClip, required), Locale.ROOT));
                        editText.requestFocus();
                        editText.selectAll();
                        editText.post(new DispatchTask4(trimRangeFragment2, entryRow, (byte) 4));
                        // The range view is given a height of 120 while the row is being edited.
                        trimRangeFragment2.setRangeHeight(120);
                        // rangeValues[0] and [1] are formatted in the default locale, unlike the
                        // Locale.ROOT field text, and placed into the hint string.
                        long[] rangeValues = ChannelUtils.getRangeValues(activeDraft, currentClip, required);
                        trimRangeFragment2.showError(trimRangeFragment2.getFormattedString(new Object[]{ChannelUtils.format(rangeValues[0], Locale.getDefault()), ChannelUtils.format(rangeValues[1], Locale.getDefault())}, 2131886230), false);
                        trimRangeFragment2.updateLabels();
                        break;
                    }
                }
                break;
            case 12:
                EditorActivity editorActivity = (EditorActivity) target;
                String name = (String) argument;
                // The bar's value is a draft id (DraftTask kind 0 publishes it): the action opens
                // that draft in the editor, on the view model's worker.
                editorActivity.viewModel.worker.execute(new DraftTask(editorActivity.viewModel, name, (byte) 1));
                break;
            case 13:
                PresetFragment presetFragment = (PresetFragment) target;
                PresetCategory presetCategory = (PresetCategory) argument;
                // Clears the loading flag before showing the category's presets as a list.
                presetFragment.isLoading = false;
                presetFragment.showPresets(new ArrayList(presetCategory.presets));
                break;
            case 14:
                ((PresetFragment) target).selectEffect((Effect) argument);
                break;
            case 15:
                ((PresetFragment) target).addEffect((Effect) ((Supplier) argument).get());
                break;
            case 16:
                ServiceHelper serviceHelper = (ServiceHelper) target;
                ViewHolder field = (ViewHolder) argument;
                Context context = (Context) serviceHelper.contextRef;
                AudioExportSheet sheet2 = (AudioExportSheet) serviceHelper.secondaryRef;
                // classify maps the field's type to the dialog kind: 0 a single-choice list, 1 a
                // numeric input with bounds, 2 a text input with a length limit, any other value a
                // cover-art action list.
                int category = BandUtils.classify(field.kind);
                if (category == 0) {
                    // Choices and the current value feed the adapter; FormatChoiceListener handles
                    // the pick, and cancel has no handler.
                    ArrayList buildChoices = sheet2.buildChoices(field);
                    Object value = sheet2.valueOf(field);
                    ChoiceListener choiceListener = new ChoiceListener(serviceHelper, buildChoices, field, value);
                    AlertDialogBuilder2 builder = new AlertDialogBuilder2(context, 2131952575);
                    builder.setTitle(ExportLabelFormatter.getFieldLabelRes(field));
                    FormatChoiceListener listener = new FormatChoiceListener(serviceHelper, field, buildChoices, (byte) 2);
                    AlertParams params = (AlertParams) builder.params;
                    params.adapter = choiceListener;
                    params.listener = listener;
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                } else if (category == 1) {
                    ExportLabelFormatter exportLabelFormatter = (ExportLabelFormatter) serviceHelper.tertiaryRef;
                    Bounds bounds = null;
                    // Bounds depend on the field's ordinal, and ordinals without a case leave
                    // bounds null so no dialog is built; the third Bounds argument is the number
                    // of decimals used for display and input type.
                    int ordinal = field.ordinal();
                    if (ordinal != 35) {
                        if (ordinal != 38) {
                            if (ordinal != 39) {
                                if (ordinal == 46) {
                                    bounds = new Bounds(-20.0d, 0.0d, (byte) 1);
                                } else if (ordinal != 47) {
                                    switch (ordinal) {
                                        case 42:
                                            bounds = new Bounds(-60.0d, 0.0d, (byte) 1);
                                            break;
                                        case 43:
                                            bounds = new Bounds(-70.0d, -5.0d, (byte) 1);
                                            break;
                                        case 44:
                                            bounds = new Bounds(-20.0d, 0.0d, (byte) 1);
                                            break;
                                        default:
                                            switch (ordinal) {
                                                case 55:
                                                case 56:
                                                case 57:
                                                    bounds = new Bounds(1.0d, 9999.0d, (byte) 0);
                                                    break;
                                                case 58:
                                                case 59:
                                                case 64:
                                                    bounds = new Bounds(1.0d, 999.0d, (byte) 0);
                                                    break;
                                            }
                                    }
                                } else {
                                    bounds = new Bounds(10.0d, 1000.0d, (byte) 0);
                                }
                            } else {
                                // Only this range allows two decimals.
                                bounds = new Bounds(0.8d, 1.0d, (byte) 2);
                            }
                        } else {
                            bounds = new Bounds(8.0d, 256.0d, (byte) 0);
                        }
                    } else {
                        // The upper bound is 2^53 − 1, the largest integer a double stores
                        // exactly.
                        bounds = new Bounds(0.0d, 9.007199254740991E15d, (byte) 0);
                    }
                    if (bounds != null) {
                        double min = bounds.min;
                        byte decimals = bounds.decimals;
                        Object value2 = sheet2.valueOf(field);
                        // Helper text shows the range with both ends formatted to the field's
                        // decimals.
                        String string = context.getString(2131887011, new Object[]{exportLabelFormatter.formatNumber(min, decimals), exportLabelFormatter.formatNumber(bounds.max, decimals)});
                        TextInputLayout inputLayout = new TextInputLayout(context);
                        inputLayout.setHelperText(string);
                        TextInputEditText textInputEditText = new TextInputEditText(inputLayout.getContext());
                        inputLayout.addView(textInputEditText);
                        TextInputEditText editText2 = (TextInputEditText) inputLayout.getEditText();
                        // Input type 2 is a plain number; 8194 adds the decimal flag when decimals
                        // > 0, and 4096 adds the sign flag only if min is negative, so -60..0 with
                        // one decimal gives 12290.
                        int inputType = decimals > 0 ? 8194 : 2;
                        if (min < 0.0d) {
                            inputType |= 4096;
                        }
                        editText2.setInputType(inputType);
                        if (value2 != null) {
                            double doubleValue = ((Number) value2).doubleValue();
                            // Whole-number fields show the rounded value, e.g. 44.6 as 45; others
                            // use a pattern that buildFormat makes from the decimals, formatted in
                            // Locale.ROOT.
                            if (decimals == 0) {
                                editText2.setText(String.valueOf(Math.round(doubleValue)));
                            } else {
                                editText2.setText(String.format(Locale.ROOT, BandUtils.buildFormat(decimals, "%.", "f"), Double.valueOf(doubleValue)));
                            }
                        }
                        AlertDialogBuilder2 fragmentManager3 = new AlertDialogBuilder2(context, 2131952575);
                        fragmentManager3.setTitle(ExportLabelFormatter.getFieldLabelRes(field));
                        FrameLayout fragmentManager2 = serviceHelper.wrapWithPadding(inputLayout);
                        ((AlertParams) fragmentManager3.params).view = fragmentManager2;
                        fragmentManager3.setPositiveButton(android.R.string.ok, null);
                        fragmentManager3.setNegativeButton(android.R.string.cancel, null);
                        AlertDialog progressDialog = fragmentManager3.show();
                        // The OK button is registered with a null listener and gets its real one
                        // only after show, through getButton(-1), the positive button;
                        // DialogSubmitListener receives the field, layout, bounds and dialog to
                        // handle the input.
                        progressDialog.getButton(-1).setOnClickListener(new DialogSubmitListener(serviceHelper, editText2, field, inputLayout, bounds, progressDialog));
                    }
                } else if (category != 2) {
                    // Offers one option, or two when COVER_ART already has a value;
                    // ItemClickListener handles the pick.
                    String[] fragmentManager = sheet2.valueOf(ViewHolder.COVER_ART) != null ? new String[]{context.getString(2131886892), context.getString(2131886893)} : new String[]{context.getString(2131886892)};
                    AlertDialogBuilder2 builder2 = new AlertDialogBuilder2(context, 2131952575);
                    builder2.setTitle(2131886956);
                    ItemClickListener listener2 = new ItemClickListener(serviceHelper, (byte) 5);
                    AlertParams params2 = (AlertParams) builder2.params;
                    params2.items = fragmentManager;
                    params2.listener = listener2;
                    builder2.show();
                } else {
                    int maxLength = 0;
                    Object value3 = sheet2.valueOf(field);
                    // maxLength comes from the ordinal: 256, 32, 10, 8, 65536 or 15 for the listed
                    // fields; any other ordinal gets 1024 when field.type is 3 and otherwise stays
                    // 0.
                    switch (field.ordinal()) {
                        case 30:
                            maxLength = 256;
                            break;
                        case 31:
                        case 32:
                            maxLength = 32;
                            break;
                        case 33:
                            maxLength = 10;
                            break;
                        case 34:
                            maxLength = 8;
                            break;
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 47:
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                        case 57:
                        case 58:
                        case 59:
                        case 60:
                        case 61:
                        case 62:
                        default:
                            if (field.kind == 3) {
                                maxLength = 1024;
                                break;
                            }
                            break;
                        case 63:
                            maxLength = 65536;
                            break;
                        case 65:
                            maxLength = 15;
                            break;
                    }
                    // The helper text is a quantity string chosen by maxLength, so limits such as
                    // 1 and 256 can select different plural forms.
                    String quantityString = context.getResources().getQuantityString(2131755031, maxLength, Integer.valueOf(maxLength));
                    TextInputLayout inputLayout2 = new TextInputLayout(context);
                    inputLayout2.setHelperText(quantityString);
                    TextInputEditText textInputEditText2 = new TextInputEditText(inputLayout2.getContext());
                    inputLayout2.addView(textInputEditText2);
                    TextInputEditText editText3 = (TextInputEditText) inputLayout2.getEditText();
                    // Text class (1) plus multi-line (131072) for comment, lyrics and description,
                    // or sentence capitalisation (8192) for every other field.
                    editText3.setInputType((field == ViewHolder.COMMENT || field == ViewHolder.LYRICS || field == ViewHolder.DESCRIPTION ? 131072 : 8192) | 1);
                    if (value3 != null) {
                        editText3.setText(value3.toString());
                    }
                    AlertDialogBuilder2 fragmentManager2 = new AlertDialogBuilder2(context, 2131952575);
                    fragmentManager2.setTitle(ExportLabelFormatter.getFieldLabelRes(field));
                    FrameLayout view2 = serviceHelper.wrapWithPadding(inputLayout2);
                    ((AlertParams) fragmentManager2.params).view = view2;
                    fragmentManager2.setPositiveButton(android.R.string.ok, null);
                    fragmentManager2.setNegativeButton(android.R.string.cancel, null);
                    AlertDialog create2 = fragmentManager2.show();
                    // As in the numeric dialog, OK is wired after show; TextLengthValidator gets
                    // maxLength and the layout to check the entered text.
                    create2.getButton(-1).setOnClickListener(new TextLengthValidator(serviceHelper, editText3, maxLength, inputLayout2, field, create2));
                }
                break;
            case 17:
                View view3 = (View) target;
                TimelineSegment segment = (TimelineSegment) argument;
                // Shows the segment's label in the target's drop_hint view and makes it visible
                // (0).
                TextView textView = (TextView) view3.findViewById(R.id.drop_hint);
                textView.setText(segment.label);
                textView.setVisibility(0);
                break;
            case 18:
                MediaInfoDialog mediaInfoDialog = (MediaInfoDialog) target;
                Uri uri = (Uri) argument;
                // A null uri does nothing; otherwise the folder opens through a VIEW intent for a
                // document directory in a new task (268435456), and a RuntimeException such as no
                // matching activity shows a short toast instead of crashing.
                if (uri != null) {
                    try {
                        mediaInfoDialog.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(uri, "vnd.android.document/directory").addFlags(268435456));
                        break;
                    } catch (RuntimeException e) {
                        Toast.makeText(mediaInfoDialog.getContext(), 2131887203, 0).show();
                        break;
                    }
                }
                break;
            case 19:
                ProjectAdapter projectAdapter = (ProjectAdapter) target;
                NavigationTask task2 = (NavigationTask) argument;
                MediaPickerFragment mediaPickerFragment = (MediaPickerFragment) projectAdapter.fragment;
                String folder = task2.type;
                // Points the picker at the folder named by the task's type and reloads the list.
                mediaPickerFragment.folderPath = folder;
                mediaPickerFragment.updateList();
                break;
            case 20:
                Refresher refresher = (Refresher) target;
                NamedValues valueView = (NamedValues) argument;
                // Copies the chosen value into the holder before the refresh, so the refresh shows
                // it.
                refresher.holder.restore(valueView.values);
                refresher.refresh();
                break;
            case 21:
                ProjectListFragment projectListFragment = (ProjectListFragment) target;
                ArrayList items = (ArrayList) argument;
                // Takes the items out of pendingDeletes and reapplies the filter, so the list is
                // rebuilt without them pending.
                projectListFragment.pendingDeletes.removeAll(items);
                projectListFragment.applyFilter();
                break;
            case 22:
                MessageBar bar = (MessageBar) target;
                ((View.OnClickListener) argument).onClick(view);
                bar.setDuration(1);
                break;
            case 23:
                ((SpeedSheetFragment) target).handleSelection(argument);
                break;
            default:
                StickerPickerFragment stickerFragment = (StickerPickerFragment) target;
                String stickerId = (String) argument;
                EditorActivity editorActivity2 = (EditorActivity) stickerFragment.getActivity();
                // Reads and clears replacingSticker before branching, so replace mode applies to
                // one pick only.
                String stickerTarget = editorActivity2.replacingSticker;
                editorActivity2.replacingSticker = null;
                EditorViewModel model = editorActivity2.viewModel;
                // With a pending target, TaskRunnable6 replaces that sticker; otherwise
                // DispatchTask adds the new one. Both run on the model's worker with the project's
                // file and are skipped when no project is loaded.
                if (stickerTarget != null) {
                    Project currentProject = (Project) model.projectState.getValue();
                    if (currentProject != null) {
                        File file = model.storage.projectDir(currentProject.uuid);
                        model.worker.execute(new TaskRunnable6(model, file, stickerId, stickerTarget, (byte) 6));
                    }
                } else {
                    Project currentProject2 = (Project) model.projectState.getValue();
                    if (currentProject2 != null) {
                        File file2 = model.storage.projectDir(currentProject2.uuid);
                        model.worker.execute(new DispatchTask(model, file2, stickerId, (byte) 16));
                    }
                }
                // The picker is dismissed in every case, even when no project is loaded.
                stickerFragment.dismiss();
                break;
        }
    }
}
