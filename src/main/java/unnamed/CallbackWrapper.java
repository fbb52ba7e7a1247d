/*
 * Routes many unrelated callback interfaces through one object that holds a target and a byte
 * kind. Methods that serve a single interface cast the target to one fixed type and ignore kind.
 * apply, onChipsSelected, onPaused and onResult switch on kind to choose both the target's cast
 * type and the action taken. Any kind without its own case falls to that method's default branch,
 * so the caller must pair each target with its matching kind or a ClassCastException follows.
 * execute is separate from the listeners: it posts a gzipped JSON log request over HTTP and turns
 * the reply into a response holding a status, a redirect URL and a wait time.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.admob.ads.editor.PreviewAudioPolicy;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;

import editorkit.audioeditor.timeline.AudioTimelineView;
import editorkit.audioeditor.ui.EditorSlider;
import editorkit.videoeditor.EditorActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import mp3.cutter.ringtone.maker.trimmer.act.Audio_preview_flt;

// Shared callback implementation; "kind" selects which target type and action are used.
public final class CallbackWrapper implements Updatable, ChipSelectionListener, ActivityResultCallback<Object>, FragmentResultListener, SuccessContinuation<Object, Object>, PreviewAudioPolicy.Listener, Observer, ResultCallback8, TrackListener, EditAction, EditCallback {
   /**
    * Read only by the switching methods; values with no case of their own take the default branch.
    */
   public final byte kind;
   /**
    * Cast anew in each method, so its runtime type must match the branch that kind selects.
    */
   public final Object target;

   /** The log tag of the transport backend that execute reports under. */
   private static final String LOG_TAG = "TRuntime.CctTransportBackend";

   /**
    * Stores both values as given with no check; a mismatch only shows up later as a cast failure.
    */
   public CallbackWrapper(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onActivityResult(Object result) {
      Audio_preview_flt activity = (Audio_preview_flt) this.target;
      // The overlay result value is ignored; only the activity is notified.
      activity.onOverlayPermissionResult();
   }

   @Override
   public void onFragmentResult(String key, Bundle result) {
      ((ResultContext) this.target).holder.dispatch();
   }

   /**
    * Appends the target clip to the project's first track and always returns false.
    */
   @Override
   public boolean apply(Project project) {
      Clip clip = (Clip) this.target;
      clip.durationMs = project.computeDuration();
      // Runs before the add below, so the clip takes the offset of the existing first layer and
      // never its own entry; on an empty track it keeps its current offset. Example: first layer
      // offset 500 gives clip.offset 500.
      clip.beginMs = project.getFirstTrack().clips.isEmpty() ? clip.beginMs : project.getFirstTrack().clips.get(0).beginMs;
      project.getFirstTrack().clips.add(clip);
      return false;
   }

   @Override
   public void onCallback(int value) {
      ((Runnable) this.target).run();
   }

   @Override
   public void apply(AudioProject project) {
      int i = 0;
      // Only kind 9 has its own case here; every other kind treats the target as a String array.
      switch (this.kind) {
         case 9: {
            AudioParameter parameter = (AudioParameter) this.target;
            String layerId = parameter.label;
            int action = parameter.type;
            // Sub-layers are tried first and assets second; if the id matches neither, nothing
            // changes.
            EditorState state = project.findSubLayer(layerId);
            if (state != null) {
               // Each case resets one property and passes every other current value back
               // unchanged; indices with no case are ignored on this path.
               switch (BandUtils.ordinal(action)) {
                  case 0:
                     // Index 0 resets scale to 1.0; indices 1 and 2 zero minValue or maxValue in
                     // the same way.
                     project.setLayerMix(layerId, 1.0, state.minValue, state.maxValue, state.enabled, state.visible, state.locked);
                     break;
                  case 1:
                     project.setLayerMix(layerId, state.scale, 0.0, state.maxValue, state.enabled, state.visible, state.locked);
                     break;
                  case 2:
                     project.setLayerMix(layerId, state.scale, state.minValue, 0.0, state.enabled, state.visible, state.locked);
                     break;
                  case 3: {
                     FxParam curve = parameter.curve;
                     if (curve != null) {
                        // A missing curve makes index 3 a no-op.
                        project.testParam(layerId, curve, new EffectFilter());
                     }
                     break;
                  }
                  case 4: {
                     Effect lane = parameter.lane;
                     if (lane != null) {
                        String laneId = lane.id;
                        ArrayList effects = project.effectsOf(layerId);
                        // Removes only the first effect whose id matches, writes the shortened
                        // list back and returns; with no match nothing is written. i starts at 0
                        // from its declaration above.
                        for (; i < effects.size(); i++) {
                           if (((Effect) effects.get(i)).id.equals(laneId)) {
                              effects.remove(i);
                              project.setEffects(layerId, effects);
                              return;
                           }
                        }
                        return;
                     }
                     break;
                  }
                  case 5:
                     // Index 5 clears ducking by passing null.
                     project.setDucking(layerId, null);
                     break;
                  default:
                     break;
               }
            } else {
               // Unlike the sub-layer path, indices not handled here are passed on to
               // TimelineUtil.applyAction.
               AudioClip clip = project.findAsset(layerId);
               if (clip != null) {
                  switch (BandUtils.ordinal(action)) {
                     case 0:
                        // Same reset pattern: index 0 sets linear gain to 1.0 while keeping
                        // gainDb, pan and the silenced flag.
                        project.setVolumeData(layerId, 1.0, clip.gainDb, clip.pan, clip.silenced);
                        break;
                     case 1:
                        project.setVolumeData(layerId, clip.linearGain, 0.0, clip.pan, clip.silenced);
                        break;
                     case 2:
                        project.setVolumeData(layerId, clip.linearGain, clip.gainDb, 0.0, clip.silenced);
                        break;
                     case 6:
                        // Index 6 passes false for silenced and keeps the three other values.
                        project.setVolumeData(layerId, clip.linearGain, clip.gainDb, clip.pan, false);
                        break;
                     case 7:
                        project.setChannelMode(1, layerId, clip.looping);
                        break;
                     case 8:
                        project.setChannelMode(clip.gainCurve, layerId, false);
                        break;
                     case 11:
                        // The argument order, judged by index 12, is fade-in span, fade-out span,
                        // fade-in curve, fade-out curve. Index 11 zeroes the fade-in span and
                        // passes 1 as its curve, keeping the fade-out values; index 12 does the
                        // reverse.
                        project.setFadeCurves(layerId, 0L, clip.getFadeOutSpan(), 1, clip.fadeOutCurve);
                        break;
                     case 12:
                        project.setFadeCurves(layerId, clip.getFadeInSpan(), 0L, clip.fadeInCurve, 1);
                        break;
                     default:
                        TimelineUtil.applyAction(project, layerId, action);
                        break;
                  }
               }
            }
            return;
         }
         default: {
            // The array is an out-parameter: the new sub-layer id is stored in slot 0 so the
            // caller can read it after apply returns. An empty array throws.
            String[] ids = (String[]) this.target;
            ids[0] = project.addSubLayer();
            return;
         }
      }
   }

   @Override
   public Task<Object> then(Object value) {
      // The value argument is unused; the task completes at once with the stored response.
      Object response = this.target;
      return Tasks.forResult(response);
   }

   @Override
   public void onChipsSelected(ChipGroup group, ArrayList checkedIds) {
      // Used by kind 16 as the format when the checked id matches none of the three known ids.
      int i = 1;
      Object target = this.target;
      switch (this.kind) {
         case 1:
            ((EditorFragment) target).applyChipSelection();
            return;
         case 2:
            ((AudioSettingsDialog) target).applyChanges2();
            return;
         case 4: {
            LoudnessDialogFragment fragment = (LoudnessDialogFragment) target;
            // Clears the pending flag for the current mode, sets the neutral point (-1.0 in mode
            // 1, otherwise -16.0) and then snaps the slider to that mode's stored target.
            fragment.levelPending[fragment.currentMode()] = false;
            EditorSlider slider = fragment.levelSlider;
            BaseAudioSheetFragment.setNeutralValue(fragment.currentMode() == 1 ? -1.0 : -16.0, slider);
            EditorSlider slider1 = fragment.levelSlider;
            BaseAudioSheetFragment.setSnappedValue(fragment.currentMode() == 1 ? fragment.dbfsTarget : fragment.lufsTarget, slider1);
            fragment.updateSliderLabel();
            fragment.measureLevel();
            return;
         }
         case 5: {
            RecorderFragment fragment = (RecorderFragment) target;
            // The updating flag stops the fragment's own programmatic chip changes from being
            // applied again.
            if (!fragment.updating) {
               fragment.applySelection();
            }
            return;
         }
         case 6: {
            SpeedEffect fragment = (SpeedEffect) target;
            AudioEditorViewModel viewModel = fragment.viewModel;
            String argId = fragment.getArgId();
            // The checked chip's tag indexes the BandUtils.values(2) array, so tags must stay
            // within that array's range.
            int speed = BandUtils.values(2)[BaseAudioSheetFragment.getCheckedChipTag(fragment.presetChips)];
            String label = fragment.getString(fragment.getTitleResId());
            // The move runs through the view model's command path under the fragment's label, and
            // only then is the sheet closed.
            viewModel.runCommand(2131887519, label, new SpeedChange(argId, speed, (byte) 0));
            fragment.dismiss();
            return;
         }
         case 7: {
            CurvesFragment fragment = (CurvesFragment) target;
            // The item may be null; the effect is still applied with it, but no toast is shown.
            FxParam item = (FxParam) fragment.chipItems.get(BaseAudioSheetFragment.getCheckedChipTag(fragment.modeChips));
            fragment.viewModel.applyClipEffect(fragment.getArgId(), item);
            fragment.rebuildItemList();
            AudioProject draft = fragment.viewModel.activeDraft;
            if (item != null && draft != null) {
               Toast.makeText(fragment.requireContext(), fragment.formatString(new Object[]{TimelineUtil.effectLabel(fragment.getResources(), draft, fragment.getArgId(), item)}, 2131886375), Toast.LENGTH_SHORT)
                     .show();
            }
            return;
         }
         case 16: {
            SaveAudioFragment fragment = (SaveAudioFragment) target;
            // An empty selection, such as a chip being unchecked, leaves the options unchanged.
            if (!checkedIds.isEmpty()) {
               AudioSettings options = fragment.options;
               // Only the first checked id counts. Example: a match with the second id gives
               // format 3, and an unknown id leaves format at 1.
               int checkedId = (Integer) checkedIds.get(0);
               if (checkedId == 2131296621) {
                  i = 2;
               } else if (checkedId == 2131296622) {
                  i = 3;
               } else if (checkedId == 2131296624) {
                  i = 4;
               }
               options.format = i;
               // Runs after format is assigned, so snapBitrate sees the new format before the info
               // and save state are refreshed.
               fragment.options.snapBitrate();
               fragment.refreshInfo();
               fragment.updateSaveState();
            }
            return;
         }
         case 24: {
            DeEsserFragment fragment = (DeEsserFragment) target;
            // Skipped while the fragment is updating itself or when nothing is checked; kinds 25,
            // 27, 28 and the default branch use the same guard.
            if (!fragment.updating && !checkedIds.isEmpty()) {
               EffectType preset = EffectType.values()[BaseAudioSheetFragment.getCheckedChipTag(fragment.modeChips)];
               EffectParams settings = fragment.settings;
               settings.maxReduction = preset.strength;
               // Only the reduction comes from the preset; the threshold is reset to -24.0 for every preset.
               settings.threshold = -24.0;
               fragment.applyEffect(settings);
               fragment.refreshUi();
            }
            return;
         }
         case 25: {
            AudioEffectsFragment fragment = (AudioEffectsFragment) target;
            if (!fragment.suppressUpdates && !checkedIds.isEmpty()) {
               DelayPreset preset = DelayPreset.values()[BaseAudioSheetFragment.getCheckedChipTag(fragment.presetGroup)];
               AudioSettings2 settings = fragment.settings;
               settings.delayMs = preset.delayMs;
               settings.feedback = preset.feedback;
               fragment.applySettingsToViews();
               fragment.syncUiFromSettings();
            }
            return;
         }
         case 30: {
            // The clean-up sheet's gain, window and loudness chips.
            ListFragment sheet = (ListFragment) target;
            if (!sheet.isUpdating && !checkedIds.isEmpty()) {
               sheet.checkMatch();
            }
            return;
         }
         case 31: {
            // The clean-up sheet's before/after chips: tag 1 shows the clip as it was before the
            // clean-up, tag 0 the result.
            ListFragment sheet = (ListFragment) target;
            if (!sheet.isUpdating && !checkedIds.isEmpty()) {
               sheet.viewModel.setCleanUpMode(sheet.getArgId(), BaseAudioSheetFragment.getCheckedChipTag(group) == 1);
               sheet.checkMatch();
            }
            return;
         }
         case 27: {
            EqualizerFragment fragment = (EqualizerFragment) target;
            if (!fragment.updating && !checkedIds.isEmpty()) {
               NamedItems preset = (NamedItems) fragment.presets.get(BaseAudioSheetFragment.getCheckedChipTag(fragment.chipEqResets));
               CurveEffectParam equalizer = fragment.curve;
               // Bands are cleared and then refilled with each preset node's copy() result.
               equalizer.bands.clear();
               for (BandNode node : (List<BandNode>) preset.items) {
                  equalizer.bands.add(node.copy());
               }
               // The band selection goes back to 0, because the previous index may not exist in
               // the new band list.
               fragment.selectedBand = 0;
               fragment.updateGraph();
               fragment.rebuildBands();
            }
            return;
         }
         case 28: {
            LimiterSettingsFragment fragment = (LimiterSettingsFragment) target;
            if (!fragment.updatingFlag && !checkedIds.isEmpty()) {
               GradientType preset = GradientType.values()[BaseAudioSheetFragment.getCheckedChipTag(fragment.presetChipGroup)];
               LimiterEffect settings = fragment.settings;
               settings.ceilingDbtp = preset.ceilingDbtp;
               settings.releaseMs = preset.releaseMs;
               fragment.applyEffect(settings);
               fragment.populateViews();
            }
            return;
         }
         default: {
            ReverbSettingsFragment fragment = (ReverbSettingsFragment) target;
            if (!fragment.updatingUi && !checkedIds.isEmpty()) {
               // The default branch covers every kind not listed above and treats the target as a
               // ReverbSettingsFragment.
               AcousticSpace preset = AcousticSpace.values()[BaseAudioSheetFragment.getCheckedChipTag(fragment.presetChipGroup)];
               ToneParams reverbSettings = fragment.reverbSettings;
               // The same fields updatePresetSelection compares with the preset.
               reverbSettings.damping = preset.density;
               reverbSettings.wetLevel = preset.damping;
               reverbSettings.dryLevel = preset.wetness;
               reverbSettings.width = preset.delayMs;
               fragment.bindReverbState();
               fragment.bindSliders();
            }
            return;
         }
      }
   }

   @Override
   public boolean onEditPair(Project first, Project second) {
      // Only the first project is passed on; the second is ignored.
      return ((EditCallback) this.target).apply(first);
   }

   /**
    * Returns the status, a redirect URL only for 301, 302 and 307, and a wait time parsed only
    * from a 200 body; every other path reports a wait time of 0.
    */
   public HttpResponse2 execute(HttpRequest2 request) throws IOException {
      HttpTransport transport = (HttpTransport) this.target;
      URL url = (URL) request.url;
      if (Log.isLoggable(LOG_TAG, 4)) {
         String.format("Making request to: %s", url);
      }
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      // Allows 30 s to connect and 130 s to read.
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(130000);
      connection.setDoOutput(true);
      // Redirects are not followed automatically; the Location header is returned to the caller
      // instead.
      connection.setInstanceFollowRedirects(false);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
      connection.setRequestProperty("Content-Encoding", "gzip");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Accept-Encoding", "gzip");
      String apiKey = (String) request.apiKey;
      if (apiKey != null) {
         // The key header is sent only when the request carries a key.
         connection.setRequestProperty("X-Goog-Api-Key", apiKey);
      }

      // Both streams close when the block ends, the gzip stream first, which writes its trailer
      // before the body is sent.
      try (OutputStream outputStream = connection.getOutputStream();
           OutputStream stream = new GZIPOutputStream(outputStream)) {
         DataEncoder encoder = transport.encoder;
         LogRequest body = (LogRequest) request.body;
         BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
         encoder.encode(body, writer);
         // flush pushes the buffered JSON into the gzip stream before it closes; without it part
         // of the body would stay in the BufferedWriter.
         writer.flush();
      } catch (ConnectException | UnknownHostException e) {
         Log.isLoggable(LOG_TAG, 6);
         return new HttpResponse2(500, null, 0L);
      } catch (EncodingException | IOException e) {
         Log.isLoggable(LOG_TAG, 6);
         return new HttpResponse2(400, null, 0L);
      }

      // Reading the code waits for the server's reply to the body written above.
      int responseCode = connection.getResponseCode();
      Integer code = responseCode;
      if (Log.isLoggable(LOG_TAG, 4)) {
         String.format("Status Code: %d", code);
      }
      Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
      Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
      // Any status other than the three redirects and 200 is returned as is, with no body read.
      if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
         if (responseCode != 200) {
            return new HttpResponse2(responseCode, null, 0L);
         }
         try (InputStream inputStream = connection.getInputStream();
              InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                    ? new GZIPInputStream(inputStream)
                    : inputStream) {
            long waitMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(responseStream))).getNextRequestWaitMillis();
            return new HttpResponse2(responseCode, null, waitMillis);
         }
      }
      String location = connection.getHeaderField("Location");
      // A missing Location makes the URL constructor throw MalformedURLException, which leaves
      // this method as an IOException.
      return new HttpResponse2(responseCode, new URL(location), 0L);
   }

   @Override
   public void onPaused(PreviewAudioPolicy.Reason reason) {
      Object target = this.target;
      switch (this.kind) {
         case 8: {
            PlaybackClock clock = (PlaybackClock) target;
            // The pause listener is told before the playing flag turns false.
            clock.observers.notifyPaused(reason);
            clock.playing.setValue(Boolean.FALSE);
            return;
         }
         default:
            ((PreviewController) target).playingState.setValue(Boolean.FALSE);
            return;
      }
   }

   @Override
   public void onResult(Object value) {
      int i = 0;
      Object target = this.target;
      switch (this.kind) {
         case 11: {
            AudioEditorViewModel viewModel = (AudioEditorViewModel) target;
            Long position = (Long) value;
            // A negative lastSeekTarget means no seek is being watched. Example: with target 5000,
            // a position of 4000 sets rangeEndPending, and a later 5200 clears the target to -1 and
            // stops playback. If the first report is already past the target, nothing happens.
            if (viewModel.lastSeekTarget >= 0L && position != null) {
               if (position < viewModel.lastSeekTarget) {
                  viewModel.rangeEndPending = true;
               } else if (viewModel.rangeEndPending) {
                  viewModel.lastSeekTarget = -1L;
                  viewModel.stopPlayback();
               }
            }
            return;
         }
         case 12:
            ((AudioTimelineView) target).setTargetTrackId((String) value);
            return;
         case 32:
            // The clean-up sheet follows the view model's analysis flag.
            ((ListFragment) target).checkMatch();
            return;
         case 26: {
            BaseEffectFragment fragment = (BaseEffectFragment) target;
            // Playback started again: the level meter loop resumes if it stopped while idle.
            if (Boolean.TRUE.equals(value) && !fragment.loaded && fragment.isAdded()) {
               fragment.loaded = true;
               fragment.selectedIndexCache = 0;
               fragment.handler.removeCallbacks(fragment.refreshTask);
               fragment.handler.post(fragment.refreshTask);
            }
            return;
         }
         case 17: {
            AudioPreviewController controller = (AudioPreviewController) target;
            Boolean flag = (Boolean) value;
            boolean enabled;
            // Null counts as disabled.
            if (flag != null && flag) {
               enabled = true;
            } else {
               enabled = false;
            }
            PlaybackClock engine = controller.engine;
            // A disable that arrives while the engine is still active is ignored entirely.
            if (enabled || engine == null || !engine.isActive()) {
               // On the first disable while active with pendingState 1, the state moves to 2 and
               // at most 2,000,000 µs from the clip start are exported. Example: start 1,000,000
               // and end 5,000,000 give the range 1,000,000 to 3,000,000. If exportRange returns
               // true, active stays unchanged.
               if (!enabled && controller.active && controller.pendingState == 1) {
                  TrimPlan clip = controller.clip;
                  controller.pendingState = 2;
                  if (clip != null && clip.mode == 682) {
                     long start = clip.startUs;
                     if (controller.exportRange(start, Math.min(clip.endUs, 2000000L + start))) {
                        return;
                     }
                  }
               }
               // The listener fires only on a real change, and disabling also resets pendingState
               // and mode to 0.
               if (enabled != controller.active) {
                  controller.active = enabled;
                  if (!enabled) {
                     controller.pendingState = 0;
                     controller.mode = 0;
                  }
                  controller.listener.onPlaybackChanged(enabled);
               }
            }
            return;
         }
         case 18: {
            View view = (TextView) target;
            Boolean hidden = (Boolean) value;
            // TRUE hides the view as GONE; false or null shows it, since i is 0, which is
            // VISIBLE.
            view.setVisibility(Boolean.TRUE.equals(hidden) ? View.GONE : i);
            return;
         }
         default: {
            BaseEffectFragment fragment = (BaseEffectFragment) target;
            Boolean ready = (Boolean) value;
            if (Boolean.TRUE.equals(ready)) {
               RunnableTask2 refreshTask = fragment.refreshTask;
               Handler handler = fragment.handler;
               // Only the first true value loads; later ones are ignored. removeCallbacks before
               // post leaves at most one refresh queued.
               if (!fragment.loaded) {
                  fragment.loaded = true;
                  fragment.selectedIndexCache = 0;
                  handler.removeCallbacks(refreshTask);
                  handler.post(refreshTask);
               }
            }
            return;
         }
      }
   }
}
