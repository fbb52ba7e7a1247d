/*
 * Sends every callback from the timeline editor activity to one UI or view-model action, and the
 * byte kind fixed at construction picks the branch. onResult takes picker and permission results.
 * Kind 2 is a permission grant and kind 3 is a list of audio URIs to analyse. Every other kind is
 * a single URI that relinks the clip whose id the activity stored in pendingClipId. onChanged
 * applies observed view-model values to views and menu items, such as the project, the metering
 * flag, display options, undo/redo state, messages and selection. The instance keeps no state
 * besides the activity and kind, and all reads and writes go to the activity and its view model.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Choreographer;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import com.admob.ads.editor.PreviewSession;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.ui.AudioMetersView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

/**
 * Routes the result, fragment-result, menu and observer callbacks of the
 * {@link AudioTimelineEditorActivity} by {@code kind}.
 */
public final class TimelineEventObserver implements Toolbar.OnMenuItemClickListener, FragmentResultListener, ActivityResultCallback<Object>, ResultCallback8 {
    /**
     * onResult treats 2 and 3 specially and sends every other value to the relink path. onChanged
     * has cases 4 to 28, with no 14, and any other value goes to the missing-sources path.
     */
    public final byte kind;
    public final AudioTimelineEditorActivity activity;

    /**
     * Constructs a new observer for the specified activity and event kind.
     *
     * @param activity The host activity.
     * @param kind     Selects which callback this instance handles.
     */
    public TimelineEventObserver(final AudioTimelineEditorActivity activity, final byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(final Object result) {
        final var activity = this.activity;
        switch (kind) {
            case 2: {
                // The result is unboxed here, so it must be a non-null Boolean; false shows a
                // message bar on the container view instead of continuing.
                final var success = (Boolean) result;
                if (success) {
                    activity.onPermissionGranted();
                } else {
                    MessageBar.make(activity.findViewById(2131296438), 2131886521, 0).show();
                }
                break;
            }
            case 3: {
                final var uris = (List<Uri>) result;
                // A null or empty list changes nothing.
                if (uris != null && !uris.isEmpty()) {
                    final var s = new ArrayList<String>();
                    for (final Uri uri : uris) {
                        // Persisting read access is best effort: a SecurityException is swallowed
                        // and the URI string is still added, so one URI that cannot be persisted
                        // never drops the others.
                        try {
                            activity.getContentResolver().takePersistableUriPermission(
                                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (SecurityException ignored) {
                        }
                        s.add(uri.toString());
                    }
                    final var viewModel = activity.viewModel;
                    // The analysis starts at the current playback position when a draft is open
                    // and at 0 otherwise; with a draft open at position 4200, the URIs are
                    // analysed at 4200 for the activity's import target track.
                    final var time = viewModel.activeDraft != null
                            ? viewModel.playbackController.getPosition() : 0L;
                    activity.viewModel.startAnalysis(time, activity.targetTrackId, s);
                }
                break;
            }
            default: {
                final var uri = (Uri) result;
                // The pending clip id is read and cleared before any check, so it is consumed even
                // when the URI is null or no clip matches, and a later result cannot reuse it.
                final var clipId = activity.pendingClipId;
                EditorState track = null;
                activity.pendingClipId = null;
                if (uri != null && clipId != null) {
                    final var viewModel = activity.viewModel;
                    try {
                        activity.getContentResolver().takePersistableUriPermission(
                                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException ignored) {
                    }
                    final var uriString = uri.toString();
                    final var draft = viewModel.activeDraft;
                    // If no draft is open, the clip id is unknown, or the clip's track is not
                    // found, only the permission step runs.
                    final AudioClip clip = draft != null ? draft.findAsset(clipId) : null;
                    if (clip != null) {
                        track = viewModel.activeDraft.findSubLayerOf(clip);
                    }
                    if (track != null) {
                        // A locked track is only reported to the view model by id and is not
                        // relinked.
                        if (track.locked) {
                            viewModel.postError(track.sessionId);
                        } else {
                            // The busy flag is set before the relink task, which carries the new
                            // URI string and the clip id, is handed to the view model's executor.
                            viewModel.analysisRunning.set(Boolean.TRUE);
                            viewModel.backgroundExecutor.execute(new RelinkTask(viewModel, uriString, clipId, (byte) 0));
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(final Object result) {
        onResult(result);
    }

    @Override
    public void onFragmentResult(final String tag, final Bundle action) {
        onAction(tag, action);
    }

    /**
     * Acts only while the draft load state is EMPTY. "premium" just sets a flag and keeps the
     * activity open. "manage" clears the editor session and opens the main activity with
     * open_projects, reusing an existing instance through CLEAR_TOP and SINGLE_TOP. Any other or
     * missing action simply finishes.
     */
    public void onAction(final String tag, final Bundle action) {
        final var activity = this.activity;
        if (activity.viewModel.draftState.get() != LoadState.EMPTY) {
            return;
        }
        final var type = action.getString("action");
        if ("premium".equals(type)) {
            activity.premiumRequested = true;
            return;
        } else if ("manage".equals(type)) {
            activity.startActivity(new Intent(activity, MainActivity.class)
                    .putExtra("open_projects", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        // Reached for "manage" and for any unrecognised action, so both close the editor.
        activity.finish();
    }

    /**
     * Menu clicks go straight to the activity whatever the kind.
     */
    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        return activity.handleMenuItem(item);
    }

    /**
     * Each kind casts the value to its own type, so an instance must only observe the value type
     * its kind expects.
     */
    @Override
    public void onChanged(final Object result) {
        final var activity = this.activity;
        switch (kind) {
            case 4: {
                // A null project is ignored. A new one replaces the engine's source map wholesale,
                // removes failed ids from the pending set before clearing them, and resets slots
                // in state 3 to state 0 with no value.
                final var newProject = (AudioProject) result;
                if (newProject != null) {
                    final var audioEngine = activity.peakCache;
                    final var waveSources = newProject.sources;
                    audioEngine.sources.clear();
                    audioEngine.sources.putAll(waveSources);
                    audioEngine.pending.removeAll(audioEngine.failed);
                    audioEngine.failed.clear();
                    for (final SourceSlot entry : audioEngine.slots) {
                        if (entry.state == 3) {
                            entry.value = null;
                            entry.state = 0;
                        }
                    }
                    activity.timelineView.setProject(newProject);

                    // The timeline counts as enabled when any track has items; three empty tracks
                    // give false, and the content views are hidden.
                    boolean hasNonEmptyTrack = false;
                    for (final Object editorState : newProject.allSubLayers()) {
                        if (!((EditorState) editorState).items.isEmpty()) {
                            hasNonEmptyTrack = true;
                            break;
                        }
                    }
                    final var timelineEnabled = hasNonEmptyTrack;
                    // Visibility, the content menu items and the target highlight change only when
                    // the empty state actually flips, so repeated updates with the same emptiness
                    // do no view work.
                    if (activity.projectEmpty != !timelineEnabled) {
                        activity.projectEmpty = !timelineEnabled;
                        final var vis = timelineEnabled ? View.VISIBLE : View.GONE;
                        if (activity.contentView != null) {
                            activity.contentView.setVisibility(vis);
                        }
                        if (activity.contentBar != null) {
                            activity.contentBar.setVisibility(vis);
                            final View container = activity.findViewById(2131296438);
                            // Insets are requested again on the container after the content bar
                            // changes visibility.
                            ViewCompat.requestApplyInsets(container);
                        }
                        activity.contentActionItem.setVisible(timelineEnabled);
                        activity.contentActionItem2.setVisible(timelineEnabled);
                        activity.refreshMenu();
                        activity.timelineView.setTargetHighlightShown(timelineEnabled);
                    }
                    // A null or empty project title falls back to a fixed string resource.
                    activity.toolbar.setTitle(newProject.title == null || newProject.title.isEmpty()
                            ? activity.getString(2131887546) : newProject.title);
                    if (activity.mixerView != null) {
                        activity.mixerView.setProject(newProject);
                    }
                    // Playhead and controls are refreshed last so they read the newly applied
                    // project.
                    activity.updatePlayhead(activity.viewModel.playbackController.getPosition());
                    activity.updateControls();
                }
                break;
            }
            case 5: {
                final var isMetering = (Boolean) result;
                // A null value counts as metering off.
                final var metering = Boolean.TRUE.equals(isMetering);
                activity.onMeteringToggled();
                activity.meterButton.setImageResource(metering ? 2131231118 : 2131231120);
                activity.meterButton.setContentDescription(
                        activity.getString(metering ? 2131887424 : 2131887436));
                TooltipCompat.setTooltipText(activity.meterButton, activity.meterButton.getContentDescription());
                final var playbackController = activity.viewModel.playbackController;
                // The flag is stored on the playback controller and also pushed to the current
                // preview session when one exists.
                playbackController.meteringEnabled = metering;
                final PreviewSession session = playbackController.session;
                if (session != null) {
                    session.setMetering(metering);
                }
                // Only when metering turns on from off is a non-zero clip indicator cleared, its
                // stamp reset and the meters redrawn.
                if (metering && !activity.meteringActive) {
                    final AudioMetersView meters = activity.metersView;
                    if (meters.overPeak != 0.0F) {
                        meters.overPeak = 0.0F;
                        meters.lastClipTime = -4611686018427387904L;
                        meters.setClickable(false);
                        meters.updateAccessibility();
                        meters.invalidate();
                    }
                }
                activity.meteringActive = metering;
                if (metering) {
                    // Removing the callback before posting it means turning metering on twice
                    // never leaves two frame callbacks queued.
                    Choreographer.getInstance().removeFrameCallback(activity.meterFrameCallback);
                    Choreographer.getInstance().postFrameCallback(activity.meterFrameCallback);
                } else {
                    // Turning metering off stops the frame callback, zeroes peak holds, peaks and
                    // levels for both channels, resets the max level to negative infinity and the
                    // overload state, and clears track and mixer peaks by passing null.
                    Choreographer.getInstance().removeFrameCallback(activity.meterFrameCallback);
                    final AudioMetersView meters = activity.metersView;
                    for (int channel = 0; channel < 2; channel++) {
                        meters.peakHolds[channel] = 0.0F;
                        meters.peaks[channel] = 0.0F;
                        meters.rms[channel] = 0.0F;
                    }
                    meters.lufs = Double.NEGATIVE_INFINITY;
                    meters.clipped = false;
                    meters.lastRunClipPeak = 0.0F;
                    meters.invalidate();
                    activity.timelineView.setTrackPeaks(null);
                    if (activity.mixerView != null) {
                        activity.mixerView.setPeaks(null);
                    }
                }
                break;
            }
            case 6: {
                final var p = (Boolean) result;
                // Cases 6 to 10 each pass one Boolean display option to the timeline view, with
                // null treated as false.
                activity.timelineView.setVolumeLineShown(Boolean.TRUE.equals(p));
                break;
            }
            case 7: {
                final var p = (Boolean) result;
                activity.timelineView.setSnapping(Boolean.TRUE.equals(p));
                break;
            }
            case 8: {
                final var p = (Boolean) result;
                activity.timelineView.setFadeHandlesShown(Boolean.TRUE.equals(p));
                break;
            }
            case 9: {
                final var p = (Boolean) result;
                activity.timelineView.setCollapseInactiveTracks(Boolean.TRUE.equals(p));
                break;
            }
            case 10: {
                final var p = (Boolean) result;
                activity.timelineView.setCollapsedWaveformShown(Boolean.TRUE.equals(p));
                break;
            }
            case 11: {
                final var isShown = (Boolean) result;
                // Both the selected state and the tint colour follow the flag, and null counts as
                // false.
                activity.toggleButton.setSelected(Boolean.TRUE.equals(isShown));
                activity.toggleButton.setColorFilter(activity.getColor(Boolean.TRUE.equals(isShown)
                        ? 2131099742 : 2131099753));
                break;
            }
            case 12: {
                final var p = (Boolean) result;
                final var item = activity.undo;
                final var isSelective = Boolean.TRUE.equals(p);
                // The icon is dimmed along with the enabled state, at alpha 255 when enabled and
                // 97 when not. mutate() comes first so the alpha does not spread to other users of
                // the same drawable.
                item.setEnabled(isSelective);
                if (item.getIcon() != null) {
                    item.getIcon().mutate().setAlpha(isSelective ? 255 : 97);
                }
                activity.refreshMenu();
                break;
            }
            case 13: {
                final var p = (Boolean) result;
                final var item = activity.redo;
                final var isSelective = Boolean.TRUE.equals(p);
                // Same rule as the undo case, applied to the redo item.
                item.setEnabled(isSelective);
                if (item.getIcon() != null) {
                    item.getIcon().mutate().setAlpha(isSelective ? 255 : 97);
                }
                activity.refreshMenu();
                break;
            }
            case 15: {
                final var title = (String) result;
                // A null title falls back to a fixed string resource.
                activity.undo.setTitle(title == null ? activity.getString(2131887543) : title);
                break;
            }
            case 16: {
                final var title = (String) result;
                activity.redo.setTitle(title == null ? activity.getString(2131887471) : title);
                break;
            }
            case 17: {
                final var p = (Boolean) result;
                // Only an explicit true shows the indicator; false and null make it invisible
                // while it keeps its layout space.
                activity.indicatorView.setVisibility(!Boolean.TRUE.equals(p) ? View.INVISIBLE : View.VISIBLE);
                break;
            }
            case 18: {
                final var type = (ToolType) result;
                if (type != null) {
                    // A null type does nothing; otherwise the curve-edit event is reset before the
                    // tool dialog opens.
                    activity.viewModel.curveEditEvents.set(null);
                    UpgradeDialog.showFor(activity.getSupportFragmentManager(), type);
                }
                break;
            }
            case 19: {
                final var message = (String) result;
                if (message != null) {
                    final var fragments = activity.getSupportFragmentManager()
                            .getFragments();
                    // Fragments are scanned from the last one back, and the message is anchored to
                    // the root view of the nearest sheet or picker fragment that has one. Without
                    // such a fragment, the container view is used. With [A, sheet, picker whose
                    // root is null], the picker is skipped and the sheet's root is used.
                    int i = fragments.size() - 1;
                    android.view.View target;
                    for (; ; ) {
                        if (i >= 0) {
                            final Fragment f = fragments.get(i);
                            if (f instanceof BaseAudioSheetFragment || f instanceof PickerDialog)
                                if ((target = f.getView()) != null) {
                                    break;
                                }
                            i--;
                        } else {
                            target = activity.findViewById(2131296438);
                            break;
                        }
                    }
                    final var b = MessageBar.makeText(target, message, 0);
                    b.show();
                    // The view model's message is reset to null once shown, and a null message
                    // shows nothing.
                    activity.viewModel.errorMessage.set(null);
                }
                break;
            }
            case 20: {
                final var err = (ExportError) result;
                // Any earlier undo bar is forgotten and dismissed with event 3 first, even when
                // the new value is null.
                final Item previous = activity.currentMessageBar;
                if (previous != null) {
                    activity.currentMessageBar = null;
                    previous.dismiss(3);
                }
                if (err != null) {
                    final var anchor = activity.findViewById(2131296438);
                    final var bar = MessageBar.makeText(anchor, err.text, 0);
                    // The bar is anchored to a view found in its target parent. A new tracker
                    // replaces any previous one and follows layout and attach changes. A missing
                    // anchor raises a failure instead of showing the bar.
                    final View anchorView = activity.findViewById(2131296463);
                    if (anchorView != null) {
                        // The bar is anchored above the control row and follows it.
                        bar.snackbar.setAnchorView(anchorView);
                        // The action and the dismiss callback both get the error, and the bar is
                        // stored on the activity so the next value can dismiss it.
                        bar.setAction(2131887543, new ViewActionListener(activity, err, (byte) 8));
                        bar.addCallback(new AudioTimelineListener2(activity, err));
                        activity.currentMessageBar = bar;
                        bar.show();
                    } else {
                        throw new IllegalArgumentException("Unable to find anchor view with id: " + 2131296463);
                    }
                }
                break;
            }
            case 21: {
                final var path = (String) result;
                if (path != null) {
                    final var b = MessageBar.make(activity.findViewById(2131296438),
                            2131886726, 0);
                    // The missing path goes to the action listener, and the event is cleared once
                    // the bar is shown.
                    b.setAction(2131886734, new ViewActionListener(activity, path, (byte) 7));
                    b.show();
                    activity.viewModel.missingFileEvent.set(null);
                }
                break;
            }
            case 22: {
                final var m = (PendingImport) result;
                // The tag lookup prevents a second confirm dialog while one is already in the
                // fragment host.
                if (m != null && activity.getSupportFragmentManager().findFragmentByTag("relinkConfirm") == null) {
                    new RelinkConfirmDialog().show(activity.getSupportFragmentManager(), "relinkConfirm");
                }
                break;
            }
            case 23: {
                final var m = (LoadState) result;
                // The retry bar appears only when loading failed and no draft is open.
                if (m == LoadState.FAILED && activity.viewModel.activeDraft == null) {
                    final var snackbar = MessageBar.make(activity.findViewById(2131296438),
                            2131886490, -2);
                    snackbar.setAction(2131887155, new EditorClickAction(activity, (byte) 8));
                    snackbar.show();
                }
                break;
            }
            case 24: {
                // For single selection the view is updated first, then selection, controls and the
                // selection bar are refreshed.
                activity.timelineView.setSelectedClipId((String) result);
                activity.refreshSelection();
                activity.updateControls();
                activity.updateSelectionBar();
                break;
            }
            case 25: {
                final var ids = (List) result;
                // Multi-selection refreshes selection before passing the ids to the view, and also
                // notifies the activity.
                activity.refreshSelection();
                activity.timelineView.setSelectedClipIds(ids);
                activity.updateControls();
                activity.updateSelectionBar();
                activity.onMultiSelectionChanged();
                break;
            }
            case 26: {
                activity.timelineView.setEnvelopeClip((String) result);
                activity.updateControls();
                break;
            }
            case 27: {
                final var range = (SelectionRange) result;
                activity.timelineView.setRange(range);
                activity.refreshSelection();
                activity.updateControls();
                activity.updateSelectionBar();
                break;
            }
            case 28: {
                activity.updateControls();
                break;
            }
            default: {
                // Any kind not listed above treats the value as the set of missing sources.
                activity.timelineView.setMissingSources((Set) result);
                activity.updateControls();
                break;
            }
        }
    }
}
