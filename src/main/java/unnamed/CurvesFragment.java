/*
 * Builds and runs a sheet that edits one sub-layer of the active audio draft, found through
 * getArgId(). inflateContent creates every view once in code and keeps each one in a field.
 * onPrepared looks up the layer, loads its values into those views, and only then attaches the
 * listeners. The refresh methods re-read viewModel.activeDraft on every call instead of holding on
 * to the layer, so they can run again after any edit. chipItems maps chip tags to effect types and
 * has to be filled before a chip is checked.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import editorkit.audioeditor.ui.EditorSlider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sheet for editing a layer's settings, curves and clips.
 */

public final class CurvesFragment extends BaseAudioSheetFragment {

    /**
     * Slider loaded from layer.scale over a 0 to 2 range, with 1.0 as its neutral value.
     */
    public EditorSlider speedSlider;
    /**
     * Slider loaded from layer.minValue over -24 to 24, with a neutral value of 0. An infinite
     * minValue is shown at the -24 floor.
     */
    public EditorSlider gainSlider;
    /**
     * Slider loaded from layer.maxValue over -1 to 1, with a neutral value of 0. updateControls
     * disables it whenever the layer's rightRange curve has points.
     */
    public EditorSlider panSlider;
    /**
     * Reflects layer.locked. It is set in onPrepared before its change listener is attached.
     */
    public SwitchMaterial enabledSwitch;
    /**
     * Checkable button that reflects layer.selected. When that flag is set, rebuildItemList leaves
     * clips out of the row count that decides whether the merge button shows.
     */
    public MaterialButton linkButton;
    public TextInputLayout labelLayout;
    public TextInputEditText labelInput;
    public ImageView colorPreview;
    public ColorPaletteView colorSwatches;
    public View summaryView;
    public View filtersView;
    public View curvesView;
    public View sourcesView;
    /**
     * Row holding the reset-to-defaults button. updateControls shows it only while the rightRange
     * curve has points.
     */
    public LinearLayout resetRow;
    /**
     * Collapsible section holding itemList, the add/merge row and modeChips. It starts collapsed
     * and uses sourcesView as its anchor.
     */
    public LinearLayout optionsContainer;
    /**
     * Emptied and refilled by rebuildItemList: curve type rows come first, then clip rows.
     */
    public LinearLayout itemList;
    public MaterialButton addButton;
    public MaterialButton mergeButton;
    public ChipGroup modeChips;
    public MaterialButton moveUpButton;
    public MaterialButton moveDownButton;
    public MaterialButton deleteButton;
    public MaterialButton duplicateButton;
    public MaterialButton resetButton;
    /**
     * Each chip in modeChips is tagged with its index in this list. onPrepared refills it as null,
     * VOLUME_CURVE, PAN_CURVE, then the session's parameter types, so the first session type sits at index 3.
     */
    public final ArrayList chipItems = new ArrayList();

    /**
     * Shows or hides a collapsible section and updates the anchor's state text.
     *
     * @param anchor view describing the section's state
     * @param section container to show or hide
     * @param visible true to expand, false to collapse
     */
    public static void setSectionVisible(View anchor, ViewGroup section, boolean visible) {
        // GONE rather than INVISIBLE, so a collapsed section takes no space in its parent.
        section.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The anchor's state text is picked from the same flag, so it always matches the new
        // visibility without a separate call.
        ViewCompat.setStateDescription(anchor, anchor.getResources().getString(visible ? 2131886121 : 2131886116));
    }

    /**
     * Builds the summary line shown in the ducking row.
     *
     * @param project active draft; used to resolve each sidechain's display label
     * @param settings current ducking settings, or null if none
     * @return formatted summary text
     */
    public static String buildSummaryText(Resources res, AudioProject project, DuckingSettings settings) {
        // Joins the display names of band ids that resolve to sub-layers, separated by ", ". Ids
        // that findSubLayer cannot resolve are skipped, and no stray separator is left behind.
        StringBuilder detectedBands = new StringBuilder();
        if (settings != null) {
            for (String id : settings.bands) {
                EditorState layer = project.findSubLayer(id);
                if (layer != null) {
                    if (detectedBands.length() > 0) {
                        detectedBands.append(", ");
                    }
                    detectedBands.append(ExecutorHub.layerDisplayName(res, project, layer));
                }
            }
        }
        // The builder is empty both when settings is null and when no band id resolves. A
        // non-empty builder therefore implies settings is non-null, so the thresholdDb read below
        // never touches a null settings.
        if (detectedBands.length() == 0) {
            return res.getString(2131887404);
        }
        // Uses the magnitude with one decimal in the device locale. For example, a thresholdDb of
        // -12.34 gives "12.3", or "12,3" in a locale that uses a decimal comma.
        String thr = String.format(Locale.getDefault(), "%.1f", Math.abs(settings.thresholdDb));
        // The threshold text is first placed into its own template, and that result plus the band
        // names then fill the outer template.
        return res.getString(2131886243, res.getString(2131886737, thr), detectedBands);
    }

