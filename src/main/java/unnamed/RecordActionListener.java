/*
 * Click handler for the take-recording dialog: type 0 cancels the dialog, type 1 starts a take or
 * stops one already running, and any other type aborts and discards it. Starting checks draft and
 * export state, creates a file and seeks playback to a pre-roll point. It then finishes setup at
 * once or runs a countdown. The seek and countdown tasks are handed the view model whose recording
 * fields are written here. Aborting deletes the partial file and returns the playhead to where
 * recording was meant to start.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.SystemClock;
import android.view.View;

import editorkit.audioeditor.record.TakeLevelsView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

public final class RecordActionListener implements View.OnClickListener {
    public final byte type;
    public final PickerDialog owner;

    public RecordActionListener(PickerDialog pickerDialog, byte type) {
        this.type = type;
        this.owner = pickerDialog;
    }

    @Override
    public final void onClick(View view) {
        final PickerDialog pickerDialog = this.owner;
        switch (this.type) {
            case 0:
                pickerDialog.cancel();
                break;
            case 1: {
                AudioEditorViewModel viewModel = pickerDialog.viewModel;

                // A press while a take or its countdown is pending acts as stop instead of
                // starting another.
                if (viewModel.activeRecording != null || viewModel.pendingSeekTick != null) {
                    viewModel.stopPreviewOrRecording();
                    break;
                }

                BaseBundle bundle = pickerDialog.getArguments();
                String targetTrack = "new";
                // A missing track argument falls back to the literal new, which later decides
                // whether a free sub-layer is searched for.
                String reference = bundle.getString("track", "new");

                SelectionState takeRecording = viewModel.takeRecording;
                Context appContext = viewModel.appContext;
                SavedStateStore savedState = viewModel.savedState;
                PlaybackClock engine = viewModel.playbackController;

                // Each guard below leaves silently: no open draft, a take already running or
                // finished, an export in progress, or no saved draft id.
                if (viewModel.activeDraft == null) {
                    break;
                }
                TakeProgress loadResult = (TakeProgress) takeRecording.getValue();
                if (viewModel.activeRecording != null || viewModel.pendingSeekTick != null
                        || (loadResult != null && loadResult.finished)) {
                    break;
                }
                if (Boolean.TRUE.equals(viewModel.exportRunning.getValue()) || (String) savedState.get("draft") == null) {
                    break;
                }

                EditorState state = viewModel.activeDraft.findSubLayer(reference);
                // Recording onto a reference layer that is currently selected is refused, and an
                // error is posted for that name.
                if (state != null && state.selected) {
                    viewModel.postError(reference);
                    break;
                }

                // Pending draft changes are committed before the position is read and the file
                // allocated.
                viewModel.commitPendingDraft();
                long positionUs = engine.getPosition();
                File takeFile;
                try {
                    takeFile = viewModel.draftStore.newRecordingFile((String) savedState.get("draft"));
                } catch (IOException e) {
                    // If the file cannot be created, only an error message is set; no playback or
                    // recording state has been changed yet.
                    viewModel.errorMessage.setValue(appContext.getString(2131886520));
                    return;
                }

                boolean rangeWasPlaying = Boolean.TRUE.equals(viewModel.rangePlaying.getValue());
                // takeActive remembers whether range playback was on, and that playback is turned
                // off before recording.
                viewModel.takeActive = rangeWasPlaying;
                if (rangeWasPlaying) {
                    viewModel.updateSelectionPlayback(false);
                }

                viewModel.stopPlayback();
                // up to three seconds of pre-roll before the playhead; the rest is counted down
                long preRollUs = Math.min(positionUs, 3000000L);
                long countdownMs = (3000000L - preRollUs) / 1000L;
                viewModel.recordingName = reference;
                viewModel.recordingStartUs = positionUs;
                viewModel.recordingOffsetUs = positionUs - preRollUs;
                viewModel.recordingFile = takeFile;
                long startMillis = SystemClock.uptimeMillis();
                // The countdown end is always three seconds from now, however much of it the
                // pre-roll covers.
                viewModel.countdownEndMillis = startMillis + 3000L;

                // With mute-others on, the default, playback is previewed with an override target.
                // For a named reference, a free sub-layer over [position, position + 1 µs) is used
                // only if the draft actually has it; otherwise the target stays new.
                if (AppPrefs.get(appContext).getBoolean("audioeditor_take_mute_others", true)) {
                    viewModel.curvesFlag = true;
                    if (viewModel.activeDraft != null && !"new".equals(reference)) {
                        String candidate = viewModel.activeDraft.findFreeSubLayer(reference, positionUs, 1L + positionUs, Collections.EMPTY_SET);
                        if (viewModel.activeDraft.findSubLayer(candidate) != null) {
                            targetTrack = candidate;
                        }
                    } else {
                        targetTrack = reference;
                    }

                    engine.overrideTarget = targetTrack;
                    viewModel.startPreview(viewModel.activeDraft, null);
                }

                // Playback starts at the pre-roll offset, so audio leading up to the record point
                // is heard first.
                engine.seek(viewModel.recordingOffsetUs);
                PendingSeekTask finishTask = new PendingSeekTask(viewModel, takeFile, preRollUs, (byte) 0);
                viewModel.pendingSeekTick = finishTask;
                // With no countdown and a ready session, the finish task runs synchronously; if it
                // leaves no active recorder, the dialog is not switched into recording mode.
                if (countdownMs == 0L && engine.isSessionReady()) {
                    finishTask.run();
                    if (viewModel.activeRecording == null) {
                        return;
                    }
                } else {
                    // Otherwise the progress shows at least one second, clipTick is posted to the
                    // main handler, and the countdown task runs on the engine's executor with
                    // finishTask and the start time.
                    takeRecording.setValue(new TakeProgress(false, 0.0F, Math.max(1, viewModel.getCountdownSeconds()), 0L));
                    viewModel.mainHandler.post(viewModel.clipTick);
                    engine.executor.execute(new TakeCountdownTask(viewModel, finishTask, startMillis, countdownMs, (byte) 3));
                }

                pickerDialog.recording = true;
                TakeLevelsView levelsView = pickerDialog.levelsView;
                // The level history is cleared so the new take's meter starts empty.
                levelsView.takeCount = 0;
                levelsView.headIndex = 0;
                levelsView.invalidate();
                break;
            }
            default: {
                // Abort resets the dialog and meter before touching the model, so the UI resets
                // even when nothing was recording.
                pickerDialog.recording = false;
                TakeLevelsView levelsView = pickerDialog.levelsView;
                levelsView.takeCount = 0;
                levelsView.headIndex = 0;
                levelsView.invalidate();
                AudioEditorViewModel viewModel = pickerDialog.viewModel;
                WavRecorder recorder = viewModel.activeRecording;

                boolean isRecording = recorder != null;

                if (isRecording || viewModel.pendingSeekTick != null) {
                    long startUs = viewModel.recordingStartUs;
                    if (isRecording) {
                        // The recorder is detached and its seekTick callback removed before stop
                        // is called.
                        viewModel.activeRecording = null;
                        viewModel.mainHandler.removeCallbacks(viewModel.seekTick);

                        try {
                            recorder.stop();
                        } catch (IOException e) {
                            // the take is discarded below anyway
                        }

                        // The partial take file is deleted even when stop threw.
                        recorder.outputFile.delete();
                        viewModel.stopPlayback();
                        viewModel.clearEffectsWatch();
                        viewModel.stopTakeRecording(null);
                    } else {
                        viewModel.stopPreviewOrRecording();
                    }

                    // Whether a take or only its countdown was cancelled, the playhead returns to
                    // the intended start and a message is shown.
                    viewModel.seekPlayhead(startUs);
                    viewModel.errorMessage.setValue(viewModel.appContext.getString(2131886608));
                }
                break;
            }
        }
    }
}
