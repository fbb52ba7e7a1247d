/*
 * Base for the editor's bottom-sheet dialogs. It fetches the AudioEditorViewModel shared across
 * the activity and inflates a common header, body and divider layout. Subclasses then fill
 * `container` through inflateContent and the add* helpers. Work that needs the model is wrapped in
 * a DispatchTask4 (kind 14). That task runs at once when the draft state is READY; otherwise it is
 * queued on the view model's pendingActions (through DispatchTask6 kind 19). Cancelling a regular sheet rolls the project back from UndoHistory
 * under the key "tag:id", and dismissing it without cancelling commits instead.
 * PreviewSheetFragment and RecorderFragment take separate paths, and onCreateDialog limits the
 * sheet's height so it can stop above the timeline tracks.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.ui.EditorSlider;

import java.util.Locale;
import java.util.concurrent.RejectedExecutionException;

public abstract class BaseAudioSheetFragment extends BaseDialogFragment {

    /**
     * Assigned in onCreateView, so it is null before the view exists; onCancel, onDismiss and
     * onViewCreated all read it.
     */
    public AudioEditorViewModel viewModel;

    public LinearLayout container;
    /**
     * Cancelled through cancelPendingTask, which tolerates null.
     */
    public Refresher pendingTask;
    public LinearLayout secondaryContainer;
    public LinearLayout extraContainer;
    public View primaryButton;
    public View dividerView;
    public ImageButton closeButton;
    /**
     * Set by onCancel before the dialog's dismiss callback runs, so onDismiss can tell a cancel
     * from a normal close and skip the commit.
     */
    public boolean cancelled;
    /**
     * Gates the primary button together with `interactive`, and decides whether a RecorderFragment
     * calls onSkipped on cancel or dismiss.
     */
    public boolean editEnabled;
    /**
     * The row built by the last addSectionRow call; addHintLabel does nothing while it is null.
     */
    public AdvancedRow sectionRow;

    public boolean interactive = true;

    /**
     * True for every subclass except PreviewSheetFragment; it decides whether the info button is
     * shown.
     */
    public boolean allowsHiding() { return !(this instanceof TextInputDialogFragment); }

    /**
     * For example, joinKey("fade", "a1") gives "fade:a1". String concatenation turns a null part
     * into "null", so a null tag still yields a usable key.
     */
    public static String joinKey(String storageKey, String sheetId) {
        return storageKey + ":" + sheetId;
    }

    /**
     * Uses the same test as allowsHiding, but here it chooses whether cancel and dismiss go
     * through undo and commit.
     */
    public boolean isRegularSheet() { return !(this instanceof TextInputDialogFragment); }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // obtain the activity-scoped view model
        ComponentActivity activity = requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        CreationExtras extras = activity.getDefaultViewModelCreationExtras();
        // Builds the provider by hand from the activity's store, default factory and extras.
        // Keying by the DefaultKey prefix plus the class name matches what
        // ViewModelProvider.get(Class) uses, so every sheet in the same activity receives the same
        // instance.
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        Class<AudioEditorViewModel> modelClass = AudioEditorViewModel.class;
        String className = modelClass.getCanonicalName();
        // Local and anonymous classes have no qualified name, so no key can be built for them.
        if (className == null) {
            Checks.illegalArgument("Local and anonymous classes can not be ViewModels");
            return null;
        }
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className),
                modelClass);

        // Cloning the inflater with the dialog's context makes the inflated views take the
        // dialog's theme rather than the activity's.
        LayoutInflater sheetInflater = inflater.cloneInContext(requireDialog().getContext());
        View v = sheetInflater.inflate(R.layout.audio_editor_bottom_sheet, container, false);

        TextView title = v.findViewById(R.id.audio_editor_sheet_title);
        title.setText(getTitleResId());
        title.addOnLayoutChangeListener(new LayoutChangeCallback(title, (byte) 3));

        this.container = v.findViewById(R.id.audio_editor_sheet_container);
        secondaryContainer = v.findViewById(R.id.audio_editor_secondary_actions);
        primaryButton = v.findViewById(R.id.audio_editor_primary_action);

        // Starts disabled; only setEnabledState turns it on, and only when both editEnabled and
        // interactive hold.
        primaryButton.setEnabled(false);
        dividerView = v.findViewById(R.id.audio_editor_sheet_divider);
        closeButton = v.findViewById(R.id.btn_close);

        primaryButton.setOnClickListener(new SheetClickListener(this, (byte) 1));

        View header = v.findViewById(R.id.audio_editor_sheet_header);
        header.setOnClickListener(new SheetClickListener(this, (byte) 2));

        // A recorder sheet has no apply action, so the header is relabelled as cancel.
        if (this instanceof RecorderFragment) {
            primaryButton.setVisibility(View.GONE);
            header.setContentDescription(getString(R.string.edf_action_cancel));
        }

        TooltipCompat.setTooltipText(
                header,
                header.getContentDescription()
        );

        TooltipCompat.setTooltipText(
                primaryButton,
                primaryButton.getContentDescription()
        );

        View infoBtn = v.findViewById(R.id.audio_editor_info_button);
        infoBtn.setVisibility(allowsHiding() ? View.VISIBLE : View.GONE);
        infoBtn.setOnClickListener(new SheetClickListener(this, (byte) 3));

        // Called only after the container, secondary, primary and divider views are looked up, so
        // subclasses can add into them here.
        inflateContent(sheetInflater);

        AudioEditorViewModel vm = viewModel;
        // Captures savedInstanceState so deferred work sees the same bundle even if it runs after
        // this method returns.
        DispatchTask4 prepared = new DispatchTask4(this, savedInstanceState, (byte) 14);
        // When the model is already READY the work runs synchronously, before the view is
        // returned; otherwise it waits in readyCallbacks.
        if (vm.draftState.getValue() == LoadState.READY) {
            prepared.run();
            return v;
        }
        // run once the view model becomes ready
        DispatchTask6 pending = new DispatchTask6(this, prepared, (byte) 19);
        vm.pendingActions.add(pending);
        return v;
    }

    public abstract int getTitleResId();

    public abstract void inflateContent(LayoutInflater inflater);

    public abstract void onPrepared(AudioProject project, Bundle savedInstanceState);

    public void applyChanges() {
        viewModel.flushAndRefresh();
    }

    /**
     * Example: tag "fade" and argument id "a1" give "fade:a1", the key onCancel uses to find this
     * sheet's undo snapshot.
     */
    public final String getStorageKey() { return joinKey(String.valueOf(getTag()), getArgId()); }

    @Override
    public void onDestroyView() {
        // Stops any running animation on the button so it does not continue against a view that is
        // being torn down.
        if (primaryButton != null) {
            primaryButton.animate().cancel();
        }
        super.onDestroyView();
    }

    public final String formatSeconds(double value) {
        // Divides by one million before formatting, so 2_500_000 becomes "2.50" with the locale's
        // decimal separator, placed into the seconds unit string.
        return formatString(new Object[]{String.format(Locale.getDefault(),
                "%.2f", value / 1_000_000.0)}, R.string.edf_unit_seconds);
    }

    /**
     * Appends a row of start, centre and end captions to the slider's parent, directly after
     * whatever that parent already holds.
     */
    public static void addTickLabels(EditorSlider slider, String start, String center, String end) {
        ViewGroup parent = (ViewGroup) slider.getParent();
        Context context = slider.getContext();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);

        // Aligns the captions with the track ends. At density 2 with a side padding of 48px, the
        // inset is 48 − 20 = 28px. At density 3 with a side padding of 24px, 24 − 30 is negative
        // and is clamped to 0.
        int p = Math.max(0, slider.getTrackSidePadding()
                - Math.round(context.getResources().getDisplayMetrics().density * 10));
        row.setPaddingRelative(p, 0, p, 0);
        // Hidden from screen readers, since the slider itself carries the accessible description.
        row.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        CharSequence[] labels = {start, center, end};
        int[] gravities = {
                Gravity.START,
                Gravity.CENTER_HORIZONTAL,
                Gravity.END
        };

        for (int i = 0; i < 3; i++) {
            TextView tv = new TextView(context);
            tv.setText(labels[i]);
            tv.setTextSize(10.5f);
            tv.setGravity(gravities[i]);
            tv.setFontFeatureSettings("tnum");
            tv.setTextColor(context.getColor(R.color.audio_editor_on_surface_variant));
            // Zero width with weight 1 splits the row into three equal columns.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            row.addView(tv, lp);
        }

        parent.addView(row);
    }

    /**
     * A negative index skips matching and calls chipGroup.A.b(). Otherwise, every child whose tag
     * equals the index is passed by id to chipGroup.a.
     */
    public static void checkChipByTag(ChipGroup chipGroup, int index) {
        if (index < 0) {
            chipGroup.clearCheck();
            return;
        }
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            View chip = chipGroup.getChildAt(i);
            // Compares by value against the Integer tag set in addChipGroup; children with a null
            // tag never match.
            if (Integer.valueOf(index).equals(chip.getTag())) {
                chipGroup.check(chip.getId());
            }
        }
    }

    // chip tags are the option indices set in addChipGroup
    public static int getCheckedChipTag(ChipGroup chipGroup) {
        // With nothing checked, getCheckedChipId returns View.NO_ID, findViewById returns null,
        // and the result is 0.
        View chip = chipGroup.findViewById(chipGroup.getCheckedChipId());
        if (chip != null) {
            return (Integer) chip.getTag();
        }
        return 0;
    }

    /**
     * Reads "id" from the fragment arguments and falls back to "" when the arguments or the key
     * are missing, so getStorageKey never embeds "null" for the id.
     */
    public final String getArgId() {
        BaseBundle args = getArguments();
        String id = args != null
                ? args.getString("id") : null;
        return id != null ? id : "";
    }

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        // Set first, so the dismiss that follows a cancel does not commit.
        cancelled = true;
        if (isRegularSheet()) {
            AudioEditorViewModel vm = viewModel;
            String id = getStorageKey();
            UndoHistory history = vm.undoStack;

            // Live preview is switched off even when there is no project to restore.
            vm.livePreview = false;

            // Without a project there is nothing to roll back, and refresh is skipped as well.
            if (vm.activeDraft == null) return;
            vm.stopPlayback();

            // Looks up the snapshot stored under this sheet's key. The whole history is then
            // cleared, whatever the outcome.
            AudioProject restored = history.restoreLast(vm.activeDraft, id);

            history.reset();

            // With no snapshot, the sheet counts as the run sheet only when sheetPrefs' "run"
            // value equals this key.
            boolean wasRunSheet = restored == null && id.equals(vm.savedState.get("run"));

            if (restored != null) {
                vm.applyDraftSilently(restored);
            } else if (wasRunSheet) {
                String uuid = vm.activeDraft.uuid;

                // The rollback runs on the executor. A rejected execution is ignored, so the
                // project then stays as it is, but refresh still runs.
                TaskRunnable rollbackTask = new TaskRunnable(vm, uuid, (byte) 2);
                try {
                    vm.previewExecutor.execute(rollbackTask);
                } catch (RejectedExecutionException ignored) { }
            } else {
                // Neither a snapshot nor a run match, so only the preview is dropped.
                vm.cancelPreviewRender();
            }

            vm.updateUndoState();
        } else if (this instanceof RecorderFragment && editEnabled) {
            onSkipped();
        }
    }

    /**
     * Hook for subclasses; empty by default.
     */
    public void onSkipped() { }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A configuration change recreates the activity. It is excluded below, so rotating the
        // screen neither commits nor notifies the host.
        boolean configChange = getActivity() != null && getActivity().isChangingConfigurations();
        // A regular sheet closed without cancel commits. A recorder sheet instead marks itself
        // cancelled, so the skip is not reported a second time, and then calls onSkipped.
        if (!cancelled && isRegularSheet() && !configChange) {
            viewModel.flushAndRefresh();
        } else if (!cancelled && this instanceof RecorderFragment && editEnabled && !configChange) {
            cancelled = true;
            onSkipped();
        }
        // The host hears about the close only when a tag exists and the close is not part of a
        // configuration change.
        if (getActivity() instanceof TimelineHost host && getTag() != null && !configChange) {
            ((AudioTimelineEditorActivity) host).onSheetStateChanged(-1,
                    getTag(), getArgId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replaces the click listener on the dialog's outside-touch area with this sheet's own
        // handler, when that view exists.
        View outside = requireDialog().findViewById(R.id.touch_outside);
        if (outside != null) outside.setOnClickListener(new SheetClickListener(this, (byte) 0));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        ImageButton infoBtn = view.findViewById(R.id.audio_editor_info_button);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // not when the fragment is.
        viewModel.playbackController.playing
                .observe(getViewLifecycleOwner(), new TaskDispatcher(this, infoBtn, (byte) 17));
        view.addOnLayoutChangeListener(new LayoutChangeCallback(this, (byte) 2));
    }

    /**
     * After this call `container` points at the section's content, so every later add* call fills
     * the collapsible section. sectionRow is also set, which addHintLabel needs.
     */
    public final void addSectionRow(LayoutInflater inflater) {
        LinearLayout parent = container;
        String key = String.valueOf(getTag());
        AdvancedRow section = new AdvancedRow();
        View v = inflater.inflate(R.layout.audio_editor_section_header_row,
                parent, false);
        section.root = v;
        View header = v.findViewById(R.id.audio_editor_section_header_button);
        section.header = header;
        section.arrow = v.findViewById(R.id.audio_editor_section_arrow);
        section.content =
                (LinearLayout) v.findViewById(R.id.audio_editor_section_content);
        parent.addView(v);

        header.setOnClickListener(
                new ViewActionListener(section, key, (byte) 2));
        ViewCompat.setAccessibilityDelegate(
                header,
                new ViewAccessibilityDelegate(section, (byte) 0));

        SharedPreferences prefs = inflater.getContext().getApplicationContext()
                .getSharedPreferences("audio_editor_advanced", Context.MODE_PRIVATE);
        // The expanded state is stored per sheet tag in the "audio_editor_advanced" preferences. A
        // section with no stored value starts expanded.
        boolean expanded = prefs.contains(key) ? prefs.getBoolean(key, false) : true;

        section.setExpanded(expanded);

        // Redirects all further additions into the section body.
        container = (LinearLayout) section.content;

        sectionRow = section;
    }

    public final TextView addSectionTitle(int titleResId) {
        TextView title =
                new TextView(container.getContext(), null,
                        0);
        title.setText(titleResId);
        title.setTextColor(requireContext().getColor(R.color.audio_editor_on_surface_variant));
        title.setTextSize(12);
        // Adds 12dp of top padding, for example 36px at density 3.
        title.setPadding(0, Math.round(getResources().getDisplayMetrics().density * 12),
                0, 0);
        // Marks the title as a heading so screen readers can jump between sections.
        ViewCompat.setAccessibilityHeading(title, true);

        container.addView(title);
        return title;
    }

    public final EditorSlider addSlider(LayoutInflater inflater, int labelResId, float min,
                                float max) {
        View row = inflater.inflate(R.layout.audio_editor_slider_row,
                container, false);

        TextView label = row.findViewById(R.id.slider_label);
        label.setText(labelResId);

        EditorSlider slider = row.findViewById(R.id.slider);
        // With saving disabled, the framework's view-state restore cannot overwrite the value that
        // callers set from the project.
        slider.setSaveEnabled(false);
        slider.setValueFrom(min);
        slider.setValueTo(max);
        // Starts at min; callers are expected to set the real value afterwards.
        slider.setValue(min);
        slider.setContentDescription(getString(labelResId));

        View resetBtn = row.findViewById(R.id.slider_reset_btn);
        resetBtn.setContentDescription(
                formatString(new Object[]{ getString(labelResId) },
                        R.string.edf_reset_to_default));
        // The slider keeps a reference to its reset button, and updateIndicator runs only after
        // that link and the click listener are in place.
        slider.neutralIndicator = resetBtn;

        resetBtn.setOnClickListener(new ResetClickListener(slider, (byte) 9));
        slider.updateIndicator();

        container.addView(row);
        return slider;
    }

    /**
     * Does nothing for a plain Slider; only EditorSlider has a neutral value.
     */
    public static void setNeutralValue(double neutralValue, Slider slider) {
        if (slider instanceof EditorSlider) {
            ((EditorSlider) slider).setNeutral(neutralValue);
        }
    }

    /**
     * First clamps to the range, then snaps to the step grid counted from valueFrom. Example:
     * range 0..1, step 0.25, desired 0.6 gives 2.4, rounded to 2, so 0.5. Range 0..1, step 0.4,
     * desired 1 gives 2.5, rounded to 3, so 1.2, which is capped back to 1.0.
     */
    public static void setSnappedValue(double desired, Slider slider) {
        double clamped = Math.max(slider.getValueFrom(),
                Math.min(slider.getValueTo(), desired));
        float step = slider.getStepSize();

        // A step of 0 means a continuous slider, so no snapping takes place.
        if (step > 0) {
            double snapped = slider.getValueFrom()
                    + Math.round((clamped - slider.getValueFrom()) / step) * step;
            clamped = Math.min(slider.getValueTo(), snapped);
        }

        slider.setValue((float) clamped);
    }

    public static void setSliderLabel(Slider slider, CharSequence text) {
        // Expects a slider_value TextView in the slider's row. The same text also becomes the
        // slider's accessibility label.
        TextView tv = ((View) slider.getParent()).findViewById(R.id.slider_value);
        tv.setText(text);
        ViewCompat.setStateDescription(slider, text);
    }

    public final String formatSignedDb(double db) {
        // Negative infinity shows the silence text. Any other value gets an explicit sign and one
        // decimal, so 3.04 becomes "+3.0".
        return Double.isInfinite(db) && db < 0
                ? getString(R.string.edf_val_silence)
                : formatString(new Object[]{String.format(Locale.getDefault(),
                        "%+.1f", db)}, R.string.edf_unit_db);
    }

    public final String formatSignedPercent(double ratio) {
        // Rounds to whole percent. 0.004 rounds to 0 and shows the "none" text; −0.256 becomes −26
        // and uses the negative string with 26.
        int p = (int) Math.round(ratio * 100);
        if (p == 0) return getString(R.string.edf_val_none);
        int resId = p < 0
                ? R.string.edf_unit_percent_signed_neg
                : R.string.edf_unit_percent_signed_pos;
        return formatString(new Object[]{Math.abs(p)}, resId);
    }

    public final String formatPercent(double ratio) {
        // Unsigned: 0.5 becomes 50, and negative ratios pass through with their sign.
        int p = (int) Math.round(ratio * 100);
        return formatString(new Object[]{p}, R.string.edf_unit_percent);
    }

    /**
     * Shows a summary next to the section header, visible only while the section is collapsed.
     */
    public final void addHintLabel(String hint) {
        if (sectionRow == null) return;
        View anchor = (View) sectionRow.header;

        if (sectionRow.hintView == null) {
            // No view is created for an empty or null hint.
            if (hint == null || hint.length() == 0) return;
            Context ctx = anchor.getContext();
            sectionRow.hintView = new TextView(ctx);
            ((TextView) sectionRow.hintView).setTextSize(12f);
            ((TextView) sectionRow.hintView).setTextColor(
                    ctx.getColor(R.color.audio_editor_on_surface_variant));
            ((TextView) sectionRow.hintView).setFontFeatureSettings("tnum");
            ((TextView) sectionRow.hintView).setMaxLines(1);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(Math.round(ctx.getResources().getDisplayMetrics().density * 8));
            ViewGroup vg = (ViewGroup) anchor;
            // Inserted at the arrow's index, which places it just before the arrow.
            vg.addView((TextView) sectionRow.hintView,
                    vg.indexOfChild((View) sectionRow.arrow), lp);
        }

        ((TextView) sectionRow.hintView).setText(hint);
        ((TextView) sectionRow.hintView).setVisibility(
                (hint == null || hint.length() == 0 || sectionRow.expanded)
                        ? View.GONE : View.VISIBLE);
    }

    /**
     * Resolves each option id to text, adds a section title, then builds the chip group under that
     * title.
     */
    public final ChipGroup addTitledChipGroup(LayoutInflater inflater, int labelResId, int[] optionLabelResIds) {
        CharSequence[] options =
                new CharSequence[optionLabelResIds.length];
        for (int i = 0; i < optionLabelResIds.length; i++) {
            options[i] = getString(optionLabelResIds[i]);
        }

        addSectionTitle(labelResId);

        return addChipGroup(inflater, labelResId, options);
    }

    public final ChipGroup addChipGroup(LayoutInflater inflater, int labelResId, CharSequence[] labels) {
        ChipGroup chipGroup = new ChipGroup(container.getContext());
        // With single selection and selection required, once a chip is checked the user cannot
        // leave the group with none checked.
        chipGroup.setSingleSelection(true);
        chipGroup.setSelectionRequired(true);

        for (int i = 0; i < labels.length; i++) {
            Chip chip = (Chip) inflater.inflate(R.layout.audio_editor_chip_item,
                    chipGroup, false);
            chip.setText(labels[i]);
            chip.setContentDescription(
                    formatString(new Object[]{ getString(labelResId), labels[i] },
                            R.string.edf_a11y_option_of));
            // Generated ids let selection by id work even when several groups sit in one sheet.
            chip.setId(View.generateViewId());
            // The option index becomes the tag that checkChipByTag and getCheckedChipTag rely on.
            chip.setTag(i);
            chipGroup.addView(chip);
        }

        container.addView(chipGroup);
        return chipGroup;
    }

    public final void cancelPendingTask() {
        Refresher task = pendingTask;
        if (task != null) task.cancel();
    }

    public final void setEnabledState(boolean enabled) {
        // Stored even when the view does not exist yet, so the flag stays current for later use.
        interactive = enabled;
        if (primaryButton != null) primaryButton.setEnabled(editEnabled && enabled);
    }

    public final void setDividerVisible(boolean visible) {
        if (dividerView != null) {
            dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast assumes the superclass builds a SheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        BottomSheetBehavior behavior = dialog.getBehavior();
        behavior.setDraggable(false);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The base height is the ratio times the screen height: 0.65 × 2400 = 1560px.
        int max = Math.round(getSheetHeightRatio() * screenHeight);
        Activity activity = getActivity();
        // Only sheets with a ratio of at most 0.65 inside a timeline host are limited further, so
        // that they cover from the first track downward. top stays −1 while the timeline has not
        // been laid out.
        if (!(getSheetHeightRatio() > 0.65f)
                && activity instanceof TimelineHost host
                && activity.getWindow() != null) {
            int top = -1;
            AudioTimelineEditorActivity act = (AudioTimelineEditorActivity) host;
            View anchor = act.timelineView;
            if (anchor != null && anchor.getHeight() != 0) {
                int[] loc = new int[2];
                act.timelineView.getLocationOnScreen(loc);
                // Screen y of the timeline, plus its top padding, plus the compact or full ruler
                // height, plus the track spacing.
                top = loc[1] + act.timelineView.getPaddingTop() +
                        (act.timelineView.metrics.rulerHeight
                                + act.timelineView.metrics.markerStripHeight)
                        + act.timelineView.metrics.rowSpacing;
            }
            View decor = activity.getWindow().getDecorView();
            if (top >= 0 && decor.getHeight() != 0) {
                int[] loc = new int[2];
                decor.getLocationOnScreen(loc);
                int visibleBottom = loc[1] + decor.getHeight();
                // The sheet fills from that point to the window bottom, but never less than a
                // third of the screen. With the bottom at 2400 and top at 1000 this gives 1400, so
                // max becomes min(1560, 1400) = 1400. With top at 2000 it gives max(400, 792) =
                // 792.
                int dynamic = Math.max((visibleBottom - top),
                        Math.round(screenHeight * 0.33f));
                max = Math.min(max, dynamic);
            }
        }
        // The result is never larger than the ratio-based height.
        behavior.setMaxHeight(max);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.3f);
        }
        return dialog;
    }

    /**
     * Subclasses can raise this; any ratio above 0.65 skips the timeline-based limit.
     */
    public float getSheetHeightRatio() { return 0.65f; }

    public boolean isOverlayEnabled() { return true; }

    /**
     * Adds a channels title and an empty group for the caller to fill; unlike addChipGroup, no
     * selection rules are set here.
     */
    public final ChipGroup addEmptyChipGroup() {
        addSectionTitle(R.string.edf_section_channels);

        ChipGroup chipGroup = new ChipGroup(container.getContext());
        container.addView(chipGroup);
        return chipGroup;
    }
}