    /**
     * Adds an action button to a section header row.
     */
    public final void bindRowAction(View row, int sectionTitleId, int actionTextId) {
        // The row view must itself be a ViewGroup, otherwise this cast throws.
        ViewGroup rowGroup = (ViewGroup) row;
        View action = Checks.addIconButton(rowGroup, 2131231034,
                r(new Object[]{q(sectionTitleId)}, 2131886908));
        // addIconButton appends the button at the end, so it is detached and re-inserted at
        // expandToggle's index to sit just before that toggle. If expandToggle is not a direct
        // child, indexOfChild returns -1 and addView appends the button at the end.
        rowGroup.removeView(action);
        rowGroup.addView(action, rowGroup.indexOfChild(row.findViewById(R.id.expandToggle)));
        // The listener keeps the section title id and the action text id together with this
        // fragment.
        action.setOnClickListener(new HeaderInfoClickListener((byte) 0, sectionTitleId, actionTextId, this));
    }

    @Override
    public final int getTitleResId() { return 2131886731; }

    @Override
    public final float getSheetHeightRatio() { return 0.9F; }

    @Override
    public final void inflateContent(LayoutInflater inflater) {
        Context ctx = container.getContext();
        // Density turns the dp sizes below into pixels. For example, at density 2.0 the 48 dp
        // button cell becomes 96 px and the 12 dp margin becomes 24 px.
        float d = p().getDisplayMetrics().density;
        int btnSizePx = Math.round(48f * d);
        int marginPx = Math.round(12f * d);
        LinearLayout topRow = new LinearLayout(ctx);
        topRow.setGravity(Gravity.CENTER_VERTICAL);

        colorPreview = new ImageView(ctx);
        int pad = Math.round(6f * d);
        colorPreview.setPadding(pad, pad, pad, pad);
        TypedValue tv = new TypedValue();
        // Resolves the theme's borderless selectable background, so the clickable preview shows
        // touch feedback without drawing a box.
        ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, tv, true);
        colorPreview.setBackgroundResource(tv.resourceId);
        colorPreview.setClickable(true);
        colorPreview.setFocusable(true);
        colorPreview.setContentDescription(q(2131886848));
        TooltipCompat.setTooltipText(colorPreview, q(2131886848));
        Checks.styleIconView(colorPreview);
        topRow.addView(colorPreview, new LinearLayout.LayoutParams(btnSizePx, btnSizePx));

        labelLayout = new TextInputLayout(ctx);
        labelLayout.setHint(2131887386);
        labelInput = new TextInputEditText(labelLayout.getContext());
        labelInput.setSingleLine(true);
        // Saved view state is turned off for this field, and likewise for the link button and the
        // switch. Their values are loaded from the layer in onPrepared instead.
        labelInput.setSaveEnabled(false);
        labelInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        labelInput.setFilters(new InputFilter[] { new LabelInputFilter() });
        labelLayout.addView(labelInput);
        // Zero width with weight 1 lets the label field fill whatever width the two 48 dp buttons
        // leave.
        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        labelLp.setMarginStart(marginPx);
        topRow.addView(labelLayout, labelLp);

        linkButton = new MaterialButton(ctx, null, 2130969525);
        linkButton.setCheckable(true);
        linkButton.setSaveEnabled(false);
        linkButton.setIconResource(2131230979);
        linkButton.setContentDescription(q(2131886400));
        TooltipCompat.setTooltipText(linkButton, q(2131886725));
        LinearLayout.LayoutParams linkLp = new LinearLayout.LayoutParams(btnSizePx, btnSizePx);
        linkLp.setMarginStart(marginPx);
        topRow.addView(linkButton, linkLp);

