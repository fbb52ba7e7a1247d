/*
 * Runnable that performs one refresh on an AudioTimelineEditorActivity, chosen by mode. Mode 1
 * calls updateControls. Mode 0 invalidates the timeline view and refreshes any open tool
 * fragments. Any other value calls refreshTimeline.
 */
package unnamed;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import androidx.fragment.app.Fragment;

public final class EditorRefreshTask implements Runnable {
    public final byte mode;
    public final AudioTimelineEditorActivity activity;

    public EditorRefreshTask(final AudioTimelineEditorActivity activity, final byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final byte mode = this.mode;
        switch (mode) {
            default: {
                final AudioTimelineEditorActivity audioTimelineEditorActivity = this.activity;
                final String[] names = AudioTimelineEditorActivity.NAMES;
                audioTimelineEditorActivity.refreshTimeline();
                return;
            }
            case 1: {
                final AudioTimelineEditorActivity audioTimelineEditorActivity2 = this.activity;
                final String[] names = AudioTimelineEditorActivity.NAMES;
                audioTimelineEditorActivity2.updateControls();
                return;
            }
            case 0: {
                // Refreshes open tool fragments and effect listeners.
                final AudioTimelineEditorActivity audioTimelineEditorActivity3 = this.activity;
                final String[] names = AudioTimelineEditorActivity.NAMES;
                audioTimelineEditorActivity3.timelineView.invalidate();
                // Looks the fragment up by the "strip_silence" tag; the instanceof test also skips
                // the null returned when no such fragment exists.
                final Fragment c = audioTimelineEditorActivity3.getSupportFragmentManager().findFragmentByTag("strip_silence");
                if (c instanceof SilenceDetectDialog) {
                    final SilenceDetectDialog silenceDetectDialog = (SilenceDetectDialog)c;
                    // The refresh needs both views set and the dialog added; otherwise the dialog is left
                    // as it is.
                    if (silenceDetectDialog.summaryText != null && silenceDetectDialog.thresholdSlider != null && silenceDetectDialog.isAdded()) {
                        final AudioEditorViewModel viewModel = silenceDetectDialog.viewModel;
                        if (viewModel != null && viewModel.activeDraft != null) {
                            // levels is cleared before updateAutoThreshold and refreshPreview run,
                            // so neither of them sees the previous levels.
                            silenceDetectDialog.levels = null;
                            silenceDetectDialog.updateAutoThreshold();
                            silenceDetectDialog.refreshPreview();
                        }
                    }
                }
                // Same tag-and-type check for the "clean_up" fragment, gated on its slider being
                // set and the fragment being added.
                final Fragment c2 = audioTimelineEditorActivity3.getSupportFragmentManager().findFragmentByTag("clean_up");
                if (c2 instanceof ListFragment) {
                    final ListFragment cleanUpFragment = (ListFragment)c2;
                    if (cleanUpFragment.thresholdSlider != null && cleanUpFragment.isAdded()) {
                        cleanUpFragment.levels = null;
                        cleanUpFragment.checkMatch();
                    }
                }
                // Every fragment in the manager's list that implements EffectListener is
                // refreshed, including any already handled above that also implement it.
                for (final Fragment fragment : audioTimelineEditorActivity3.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof EffectListener) {
                        ((EffectListener)fragment).refresh();
                    }
                }
                return;
            }
        }
    }
}
