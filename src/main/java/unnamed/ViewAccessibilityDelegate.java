/*
 * Supplies accessibility behaviour for nine kinds of target, picked by kind and cast from target
 * inside each branch: an expandable row (0), a container title (1), a dismissable message bar (2),
 * a bottom sheet dialog (3), a checkable image button (4), a crop view with two resize actions
 * (5), a toggle group's buttons (6), a range selection (7) and a threshold waveform (8).
 * onInitializeAccessibilityNodeInfo advertises actions and states, and performAccessibilityAction
 * carries out the matching ones, falling back to the base delegate for anything else.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogInternals;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;

import editorkit.videoeditor.ui.CropView;

import java.util.WeakHashMap;

/** Accessibility delegate whose behaviour is chosen by {@link #kind} for the view type in {@link #target}. */
public final class ViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final byte kind;
    public final Object target;

    /**
     * The caller must pair target with the matching kind; a mismatch surfaces as a
     * ClassCastException in the first callback that casts it.
     */
    public ViewAccessibilityDelegate(Object obj, byte b) {
        super();
        this.kind = b;
        this.target = obj;
    }

    @Override
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // Only kind 4 changes events, copying the button's checked state onto each populated
        // event.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            default:
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                return;
            case 4:
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setChecked(((CheckableImageButton) this.target).isChecked());
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        switch (this.kind) {
            case 0: {
                // Reported as a Button, with expand offered while collapsed and collapse while
                // expanded; kind 0 of performAccessibilityAction handles both.
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.setClassName(Button.class.getName());
                AdvancedRow expandableItem = (AdvancedRow) this.target;
                AccessibilityNodeInfoCompat.AccessibilityActionCompat accessibilityAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_EXPAND;
                if (expandableItem.expanded) {
                    accessibilityAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_COLLAPSE;
                }
                nodeInfo.addAction(accessibilityAction);
                return;
            }
            case 1:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.setContainerTitle((CharSequence) this.target);
                return;
            case 2: {
                // unwrap gives the platform node behind the compat wrapper, needed for
                // setDismissable; 1048576 is AccessibilityNodeInfo.ACTION_DISMISS.
                AccessibilityNodeInfo accessibilityNodeInfo2 = nodeInfo.unwrap();
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.addAction(1048576);
                accessibilityNodeInfo2.setDismissable(true);
                return;
            }
            case 3: {
                AccessibilityNodeInfo accessibilityNodeInfo3 = nodeInfo.unwrap();
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                // Dismiss is advertised only while the dialog is cancelable, matching the check in
                // kind 3 of performAccessibilityAction.
                if (BottomSheetDialogInternals.isCancelable((BottomSheetDialog) this.target)) {
                    nodeInfo.addAction(1048576);
                    accessibilityNodeInfo3.setDismissable(true);
                    return;
                } else {
                    accessibilityNodeInfo3.setDismissable(false);
                    return;
                }
            }
            case 4: {
                AccessibilityNodeInfo accessibilityNodeInfo4 = nodeInfo.unwrap();
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                CheckableImageButton checkableImageButton = (CheckableImageButton) this.target;
                accessibilityNodeInfo4.setCheckable(checkableImageButton.isCheckable());
                accessibilityNodeInfo4.setChecked(checkableImageButton.isChecked());
                return;
            }
            case 5: {
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                CropView cropView = (CropView) this.target;
                // Two custom actions labelled from string resources; their ids select the scale
                // factor in kind 5 of performAccessibilityAction.
                nodeInfo.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(R.id.view_intent_id, cropView.getContext().getString(2131887584)));
                nodeInfo.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(R.id.view_intent_utilities_id, cropView.getContext().getString(2131887581)));
                return;
            }
            case 6: {
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.target;
                boolean z3 = view instanceof MaterialButton;
                // Stays -1 when the view is not a MaterialButton or is not a child of the group.
                int i2 = -1;
                if (z3) {
                    // Position of the view among the visible buttons of the group
                    int i3 = 0;
                    int i4 = 0;
                    while (true) {
                        if (i3 >= materialButtonToggleGroup.getChildCount()) {
                            break;
                        }
                        if (materialButtonToggleGroup.getChildAt(i3) == view) {
                            i2 = i4;
                            break;
                        }
                        // Only MaterialButton children that are not GONE (visibility 8) and come
                        // before the view are counted; children [A, hidden B, C] give C the
                        // position 1.
                        if ((materialButtonToggleGroup.getChildAt(i3) instanceof MaterialButton) && materialButtonToggleGroup.getChildAt(i3).getVisibility() != 8) {
                            i4++;
                        }
                        i3++;
                    }
                }
                // Row 0 of a single row, column at the computed position, not a heading, selected
                // when the button is checked; the view is cast to MaterialButton unconditionally
                // here.
                nodeInfo.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, i2, 1, false, ((MaterialButton) view).isChecked()));
                return;
            }
            case 7: {
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.setClassName(SeekBar.class.getName());
                RangeSelectionView rangeSelectionView = (RangeSelectionView) this.target;
                nodeInfo.setStateDescription(rangeSelectionView.stateText);
                // Scroll backward is offered only while selectionStart is above 0 and forward only
                // while selectionEnd is below duration, the same moves kind 7 of
                // performAccessibilityAction performs.
                if (rangeSelectionView.canAdjust()) {
                    if (rangeSelectionView.selectionStart > 0L) {
                        nodeInfo.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                    }
                    if (rangeSelectionView.selectionEnd < rangeSelectionView.duration) {
                        nodeInfo.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                    }
                }
                return;
            }
            default: {
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.setClassName(SeekBar.class.getName());
                ThresholdWaveformView thresholdWaveformView = (ThresholdWaveformView) this.target;
                nodeInfo.setStateDescription(thresholdWaveformView.stateText);
                // Actions are offered only when zeroCrossingSnap is null and a waveform is set:
                // backward while threshold is above -80 and forward while it is below -20, the
                // range performAccessibilityAction clamps to.
                if (thresholdWaveformView.zeroCrossingSnap == null && thresholdWaveformView.waveform != null) {
                    if (thresholdWaveformView.threshold > -80.0d) {
                        nodeInfo.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                    }
                    if (thresholdWaveformView.threshold < -20.0d) {
                        nodeInfo.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                    }
                }
                return;
            }
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // Kinds 7 and 8 return this true whenever they handle a scroll action, even when the value
        // does not change.
        boolean z = true;
        switch (this.kind) {
            case 0: {
                boolean z2 = true;
                // Only 262144 (ACTION_EXPAND) and 524288 (ACTION_COLLAPSE) are handled; anything
                // else goes to the base delegate.
                if (i != 262144) {
                    if (i != 524288) {
                        return super.performAccessibilityAction(view, i, bundle);
                    }
                }
                AdvancedRow expandableItem = (AdvancedRow) this.target;
                // Clicks only when the row's state differs from the request: expand on a collapsed
                // row clicks, expand on an expanded row just returns true.
                if (expandableItem.expanded != (i == 262144)) {
                    view.performClick();
                    return z2;
                }
                return z2;
            }
            case 2:
                // The message bar is dismissed only for ACTION_DISMISS; other actions go to the
                // base delegate.
                if (i == 1048576) {
                    ((MessageBar) ((Item) this.target)).dismiss(3);
                    return true;
                }
                return super.performAccessibilityAction(view, i, bundle);
            case 3:
                if (i == 1048576) {
                    BottomSheetDialog dialog = (BottomSheetDialog) this.target;
                    // A non-cancelable dialog ignores the dismiss, and the action falls through to
                    // the base delegate.
                    if (BottomSheetDialogInternals.isCancelable(dialog)) {
                        dialog.cancel();
                        return true;
                    }
                }
                return super.performAccessibilityAction(view, i, bundle);
            case 5: {
                if (i != R.id.view_intent_id && i != R.id.view_intent_utilities_id) {
                    return super.performAccessibilityAction(view, i, bundle);
                }
                CropView cropView = (CropView) this.target;
                // view_intent_id scales the crop size by 0.9 and the other action by 1/0.9, so one
                // use of each returns to the original size when no clamp applies.
                double d = 0.9d;
                if (i != R.id.view_intent_id) {
                    d = 1.1111111111111112d;
                }
                int i2 = CropView.MODE_NONE;
                double[] cropFractions = cropView.getCropFractions();
                // Width comes from indices 0 and 2 and height from 1 and 3 of the crop fractions;
                // both are then scaled by the chosen factor.
                double d2 = cropFractions[2] - cropFractions[0];
                double d3 = cropFractions[3] - cropFractions[1];
                double d4 = d2 * d;
                double d5 = d * d3;
                double d6 = cropView.ratio;
                // With a positive ratio, height is derived from the scaled width, then both are
                // scaled down so neither exceeds 1 and up so neither falls below the smaller of
                // its minimum and current size. Example: width 1.0 times 1/0.9 gives 1.111, and
                // when the height is no larger the down-scale of 0.9 brings it back to 1.0.
                if (d6 > 0.0d) {
                    double d8 = d4 / (d6 * cropView.aspectY / cropView.aspectX);
                    double min = Math.min(1.0d, Math.min(1.0d / d4, 1.0d / d8));
                    double d9 = d4 * min;
                    double d10 = d8 * min;
                    double max = Math.max(1.0d, Math.max(Math.min(cropView.minCropWidth(), d2) / d9, Math.min(cropView.minCropHeight(), d3) / d10));
                    d4 = d9 * max;
                    d5 = d10 * max;
                } else {
                    // Without a ratio, each side is clamped on its own between 1 and the smaller
                    // of its minimum and current size. Example: width 0.2 shrunk to 0.18 with a
                    // minimum of 0.19 becomes 0.19.
                    double min2 = Math.min(1.0d, Math.max(Math.min(cropView.minCropWidth(), d2), d4));
                    double min3 = Math.min(1.0d, Math.max(Math.min(cropView.minCropHeight(), d3), d5));
                    d4 = min2;
                    d5 = min3;
                }
                // The centre of the current crop is kept, so resizing grows or shrinks around it.
                cropView.setCropCentered((cropFractions[0] + cropFractions[2]) / 2.0d, (cropFractions[1] + cropFractions[3]) / 2.0d, d4, d5);
                return true;
            }
            case 7: {
                RangeSelectionView rangeSelectionView = (RangeSelectionView) this.target;
                if (rangeSelectionView.canAdjust() && (i == 4096 || i == 8192)) {
                    // Each action moves the selection by 100000 units, forward for 4096
                    // (ACTION_SCROLL_FORWARD) or backward for 8192 (ACTION_SCROLL_BACKWARD).
                    long j3 = i == 4096 ? 100000L : -100000L;
                    long min4 = Math.min(rangeSelectionView.selectionEnd - rangeSelectionView.selectionStart, rangeSelectionView.duration);
                    // The selection keeps its length and its start is clamped to [0, duration -
                    // length]. Example: duration 1000000, start 950000, end 980000, forward:
                    // length 30000, start becomes min(970000, 1050000) = 970000 and end 1000000.
                    long max2 = Math.max(0L, Math.min(rangeSelectionView.duration - min4, rangeSelectionView.selectionStart + j3));
                    // When clamping leaves the start unchanged, nothing is redrawn and the
                    // listener is not told.
                    if (max2 != rangeSelectionView.selectionStart) {
                        rangeSelectionView.selectionStart = max2;
                        rangeSelectionView.selectionEnd = max2 + min4;
                        rangeSelectionView.invalidate();
                        RangeChangeListener listener = rangeSelectionView.listener;
                        if (listener != null) {
                            long j5 = rangeSelectionView.selectionStart;
                            long j7 = rangeSelectionView.selectionEnd;
                            // The listener must be a TaggedDelegate whose target is a
                            // NoiseReductionEffect.
                            NoiseReductionEffect noiseReductionEffect = (NoiseReductionEffect) ((TaggedDelegate) listener).target;
                            AudioClip clip = noiseReductionEffect.currentClip();
                            if (clip != null) {
                                noiseReductionEffect.pendingRange = null;
                                long j6 = clip.timelineStart;
                                // The range is shifted from clip-relative to timeline positions by
                                // adding the clip's timelineStart, after pendingRange is cleared;
                                // with no current clip nothing is applied.
                                noiseReductionEffect.applyRange(new long[]{j5 + j6, j6 + j7});
                            }
                        }
                    }
                } else {
                    z = super.performAccessibilityAction(view, i, bundle);
                }
                return z;
            }
            case 8: {
                ThresholdWaveformView thresholdWaveformView = (ThresholdWaveformView) this.target;
                if (thresholdWaveformView.zeroCrossingSnap == null && thresholdWaveformView.waveform != null && (i == 4096 || i == 8192)) {
                    // Steps the threshold by 1, rounds it and clamps it to [-80, -20]. Example:
                    // -20.4 forward gives -19.4, rounds to -19 and clamps to -20, which differs
                    // from -20.4 and is applied.
                    double max4 = Math.max(-80.0f, Math.min(-20.0f, Math.round(thresholdWaveformView.threshold + (i == 4096 ? 1 : -1))));
                    if (max4 != thresholdWaveformView.threshold) {
                        thresholdWaveformView.setThreshold(max4);
                        ThresholdChangeListener listener = thresholdWaveformView.listener;
                        if (listener != null) {
                            SilenceDetectDialog dialog = (SilenceDetectDialog) ((DelegatingHandler) listener).target;
                            View thresholdView = dialog.thresholdView;
                            WeakHashMap viewMap = ViewSupport.viewMap;
                            // Live region 1 is ACCESSIBILITY_LIVE_REGION_POLITE, so later changes
                            // to that view are announced politely.
                            thresholdView.setAccessibilityLiveRegion(1);
                            dialog.applyManualThreshold(max4);
                        }
                    }
                } else {
                    z = super.performAccessibilityAction(view, i, bundle);
                }
                return z;
            }
            // Kinds 1, 4 and 6 have no custom actions and use the base delegate.
            default:
                return super.performAccessibilityAction(view, i, bundle);
        }
    }
}