        container.addView(topRow);

        colorSwatches = new ColorPaletteView(ctx);
        // Creates one swatch for each of the first eight TRACK_COLORS entries. updateColorSwatches
        // reads the hex string back from each swatch's tag. The content description gets the
        // 1-based position and the total, so the third swatch gets 3 and 8.
        for (int i = 0; i < 8; i++) {
            View swatch = new View(ctx);
            swatch.setTag(AudioProject.TRACK_COLORS[i]);
            swatch.setContentDescription(r(new Object[]{i + 1, 8}, 2131886723));
            colorSwatches.addView(swatch, new ViewGroup.LayoutParams(btnSizePx, btnSizePx));
        }
        container.addView(colorSwatches);
        // The palette starts collapsed, with colorPreview as its anchor.
        setSectionVisible(colorPreview, colorSwatches, false);

        summaryView = Checks.buildSectionHeader(inflater, container, 2131230950, 2131886167);

        LinearLayout outer = container;
        // container now points at the new subsection. Views added through container until it is
        // restored, such as the reset row below, land inside it, padded 16 dp at the start, 4 dp
        // top and bottom, and 8 dp at the end.
        LinearLayout section = container = Checks.addSubsection(outer, 8);
        int padStart = Math.round(16f * d);
        int padV = Math.round(4f * d);
        int padEnd = Math.round(8f * d);
        section.setPadding(padStart, padV, padEnd, padV);

        EditorSlider sSlider = addSlider(inflater, 2131887698, 0.0f, 2.0f);
        BaseAudioSheetFragment.setNeutralValue(1.0, sSlider);
        speedSlider = sSlider;

        EditorSlider gSlider = addSlider(inflater, 2131886366, -24.0f, 24.0f);
        BaseAudioSheetFragment.setNeutralValue(0.0, gSlider);
        gainSlider = gSlider;

        EditorSlider pSlider = addSlider(inflater, 2131886492, -1.0f, 1.0f);
        BaseAudioSheetFragment.setNeutralValue(0.0, pSlider);
        panSlider = pSlider;

