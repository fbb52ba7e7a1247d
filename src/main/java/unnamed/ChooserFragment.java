/*
 * Abstract bottom sheet that lists the parameters of one audio asset as rows and offers a reset
 * button. inflateContent builds a vertical row container, an empty-state text and a retry/reset
 * button. onPrepared then sets the title and calls refreshView, which rebuilds the rows through
 * populateRows and addDetailRow. getDescriptionText returns null when the asset is missing;
 * onPrepared then dismisses the sheet and refreshView does nothing. resetToDefault and
 * applyChanges both record work through the view model's undoable commands, keyed by titleRes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Locale;

public abstract class ChooserFragment extends BaseAudioSheetFragment {
    public LinearLayout container2;
    public TextView emptyView;
    public MaterialButton retryButton;
    /**
     * Set only by setCollapsedState, which stores the negation of its argument.
     */
    public boolean collapsed;
    /**
     * Title passed to runUndoable by applyChanges and setCollapsedState; resetToDefault overwrites
     * it with its own title.
     */
    public int titleRes = 2131886173;
    
    public static void applyLayoutSpacing(LinearLayout layout, int spacing) {
        // The first section gets less space above it than the following ones
        int spacingPadding = layout.getChildCount() > 0 ? 12 : 4;
        Checks.addSection(layout, spacing, spacingPadding);
    }

    /**
     * Child order in container is fixed: the row list, then the empty text, then the button.
     * Padding is given in dp and scaled by density, so at density 2.0 the text gets 8px on the
     * sides and 32px above and below.
     */
    @Override
    public final void inflateContent(LayoutInflater layoutInflater) {
        Context context = container.getContext();
        float density = p().getDisplayMetrics().density;
        LinearLayout linearLayout = new LinearLayout(context);
        this.container2 = linearLayout;
        linearLayout.setOrientation(1);
        this.container.addView(this.container2);
        TextView textView = new TextView(context);
        this.emptyView = textView;
        textView.setText(getEmptyMessageRes());
        this.emptyView.setTextSize(14.0f);
        this.emptyView.setTextColor(context.getColor(2131099766));
        this.emptyView.setPadding(Math.round(4.0f * density), Math.round(16.0f * density), Math.round(4.0f * density), Math.round(16.0f * density));
        this.container.addView(this.emptyView);
        MaterialButton materialButton = new MaterialButton(context, null, 2130969495);
        this.retryButton = materialButton;
        materialButton.setText(getRetryMessageRes());
        this.retryButton.setTextColor(StringUtil.getColorStateList(context, 2131099693));
        this.retryButton.setStrokeColor(StringUtil.getColorStateList(context, 2131099693));
        // Full width and wrapped height, with a 12dp top margin (24px at density 2.0).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = Math.round(density * 12.0f);
        this.container.addView(this.retryButton, layoutParams);
    }

    /**
     * Builds one row: a label from the option, a detail line and icon chosen by type, a badge text
     * from the value the option refers to, and an edit icon. The row runs callback on tap, and its
     * child view opens the option.
     */
    public final void addDetailRow(final AudioProject project, LayoutInflater layoutInflater, LinearLayout container, final AudioParameter option, Runnable callback) {
        String clipName = ClockSource.formatParameter(p(), project, option);
        Effect lane = option.lane;
        // Types 4 and 5 set this to 1. It is used only at the end, to pick between the two edit
        // icons.
        int chipLabelRes = (option.type == 4 || option.type == 5) ? 1 : 0;

        String detailText;
        if (option.type == 4) {
            detailText = r(new Object[]{q(2131886451), clipName}, 2131887416);
        } else if (option.type == 5) {
            detailText = r(new Object[]{clipName}, 2131886354);
        } else {
            detailText = r(new Object[]{clipName}, 2131886578);
        }
        int iconResource;
        // The icon is picked by the ordinal of the type. Case 4 uses the lane's own icon when
        // there is a lane, and unlisted ordinals get the default icon.
        int actionRes = BandUtils.ordinal(option.type);
        switch (actionRes) {
            case 3:
                iconResource = 2131230965;
                break;
            case 4:
                iconResource = lane != null ? MathUtils.iconResFor(lane) : 2131230964;
                break;
            case 5:
                iconResource = 2131230960;
                break;
            case 6:
                iconResource = 2131231147;
                break;
            case 9:
            case 10:
                iconResource = 2131231009;
                break;
            case 11:
            case 12:
                iconResource = 2131230973;
                break;
            case 13:
                iconResource = 2131230985;
                break;
            default:
                iconResource = 2131230976;
                break;
        }
        int[] namesArray = Checks.curveLabels;
        String targetId = option.label;
        // A sub-layer match takes precedence, and the asset lookup runs only when no sub-layer
        // exists. With neither, the scale, minimum and maximum fall back to 1.0, 0.0 and 0.0.
        EditorState subLayer = project.findSubLayer(targetId);
        AudioClip target = subLayer == null ? project.findAsset(targetId) : null;
        double script = subLayer != null ? subLayer.scale : target != null ? target.linearGain : 1.0;
        double textRes = subLayer != null ? subLayer.minValue : target != null ? target.gainDb : 0.0;
        double dragAmountY = subLayer != null ? subLayer.maxValue : target != null ? target.pan : 0.0;

        String badgeColor;
        int subType = BandUtils.ordinal(option.type);
        // Badge text per type ordinal. Cases 7, 9, 11 and 12 need an asset and give an empty
        // string without one.
        switch (subType) {
            case 3:
                // The flags value is passed both as the plural count and as the format argument.
                badgeColor = p().getQuantityString(2131755019, option.flags, option.flags);
                break;
            case 0:
                badgeColor = formatPercent(script);
                break;
            case 1:
                badgeColor = formatSignedDb(textRes);
                break;
            case 2:
                badgeColor = formatSignedPercent(dragAmountY);
                break;
            case 4:
                // Case 4 shows one of two labels, depending on whether the lane exists and is
                // enabled.
                boolean isBadgeEmphasized = lane != null && lane.enabled;
                badgeColor = q(isBadgeEmphasized ? 2131887404 : 2131887062);
                break;
            case 5:
                badgeColor = CurvesFragment.buildSummaryText(p(), project, project.getDucking(targetId));
                break;
            case 7:
                badgeColor = target != null ? q(Checks.gainCurveLabels[BandUtils.ordinal(target.gainCurve)]) : "";
                break;
            case 9:
                if (target != null) {
                    String speedDesc = String.format(Locale.getDefault(), "", target.speed);
                    String repeatLabel = q(target.repeatCount == 2 ? 2131886501 : 2131886502);
                    String repeatDesc = r(new Object[]{q(2131886500), repeatLabel}, 2131887416);
                    badgeColor = r(new Object[]{r(new Object[]{speedDesc}, 2131886742), repeatDesc}, 2131887418);
                } else {
                    badgeColor = "";
                }
                break;
            case 11:
                if (target != null) {
                    String duration = formatSeconds(target.getFadeInSpan());
                    // The curve ordinal indexes the shared curveLabels array, so every curve value
                    // needs an entry there.
                    String curveName = q(namesArray[BandUtils.ordinal(target.fadeInCurve)]);
                    badgeColor = r(new Object[]{duration, curveName}, 2131887418);
                } else {
                    badgeColor = "";
                }
                break;
            case 12:
                if (target != null) {
                    String duration = formatSeconds(target.getFadeOutSpan());
                    String curveName = q(namesArray[BandUtils.ordinal(target.fadeOutCurve)]);
                    badgeColor = r(new Object[]{duration, curveName}, 2131887418);
                } else {
                    badgeColor = "";
                }
                break;
            default:
                badgeColor = q(2131887062);
                break;
        }

        int editIconRes;
        // A zero icon resource is passed when shouldHideRow is true, so the row shows no edit
        // icon.
        if (shouldHideRow(project)) {
            editIconRes = 0;
        } else {
            editIconRes = (chipLabelRes != 0 ? 2131230958 : 2131230998);
        }
        View row = ClockSource.inflateRow(layoutInflater, container, iconResource, clipName, badgeColor, editIconRes, detailText);
        // The click target inside the row opens this option, while a tap anywhere else on the row
        // runs the caller's callback.
        row.findViewById(2131296405).setOnClickListener(new ViewActionListener(this, option, (byte) 9));
        row.setOnClickListener(new ClickAdapter(callback, (byte) 0));
    }

    @Override // unnamed.BaseAudioSheetFragment
    public final void applyChanges() {
        viewModel.runUndoable(titleRes, getStorageKey());
    }

    @Override // unnamed.BaseAudioSheetFragment
    public final int getTitleResId() {
        return 2131886167;
    }

    public int getEmptyMessageRes() {
        return 2131886169;
    }

    public boolean populateRows(AudioProject project, LayoutInflater layoutInflater, LinearLayout container) {
        // Returns true only when at least one parameter produced a row; refreshView uses this to
        // toggle the empty and retry views.
        List<AudioParameter> options = TimelineUtil.getParameters(project, getArgId());
        for (AudioParameter opt : options) {
            addDetailRow(project, layoutInflater, container, opt, new DispatchTask6(this, opt, (byte) 23));
        }
        return !options.isEmpty();
    }

    public boolean shouldHideRow(AudioProject project) {
        return false;
    }

    public final void setCollapsedState(boolean collapsed) {
        this.collapsed = !collapsed;
        // requireContext throws if the fragment is detached, which stops the command before
        // runUndoable and g0.
        requireContext();
        viewModel.runUndoable(titleRes, getStorageKey());
        g0();
    }

    /**
     * Clears and rebuilds all rows from the active draft. Visibility 8 is GONE and 0 is VISIBLE:
     * with no rows the empty text shows, and the button is hidden when there are no rows or
     * shouldHideRow is true.
     */
    public final void refreshView() {
        AudioProject project = viewModel.activeDraft;
        if (project == null || getDescriptionText(project) == null) {
            return;
        }
        this.container2.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this.container2.getContext());
        boolean hasContent = populateRows(project, inflater, this.container2);
        this.emptyView.setVisibility(hasContent ? 8 : 0);
        this.retryButton.setVisibility((!hasContent || shouldHideRow(project)) ? 8 : 0);
    }

    /**
     * Runs the reset command first, then stores its title so later undoable commands reuse it,
     * then rebuilds the rows.
     */
    public void resetToDefault() {
        viewModel.runCommand(2131886192, getStorageKey(), new AssetAction(getArgId(), (byte) 3));
        titleRes = 2131886192;
        refreshView();
    }

    public int getRetryMessageRes() {
        return 2131886192;
    }

    /**
     * Returns null when the asset no longer exists, and callers treat that as the sheet having
     * nothing to show. A null or empty label is replaced by a fallback string.
     */
    public String getDescriptionText(AudioProject project) {
        AudioClip asset = project.findAsset(getArgId());
        if (asset == null) {
            return null;
        }
        return (asset.label == null || asset.label.isEmpty()) ? q(2131886736) : asset.label;
    }

    @Override // unnamed.BaseAudioSheetFragment
    public final void onPrepared(AudioProject project, Bundle onCreateOptionsMenu) {
        String desc = getDescriptionText(project);
        if (desc == null) {
            dismiss();
            return;
        }
        // The title view sits two parents above container, so this depends on the sheet's layout
        // nesting.
        TextView title = ((View) container.getParent().getParent()).findViewById(2131296447);
        title.setText(r(new Object[]{desc}, 2131886172));
        retryButton.setOnClickListener(new ResetClickListener(this, (byte) 4));
        refreshView();
    }
}
