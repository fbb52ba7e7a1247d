/*
 * Handles clicks for a CurvesFragment's controls, with one listener per control and the action
 * byte choosing the behaviour. Some actions only toggle whether a section is visible. Some apply a
 * project edit through the host's view model and then refresh the controls. Others dismiss the
 * sheet and either open another sheet or forward the click to the host activity. Every action
 * reads the track id from the host at click time rather than storing it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import editorkit.audioeditor.AudioTimelineEditorActivity;

public final class ToolbarActionListener implements View.OnClickListener {

    public final byte action;
    public final CurvesFragment host;

    public ToolbarActionListener(CurvesFragment host, byte action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ImageView preview = this.host.colorPreview;
                ColorPaletteView swatches = this.host.colorSwatches;
                // 0 is View.VISIBLE, so the sections are shown when the swatches are currently
                // hidden or gone, and hidden when the swatches are visible.
                CurvesFragment.setSectionVisible(preview, swatches, swatches.getVisibility() != 0);
                return;
            }
            case 1: {
                View sources = this.host.sourcesView;
                LinearLayout options = this.host.optionsContainer;
                CurvesFragment.setSectionVisible(sources, options, options.getVisibility() != 0);
                return;
            }
            case 2: {
                View modes = this.host.modeChips;
                // Flips between VISIBLE (0) and GONE (8); a view that is INVISIBLE becomes
                // VISIBLE.
                modes.setVisibility(modes.getVisibility() == 0 ? 8 : 0);
                return;
            }
            case 3: {
                String id = this.host.getArgId();
                String storageKey = this.host.getStorageKey();
                // The edit is applied with the host's storage key, and updateControls runs
                // afterwards so the controls are refreshed after the edit.
                this.host.viewModel.runCommand(2131886211, storageKey, new TrackIdEdit(id, (byte) 4));
                this.host.updateControls();
                return;
            }
            case 4: {
                String id = this.host.getArgId();
                String storageKey = this.host.getStorageKey();
                this.host.viewModel.runCommand(2131886451, storageKey, new TaskDispatcher(id, FxParam.PAN_CURVE, (byte) 2));
                this.host.updateControls();
                return;
            }
            case 5: {
                ServiceHelper.showDialog(this.host.requireContext(), 2131886580, 2131886581);
                return;
            }
            case 6: {
                String id = this.host.getArgId();
                // The id and the fragment manager are read before dismissSheet, and the new sheet
                // is shown on that saved manager under the given tag.
                androidx.fragment.app.FragmentManager manager = this.host.getParentFragmentManager();
                this.host.dismiss();
                Checks.show(manager, new TrackActionsDialog(), id, "track_changes");
                return;
            }
            case 7: {
                String id = this.host.getArgId();
                androidx.fragment.app.FragmentManager manager = this.host.getParentFragmentManager();
                this.host.dismiss();
                Checks.show(manager, new PresetFragment(), id, "effects");
                return;
            }
            case 8: {
                String id = this.host.getArgId();
                androidx.fragment.app.FragmentManager manager = this.host.getParentFragmentManager();
                this.host.dismiss();
                Checks.show(manager, new AudioSettingsDialog(), id, "ducking");
                return;
            }
            case 9: {
                String id = this.host.getArgId();
                // Moves the track one slot from the selected index, so a selection at 3 requests
                // index 2 here and index 4 in the next case. The edit carries no storage key, and
                // updateMoveButtons then refreshes the move buttons.
                int index = this.host.getSelectedIndex() - 1;
                this.host.viewModel.runCommand(2131886487, null, new TrackPositionEdit(id, index, (byte) 1));
                this.host.updateMoveButtons();
                return;
            }
            case 10: {
                String id = this.host.getArgId();
                int index = this.host.getSelectedIndex() + 1;
                this.host.viewModel.runCommand(2131886487, null, new TrackPositionEdit(id, index, (byte) 1));
                this.host.updateMoveButtons();
                return;
            }
            case 11: {
                String id = this.host.getArgId();
                this.host.viewModel.runCommand(2131886530, null, new TrackIdEdit(id, (byte) 0));
                this.host.dismiss();
                return;
            }
            case 12: {
                String id = this.host.getArgId();
                this.host.dismiss();
                // The activity is called only when it implements TimelineHost; otherwise the click
                // just dismisses the sheet.
                if (this.host.getActivity() instanceof TimelineHost) {
                    ((AudioTimelineEditorActivity) (TimelineHost) this.host.getActivity()).onTrackPrimaryAction(id);
                }
                return;
            }
            case 13: {
                String id = this.host.getArgId();
                this.host.dismiss();
                if (this.host.getActivity() instanceof TimelineHost) {
                    ((AudioTimelineEditorActivity) (TimelineHost) this.host.getActivity()).onTrackSecondaryAction(id);
                }
                return;
            }
            // Covers every action value not listed above; the clicked view's tag is taken as the
            // string applied to the layer.
            default: {
                EditorState layer = null;
                AudioProject draft = this.host.viewModel.activeDraft;
                // Nothing is applied when there is no active draft, or when the draft has no
                // sub-layer for the track id.
                if (draft != null) {
                    layer = draft.findSubLayer(this.host.getArgId());
                }
                if (layer != null) {
                    String id = this.host.getArgId();
                    String label = layer.label;
                    String tag = (String) view.getTag();
                    String storageKey = this.host.getStorageKey();
                    this.host.viewModel.runCommand(2131886485, storageKey, new LayerTagEdit(id, label, tag, (byte) 1));
                    // The swatches are updated with the same tag that was just applied.
                    this.host.updateColorSwatches((String) view.getTag());
                }
                return;
            }
        }
    }
}