        // The reset row is added below the sliders and starts visible here. updateControls sets
        // its real visibility later.
        LinearLayout resetContainer = new LinearLayout(ctx);
        resetContainer.setGravity(Gravity.CENTER_VERTICAL);
        TextView resetLabel = new TextView(ctx);
        resetLabel.setText(2131886493);
        resetLabel.setTextSize(12.0f);
        resetLabel.setTextColor(ctx.getColor(2131099766));
        resetContainer.addView(resetLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        MaterialButton resetToDefaultsButton = (MaterialButton) inflater.inflate(2131492977, resetContainer, false);
        resetToDefaultsButton.setText(2131886451);
        resetToDefaultsButton.setOnClickListener(new ToolbarActionListener(this, (byte) 4));
        resetContainer.addView(resetToDefaultsButton);
        container.addView(resetContainer);
        resetRow = resetContainer;

        // Restores the outer layout, so the switch row and the section headers go below the
        // subsection rather than inside it.
        container = outer;

        enabledSwitch = new SwitchMaterial(ctx);
        enabledSwitch.setText(2131886580);
        enabledSwitch.setSaveEnabled(false);

        LinearLayout enabledRow = new LinearLayout(ctx);
        enabledRow.setGravity(Gravity.CENTER_VERTICAL);
        enabledRow.setPadding(Math.round(4f * d), Math.round(4f * d), 0, 0);
        // The switch takes the remaining width, which pushes the icon button added next to the
        // row's end.
        enabledRow.addView(enabledSwitch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        View switchAction = Checks.addIconButton(enabledRow, 2131231034, r(new Object[]{q(2131886580)}, 2131886908));
        switchAction.setOnClickListener(new ToolbarActionListener(this, (byte) 5));
        container.addView(enabledRow);

        filtersView = Checks.buildSectionHeader(inflater, container, 2131230964, 2131886251);

        curvesView = Checks.buildSectionHeader(inflater, container, 2131230960, 2131886241);
        // Only the curves and sources headers get the extra action button; the summary and filters
        // headers do not.
        bindRowAction(curvesView, 2131886241, 2131886238);

        sourcesView = Checks.buildSectionHeader(inflater, container, 2131230965, 2131886210);
        bindRowAction(sourcesView, 2131886210, 2131886212);

        optionsContainer = new LinearLayout(ctx);
        optionsContainer.setOrientation(LinearLayout.VERTICAL);
        optionsContainer.setPadding(Math.round(4f * d), 0, 0, Math.round(4f * d));
        container.addView(optionsContainer);

        itemList = new LinearLayout(ctx);
        itemList.setOrientation(LinearLayout.VERTICAL);
        optionsContainer.addView(itemList);

        LinearLayout addRow = new LinearLayout(ctx);
        addRow.setGravity(Gravity.CENTER_VERTICAL);

        addButton = (MaterialButton) inflater.inflate(2131492977, addRow, false);
        addButton.setText(2131886387);
        addRow.addView(addButton);

        View addRowSpacer = new View(ctx);
        // A zero-size spacer with weight 1 pushes the merge button to the far end of the row, away
        // from the add button.
        addRow.addView(addRowSpacer, new LinearLayout.LayoutParams(0, 0, 1f));

        mergeButton = (MaterialButton) inflater.inflate(2131492977, addRow, false);
        mergeButton.setText(2131886211);
        mergeButton.setTextColor(StringUtil.colorStateListOf(ctx, 2131099693));
        addRow.addView(mergeButton);

        optionsContainer.addView(addRow);

        // Redirected to optionsContainer while addChipGroup builds the mode chips, then restored
        // to the outer layout just below.
        container = optionsContainer;
        modeChips = addChipGroup(inflater, 2131886374, new CharSequence[] {
                q(2131887398),
                q(2131887698),
                q(2131886492)
        });

        container = outer;

        // The sources section starts collapsed. onPrepared expands it when the "curves" argument
        // is true.
        setSectionVisible(sourcesView, optionsContainer, false);

        View sep3 = new View(ctx);
        sep3.setBackgroundColor(ctx.getColor(2131099749));
        LinearLayout.LayoutParams sep3Lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.round(d));
        sep3Lp.topMargin = Math.round(8f * d);
        container.addView(sep3, sep3Lp);

        LinearLayout actionRow = new LinearLayout(ctx);
        actionRow.setPadding(0, Math.round(4f * d), 0, 0);

        moveUpButton = Checks.addActionButton(inflater, actionRow, 2131230947, 2131886422);
        moveDownButton = Checks.addActionButton(inflater, actionRow, 2131230946, 2131886421);
        duplicateButton = Checks.addActionButton(inflater, actionRow, 2131230944, 2131886153);
        resetButton = Checks.addActionButton(inflater, actionRow, 2131230994, 2131887470);
        deleteButton = Checks.addActionButton(inflater, actionRow, 2131230958, 2131886530);
        // Text and icon tint use the same color resource as the merge button's text.
        deleteButton.setTextColor(StringUtil.colorStateListOf(ctx, 2131099693));
        deleteButton.setIconTint(StringUtil.colorStateListOf(ctx, 2131099693));

        container.addView(actionRow);
    }

    @Override
    public final void onPrepared(AudioProject project, Bundle state) {
        // If the layer no longer exists, the method returns right after Z(), and none of the views
        // are loaded or wired up.
        EditorState layer = project.findSubLayer(getArgId());
        if (layer == null) {
            dismiss();
            return;
        }

        // Values are loaded before any listener is attached further down, so filling the views
        // does not run their change handlers.
        BaseAudioSheetFragment.setSnappedValue(layer.scale, speedSlider);
        // An infinite minValue is mapped to -24, the slider's lower bound.
        BaseAudioSheetFragment.setSnappedValue(Double.isInfinite(layer.minValue) ? -24.0 : layer.minValue, gainSlider);
        BaseAudioSheetFragment.setSnappedValue(layer.maxValue, panSlider);

        enabledSwitch.setChecked(layer.locked);
        linkButton.setChecked(layer.selected);
        ViewCompat.setStateDescription(linkButton, layer.selected ? q(2131886726) : "");

        // Compute the default label with the custom label cleared.
        String savedLabel = layer.label;
        layer.label = "";
        String placeholder;
        // The finally block puts the custom label back even if layerDisplayName throws, so the
        // layer is never left with an empty label.
        try {
            placeholder = ExecutorHub.layerDisplayName(p(), project, layer);
        } finally {
            layer.label = savedLabel;
        }
        // The computed default appears as the placeholder when the field is empty, while the field
        // text holds only the custom label.
        labelLayout.setPlaceholderText(placeholder);
        labelInput.setText(layer.label);
        // The watcher is attached after setText, so filling the field does not trigger it.
        labelInput.addTextChangedListener(new LabelTextWatcher(this, (byte) 0));

        colorPreview.setOnClickListener(new ToolbarActionListener(this, (byte) 0));
        for (int i = 0; i < colorSwatches.getChildCount(); i++) {
            // Every swatch gets its own listener instance, all with action code 14.
            colorSwatches.getChildAt(i).setOnClickListener(new ToolbarActionListener(this, (byte) 14));
        }
        // layer.name is the value compared, ignoring case, against the swatch hex tags.
        updateColorSwatches(layer.name);

        // All three sliders share a single listener instance.
        SliderChangeListener sliderListener = new SliderChangeListener(this, (byte) 8);
        speedSlider.addOnChangeListener(sliderListener);
        gainSlider.addOnChangeListener(sliderListener);
        panSlider.addOnChangeListener(sliderListener);
        enabledSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, (byte) 4));

        linkButton.addOnCheckedChangeListener(new ButtonStateListener(this, (byte) 0));

        // Refilled on every call so indices start again at 0. The three fixed entries come before
        // the session's types.
        chipItems.clear();
        chipItems.add(null);
        chipItems.add(FxParam.VOLUME_CURVE);
        chipItems.add(FxParam.PAN_CURVE);

        ArrayList<FxParam> types = project.listParamRefs(layer.sessionId);
        String sessionId = layer.sessionId;

        for (int i = 0, typeCount = types.size(); i < typeCount; i++) {
            FxParam type = types.get(i);
            // Chips for the session's parameter types are appended after the chips that
            // addChipGroup already created.
            Chip chip = (Chip) LayoutInflater.from(U()).inflate(2131492967, modeChips, false);
            String typeName = TimelineUtil.effectLabel(p(), project, sessionId, type);
            chip.setText(typeName);
            chip.setContentDescription(r(new Object[]{q(2131886374), typeName}, 2131887416));
            // A generated id gives each chip created at runtime a unique id within the group.
            chip.setId(View.generateViewId());
            chip.setTag(chipItems.size()); // tag = index of the type in chipItems
            modeChips.addView(chip);
            chipItems.add(type);
        }

        AudioProject activeDraft = viewModel.activeDraft;
        FxParam selectedType = activeDraft != null ? TimelineUtil.selectedParam(activeDraft.ui, sessionId) : null;
        // indexOf finds the null entry at 0 when no type is selected or there is no draft. A type
        // not in the list gives -1, which Math.max raises to 0. For example, a selected PAN gives
        // 2.
        int selectedChipIndex = chipItems.indexOf(selectedType);
        // Checked before the state-change listener is attached, so this initial check is not
        // reported.
        BaseAudioSheetFragment.checkChipByTag(modeChips, Math.max(0, selectedChipIndex));
        modeChips.setOnCheckedStateChangeListener(new CallbackWrapper(this, (byte) 7));

        sourcesView.setOnClickListener(new ToolbarActionListener(this, (byte) 1));

        addButton.setOnClickListener(new ToolbarActionListener(this, (byte) 2));
        this.mergeButton.setOnClickListener(new ToolbarActionListener(this, (byte) 3));

        // Hidden before updateControls runs. rebuildItemList shows it again when the layer has no
        // curve types, and the "others" argument can also show it.
        modeChips.setVisibility(View.GONE);
        updateControls();

        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean("curves")) {
            setSectionVisible(this.sourcesView, this.optionsContainer, true);
            if (arguments.getBoolean("others")) {
                modeChips.setVisibility(View.VISIBLE);
            }
            // Posted so the callback runs after the newly expanded section has been queued for
            // layout.
            optionsContainer.post(new EditorCallback(this, (byte) 9));
        }

        summaryView.setOnClickListener(new ToolbarActionListener(this, (byte) 6));

        // Effect Chain Row
        ArrayList<Effect> effectChain = project.effectsOf(layer.sessionId);
        String filterDescription;
        if (effectChain.isEmpty()) {
            filterDescription = q(2131886359);
        } else {
            StringBuilder names = new StringBuilder();
            int offCount = 0;
            // Names are joined with a separator string, and disabled effects are counted along the
            // way.
            for (Effect effect : effectChain) {
                if (names.length() > 0) {
                    names.append(q(2131886398));
                }
                names.append(q(MathUtils.effectNameRes(effect)));
                if (!effect.enabled) {
                    offCount++;
                }
            }
            // Picks one of two templates. For example, three effects with one disabled produce the
            // names plus a count of 1; if none are disabled, only the names are used.
            if (offCount > 0) {
                filterDescription = r(new Object[]{names, offCount}, 2131886361);
            } else {
                filterDescription = r(new Object[]{names}, 2131886360);
            }
        }
        Checks.setSummary(filtersView, filterDescription);
        filtersView.setOnClickListener(new ToolbarActionListener(this, (byte) 7));

        Checks.setSummary(curvesView, buildSummaryText(p(), project, project.getDucking(layer.sessionId)));
        curvesView.setOnClickListener(new ToolbarActionListener(this, (byte) 8));

        // Delete is disabled on the main layer. For the main layer getSelectedIndex returns -1,
        // which also disables both move buttons.
        boolean isMainLayer = project.isMainLayer(layer);
        updateMoveButtons();
        deleteButton.setEnabled(!isMainLayer);

        moveUpButton.setOnClickListener(new ToolbarActionListener(this, (byte) 9));
        moveDownButton.setOnClickListener(new ToolbarActionListener(this, (byte) 10));
        deleteButton.setOnClickListener(new ToolbarActionListener(this, (byte) 11));
        duplicateButton.setOnClickListener(new ToolbarActionListener(this, (byte) 12));
        resetButton.setOnClickListener(new ToolbarActionListener(this, (byte) 13));

        // Runs last, once the slider values are final, so the labels match them.
        syncSliders();
    }

    /**
     * Gives the layer's position among the non-main sub-layers. For example, with allSubLayers
     * being [main, A, B], layer B gives 1. Returns -1 when there is no draft, the layer is
     * missing, or it is the main layer.
     */
    public final int getSelectedIndex() {
        AudioProject project = viewModel.activeDraft;
        EditorState layer = project != null ? project.findSubLayer(getArgId()) : null;
        if (layer != null && !project.isMainLayer(layer)) {
            // The main layer is removed from a new ArrayList, not from the list that allSubLayers
            // returned.
            ArrayList<EditorState> all = new ArrayList<>(project.allSubLayers());
            all.remove(project.mainLayer());
            return all.indexOf(layer);
        }
        return -1;
    }

    public final void updateControls() {
        // Rows are rebuilt first, then the slider and reset row state, then the summary.
        rebuildItemList();
        AudioProject project = viewModel.activeDraft;
        EditorState curLayer = project != null ? project.findSubLayer(getArgId()) : null;
        // A missing layer counts as having no curve, which leaves the pan slider enabled and the
        // reset row hidden.
        boolean hasCurve = curLayer != null && !curLayer.rightRange.points.isEmpty();
        panSlider.setEnabled(!hasCurve);
        resetRow.setVisibility(hasCurve ? View.VISIBLE : View.GONE);
        updateSummaryText();
    }

    public final void updateSummaryText() {
        AudioProject project = viewModel.activeDraft;
        // Without a draft nothing is written, and the summary keeps its previous text.
        if (project == null) return;

        Resources res = p();
        StringBuilder sb = new StringBuilder();
        int eCount = 0;
        int vCount = 0;

        // Parameters with type index 3 or 4 are only counted and are appended later as plural
        // totals; all others are described one by one. For example, one other parameter and two of
        // index 3 give its description followed by the quantity string for 2.
        for (AudioParameter param : TimelineUtil.getParameters(project, getArgId())) {
            switch (BandUtils.typeIndex(param.type)) {
                case 3 -> vCount++;
                case 4 -> eCount++;
                default -> ClockSource.appendItem(res, sb, ClockSource.formatParameter(res, project, param));
            }
        }
        if (vCount > 0) ClockSource.appendItem(res, sb, res.getQuantityString(2131755015, vCount, vCount));
        if (eCount > 0) ClockSource.appendItem(res, sb, res.getQuantityString(2131755016, eCount, eCount));

        int sCount = TimelineUtil.getClips(project, getArgId()).size();
        // The linked clip count always comes after the parameter entries.
        if (sCount > 0) ClockSource.appendItem(res, sb, res.getQuantityString(2131755014, sCount, sCount));

        // Falls back to a fixed string when no entries were appended.
        Checks.setSummary(summaryView, sb.length() > 0 ? sb.toString() : res.getString(2131886171));
    }

    /**
     * Rings the swatch matching the given color in white and updates the preview icon color.
     */

    public final void updateColorSwatches(String hexColor) {
        float d = p().getDisplayMetrics().density;
        // Stays 0 when no swatch matches hexColor. In that case the preview shows the first color
        // and no swatch is ringed.
        int selectedIndex = 0;
        for (int i = 0; i < colorSwatches.getChildCount(); i++) {
            View swatchView = colorSwatches.getChildAt(i);
            String swatchHex = (String) swatchView.getTag();
            boolean isSelected = swatchHex.equalsIgnoreCase(hexColor);

            // For Swatches:
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.parseColor(swatchHex));
            // A 3 dp white ring on the match and zero width on all others, so calling this again
            // clears the old ring.
            shape.setStroke(Math.round((isSelected ? 3 : 0) * d), Color.WHITE);
            // An 8 dp inset on each side shrinks the visible circle to 32 dp inside a 48 dp cell.
            swatchView.setBackground(new InsetDrawable(shape, Math.round(8f * d)));
            swatchView.setSelected(isSelected);
            if (isSelected) selectedIndex = i;
        }

        // For Color Preview:
        GradientDrawable previewShape = new GradientDrawable();
        previewShape.setShape(GradientDrawable.OVAL);
        previewShape.setColor(Color.parseColor(AudioProject.TRACK_COLORS[selectedIndex]));
        colorPreview.setImageDrawable(previewShape);
        // The preview's state text gets the 1-based position and the total; index 2 gives 3 and 8.
        ViewCompat.setStateDescription(colorPreview, r(new Object[]{selectedIndex + 1, 8}, 2131886724));
    }

    /**
     * Rebuilds the curve type and clip rows for the current layer.
     */

    public final void rebuildItemList() {
        AudioProject project = viewModel.activeDraft;
        // Does nothing when there is no draft or the layer is missing, so the existing rows stay
        // as they are.
        if (project == null || project.findSubLayer(getArgId()) == null) {
            return;
        }

        List<FxParam> types = TimelineUtil.curveTypesOf(project, getArgId());

        AudioEditorViewModel viewModel = this.viewModel;
        String sessionId = getArgId();
        AudioProject proj = viewModel.activeDraft;
        FxParam selectedType = proj != null ? TimelineUtil.selectedParam(proj.ui, sessionId) : null;

        LayoutInflater inflater = LayoutInflater.from(itemList.getContext());

        // Cleared before rebuilding, so repeated calls do not stack duplicate rows.
        itemList.removeAllViews();
        // Collects every row label, joined by a separator string, for the sourcesView summary.
        StringBuilder sb = new StringBuilder();
        for (FxParam type : types) {
            String label = TimelineUtil.effectLabel(p(), project, getArgId(), type);
            Envelope range = project.paramRef(getArgId(), type);
            // A null curve counts as 0 points.
            int points = range != null ? range.points.size() : 0;
            if (sb.length() > 0) sb.append(q(2131886398));
            sb.append(label);

            boolean isSelected = type.equals(selectedType);
            View row = ClockSource.inflateRow(inflater, itemList, 2131230965, label,
                    p().getQuantityString(2131755019, points, points),
                    2131230958, r(new Object[]{q(2131886451), label}, 2131887416));

            // The select button is placed inside the row's dragHandle container. Its text and
            // description switch between two strings depending on whether this type is selected.
            MaterialButton selectBtn = (MaterialButton) inflater.inflate(2131492977, (ViewGroup) row.findViewById(R.id.dragHandle), false);
            selectBtn.setText(isSelected ? 2131886388 : 2131887507);
            selectBtn.setContentDescription(r(new Object[]{q(isSelected ? 2131886388 : 2131887507), label}, 2131887416));
            ((ViewGroup) row.findViewById(R.id.dragHandle)).addView(selectBtn);

            // The button and the whole row share one listener, which carries whether the type was
            // already selected.
            ChipClickListener selectListener = new ChipClickListener(this, isSelected, type);
            selectBtn.setOnClickListener(selectListener);
            row.setOnClickListener(selectListener);
            // The child view with this id gets its own listener for this type, with action code 5.
            row.findViewById(2131296405).setOnClickListener(new ViewActionListener(this, type, (byte) 5));
        }

        EditorState curLayer = project.findSubLayer(getArgId());
        // The layer's selected flag sets each clip row's trailing icon to 0 when true. It also
        // decides whether clips count toward the merge row count.
        boolean isSelected = curLayer.selected;
        // Clip rows follow the curve type rows.
        String selectedClipId = (String) viewModel.selectedCurveId.d();
        List<AudioClip> clips = TimelineUtil.getClips(project, getArgId());
        for (AudioClip clip : clips) {
            // Falls back to a fixed string when the clip label is null or empty.
            String label = (clip.label != null && !clip.label.isEmpty()) ? clip.label : q(2131886736);
            int ptCount = clip.effects.points.size();
            if (sb.length() > 0) sb.append(q(2131886398));
            sb.append(label);
            // equals with a null selectedClipId is false, so no clip is marked when none is
            // selected.
            boolean selectedClip = clip.title.equals(selectedClipId);
            View clipRow = ClockSource.inflateRow(inflater, itemList, 2131230965, label,
                    r(new Object[]{q(2131886743),
                            p().getQuantityString(2131755019, ptCount, ptCount)}, 2131887418),
                    isSelected ? 0 : 2131230958, r(new Object[]{q(2131886451), label}, 2131887416));

            MaterialButton selectBtn = (MaterialButton) inflater.inflate(2131492977, (ViewGroup) clipRow.findViewById(R.id.dragHandle), false);
            selectBtn.setText(selectedClip ? 2131886388 : 2131887507);
            selectBtn.setContentDescription(r(new Object[]{q(selectedClip ? 2131886388 : 2131887507), label}, 2131887416));
            ((ViewGroup) clipRow.findViewById(R.id.dragHandle)).addView(selectBtn);

            String clipId = clip.title;
            ActionClickListener2 listener = new ActionClickListener2(this, clipId, (byte) 0);
            selectBtn.setOnClickListener(listener);
            clipRow.setOnClickListener(listener);
            // Select button and row use action code 0; the child view uses action code 1.
            clipRow.findViewById(2131296405).setOnClickListener(new ActionClickListener2(this, clipId, (byte) 1));
        }

        Checks.setSummary(sourcesView, sb.length() > 0 ? sb : q(2131887398));
        String argId = getArgId();
        EditorState layer = project.findSubLayer(argId);
        int rowCount;
        if (layer == null) {
            rowCount = 0;
        } else {
            // For example, one curve type and two clips give 3 when the layer is not selected, and
            // 1 when it is.
            rowCount = TimelineUtil.curveTypesOf(project, argId).size()
                    + (layer.selected ? 0 : TimelineUtil.getClips(project, argId).size());
        }
        // Merging needs at least two rows.
        mergeButton.setVisibility(rowCount >= 2 ? View.VISIBLE : View.GONE);
        addButton.setVisibility(types.isEmpty() ? View.GONE : View.VISIBLE);
        // With no curve types, the add button is hidden and the chips are forced visible. This
        // line only ever shows the chips, never hides them.
        if (types.isEmpty()) modeChips.setVisibility(View.VISIBLE);
    }

    public final void updateMoveButtons() {
        AudioProject project = viewModel.activeDraft;
        int index = getSelectedIndex();
        // Index 0 is the top position, and -1 disables both buttons.
        moveUpButton.setEnabled(index > 0);
        // With the main layer counted in allSubLayers, size - 2 is the last non-main index. For
        // example, a size of 4 gives indices 0 to 2, and down is enabled only for 0 and 1.
        moveDownButton.setEnabled(index >= 0 && project != null && index < project.allSubLayers().size() - 2);
    }

    public final void syncSliders() {
        setSliderLabel((Slider) speedSlider, formatPercent(speedSlider.getValue()));
        // The gain value goes through Checks2.roundedValue with 10 and is then divided by 10
        // before being formatted as signed dB.
        setSliderLabel(gainSlider, formatSignedDb(Checks2.roundedValue(gainSlider, 10.0f) / 10.0));
        setSliderLabel((Slider) panSlider, formatSignedPercent(panSlider.getValue()));
    }
}
