/*
 * Packs one deferred action into a Runnable. The type byte picks a branch of run, and the four
 * Object slots carry that branch's inputs, which are cast back inside it. The branches finish an
 * audio import, run a self-reposting repeat step, forward export calls, close resources, create
 * media, import a file, run a traced WorkManager operation, request peaks, rename a draft,
 * reschedule work, set up the speed sheet, decode a bitmap and refresh a transition dialog.
 * Several branches pass results on by posting new tasks to a Handler instead of acting in place.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import androidx.work.Operation;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;

import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.EditorExportService;
import com.admob.ads.editor.PeakCache;
import com.admob.ads.editor.PreviewSession;
import com.admob.ads.editor.ProjectSources;
import com.google.android.material.tabs.TabLayout;

import editorkit.videoeditor.EditorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public final class TaskRunnable6 implements Runnable {
   public final byte type;
   public final Object target;
   public final Object secondArg;
   public final Object thirdArg;
   public final Object stringArg;

   /**
    * General form: the caller supplies the type and fills all four slots in field order.
    */
   public TaskRunnable6(Object target, Object secondArg, Object thirdArg, Object stringArg, byte type) {
      this.type = type;
      this.target = target;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
      this.stringArg = stringArg;
   }

   /**
    * Same general form, but the third parameter fills stringArg and the fourth fills thirdArg. For
    * example, (t, a, "x", "y", b) stores "y" in thirdArg.
    */
   public TaskRunnable6(Object target, Object secondArg, String stringArg, String thirdArg, byte type) {
      this.type = type;
      this.target = target;
      this.secondArg = secondArg;
      this.stringArg = stringArg;
      this.thirdArg = thirdArg;
   }

   /**
    * Fixes type 7, the traced operation: the section name goes in stringArg, the body in target,
    * the state in secondArg and the future in thirdArg.
    */
   public TaskRunnable6(ActionListener listener, String sectionName, Runnable body, SelectionState state, androidx.work.impl.utils.futures.SettableFuture callback) {
      this.type = 7;
      this.stringArg = sectionName;
      this.target = body;
      this.secondArg = state;
      this.thirdArg = callback;
   }

   /**
    * Fixes type 8, the peak request, which run passes on to PeakCache.request as stringArg,
    * secondArg and thirdArg, in that order.
    */
   public TaskRunnable6(PeakCache cache, String name, String path, PeakCache.Listener listener) {
      this.type = 8;
      this.target = cache;
      this.stringArg = name;
      this.secondArg = path;
      this.thirdArg = listener;
   }

   @Override
   public void run() {
      byte type = this.type;
      Object stringArg = this.stringArg;
      Object thirdArg = this.thirdArg;
      Object secondArg = this.secondArg;
      Object target = this.target;
      switch(type) {
      case 0: {
         AudioEditorViewModel viewModel = (AudioEditorViewModel)target;
         ArrayList imported = (ArrayList)secondArg;
         ArrayList failed = (ArrayList)thirdArg;
         String assetId = (String)stringArg;
         PlaybackClock clock = viewModel.playbackController;
         Context context = viewModel.appContext;
         SelectionState errorMessage = viewModel.errorMessage;
         // The running flag is cleared before any outcome, so the error, relink and command paths
         // all leave it false.
         viewModel.analysisRunning.setValue(Boolean.FALSE);
         // When nothing was imported, the failed files' names are formatted into the error
         // message. Otherwise only the first imported file is used.
         if (imported.isEmpty()) {
            errorMessage.setValue(context.getString(2131886295, AudioEditorViewModel.displayNames(failed)));
         } else {
            AudioFile source = (AudioFile)imported.get(0);
            AudioProject draft = viewModel.activeDraft;
            AudioClip clip;
            if (draft != null) {
               clip = draft.findAsset(assetId);
            } else {
               clip = null;
            }

            // When no clip matches assetId, this branch does nothing more and sets no error
            // message.
            if (clip != null) {
               Set loaded = (Set)clock.loadedSources.getValue();
               String sourcePath = clip.sourcePath;
               // Relinking is tried only when the clip's source path is among the clock's loaded
               // sources; otherwise the length check below decides.
               if (sourcePath != null && loaded != null && loaded.contains(sourcePath)) {
                  AudioProject project = viewModel.activeDraft;
                  String path = clip.sourcePath;
                  // 3 means no match. It stays 3 when the project has no entry for the path or
                  // when a selected layer still uses it. Any other relinkStatus result imports the
                  // clip at its old path and ends the branch.
                  int match = 3;
                  if (project.sources.get(path) != null) {
                     // A source still used by a selected layer is not matched again.
                     boolean usedBySelectedLayer = false;
                     ArrayList layers = project.allSubLayers();
                     int layerCount = layers.size();

                     // The label lets the inner loop leave both loops at the first item in a
                     // selected layer whose source path equals path.
                     layerSearch:
                     for (int i = 0; i < layerCount; i++) {
                        EditorState layer = (EditorState)layers.get(i);
                        if (layer.selected) {
                           ArrayList items = layer.items;
                           int itemCount = items.size();
                           for (int j = 0; j < itemCount; j++) {
                              if (path.equals(((AudioClip)items.get(j)).sourcePath)) {
                                 usedBySelectedLayer = true;
                                 break layerSearch;
                              }
                           }
                        }
                     }

                     if (!usedBySelectedLayer) {
                        match = project.relinkStatus(path, source, false);
                     }
                  }

                  if (match != 3) {
                     viewModel.importClip(clip.sourcePath, source, false);
                     return;
                  }
               }

               // The clip is looked up again in activeDraft, and if it is now absent the error
               // path below runs.
               AudioClip current = viewModel.activeDraft.findAsset(assetId);
               // The command path needs importLength of at least 100000. At 99999 the error
               // message names the imported file instead.
               if (current != null && AudioProject.importLength(current, source) >= 100000L) {
                  // The follow-up task goes to the clock's executor only when runCommand returns
                  // true and the clock has not been released.
                  if (viewModel.runCommand(2131887672, null, new TaskDispatcher(assetId, source, (byte)4))) {
                     String name = source.path;
                     if (!clock.released) {
                        clock.executor.execute(new DispatchTask6(clock, name, (byte)11));
                     }
                  }
               } else {
                  errorMessage.setValue(context.getString(2131886293, AudioEditorViewModel.displayNames(Collections.singletonList(source.path))));
               }
            }
         }

         return;
      }
      case 1: {
         TimelineEditor fragment = (TimelineEditor)target;
         Runnable step = (Runnable)secondArg;
         int[] repeatCount = (int[])thirdArg;
         Runnable[] repeater = (Runnable[])stringArg;
         // One tick of a repeating action: the step runs, the shared count in repeatCount[0] goes
         // up by one, and whatever repeater[0] holds is posted again on the fragment's handler.
         step.run();
         int count = repeatCount[0] + 1;
         repeatCount[0] = count;
         long delay;
         // Ticks 1 to 9 wait 90 ms and tick 10 onward waits 35 ms. For example, the first run sets
         // the count to 1 and posts after 90 ms. The one-element arrays let every tick share the
         // same count and runnable.
         if (count < 10) {
            delay = 90L;
         } else {
            delay = 35L;
         }

         fragment.handler.postDelayed(repeater[0], delay);
         return;
      }
      // Types 2 and 3 only forward their slots to static EditorExportService methods.
      case 2:
         EditorExportService.startAudioExport((EditorExportService)target, (ProjectSources)secondArg, (AudioExportSpec)thirdArg, (File)stringArg);
         return;
      case 3:
         EditorExportService.finishBatch((EditorExportService)target, (ArrayList)secondArg, (ArrayList)thirdArg, (List)stringArg);
         return;
      case 4: {
         PreviewSession firstSession = (PreviewSession)target;
         PreviewSession secondSession = (PreviewSession)secondArg;
         ProjectSources sources = (ProjectSources)thirdArg;
         EditorEngine engine = (EditorEngine)stringArg;
         // Closes each resource that is present, in the order first session, second session,
         // sources, engine; null slots are skipped.
         if (firstSession != null) {
            firstSession.close();
         }

         if (secondSession != null) {
            secondSession.close();
         }

         if (sources != null) {
            sources.close();
         }

         if (engine != null) {
            engine.close();
         }

         return;
      }
      case 5: {
         EditorViewModel viewModel = (EditorViewModel)target;
         ExportRequest3 request = (ExportRequest3)secondArg;
         ProjectSources sources = (ProjectSources)thirdArg;
         SelectionListener2 listener = (SelectionListener2)stringArg;
         Handler mainHandler = viewModel.mainHandler;
         // Creates the media from the sources on the calling thread. It then posts either the clip
         // to the listener or the EditorException to the view model through mainHandler. Other
         // exception types are not caught here.
         try {
            Clip clip = request.createMedia(sources);
            mainHandler.post(new DispatchTask4(listener, clip, (byte)16));
         } catch (EditorException e) {
            mainHandler.post(new ErrorReportJob(viewModel, e, (byte)1));
         }

         return;
      }
      case 6: {
         EditorViewModel viewModel = (EditorViewModel)target;
         File file = (File)secondArg;
         String fileName = (String)stringArg;
         String label = (String)thirdArg;
         Handler mainHandler = viewModel.mainHandler;
         // Copies the file with FileExporter, then posts a task carrying the label, the new file,
         // its length and the name. An IOException is posted as a failure instead.
         try {
            Application application = viewModel.getApplication();
            File importedFile = FileExporter.export(application, file, fileName);
            long length = importedFile.length();
            mainHandler.post(new TaskRunnable5(viewModel, label, importedFile, length, fileName, (byte)3));
         } catch (IOException e) {
            mainHandler.post(new FailureTask(viewModel, e, (byte)0));
         }

         return;
      }
      case 7: {
         String sectionName = (String)stringArg;
         Runnable body = (Runnable)target;
         SelectionState state = (SelectionState)secondArg;
         androidx.work.impl.utils.futures.SettableFuture callback = (androidx.work.impl.utils.futures.SettableFuture)thirdArg;
         // isEnabled is read only once, so endSection in the finally block runs exactly when
         // beginSection was called.
         boolean tracing = androidx.tracing.Trace.isEnabled();
         try {
            if (tracing) {
               // The served Trace shortens a name that is too long for a section.
               androidx.tracing.Trace.beginSection(sectionName);
            }

            // On success, the state and the future both receive the same SUCCESS value, the state
            // first. Any Throwable from the body becomes a FAILURE state and an exceptional
            // future.
            try {
               body.run();
               Operation.State.SUCCESS success = Operation.SUCCESS;
               state.postValue(success);
               callback.set(success);
            } catch (Throwable e) {
               state.postValue(new Operation.State.FAILURE(e));
               callback.setException(e);
            }
         } finally {
            if (tracing) {
               androidx.tracing.Trace.endSection();
            }
         }

         return;
      }
      // Forwards the name, path and listener to the cache's request method.
      case 8:
         ((PeakCache)target).request((String)stringArg, (String)secondArg, (PeakCache.Listener)thirdArg);
         return;
      case 9: {
         ProjectListFragment fragment = (ProjectListFragment)target;
         Option option = (Option)secondArg;
         String name = (String)stringArg;
         String path = (String)thirdArg;

         // Renames the draft, then queues a list refresh for when the view is ready. The refresh
         // task's byte is 0 after success and 1 after an IOException.
         try {
            option.renameDraft(fragment.appContext, name, path);
            fragment.runOnViewReady(new ListRefreshTask(fragment, (byte)0));
         } catch (IOException e) {
            fragment.runOnViewReady(new ListRefreshTask(fragment, (byte)1));
         }

         return;
      }
      case 10: {
         WorkDatabase database = (WorkDatabase)target;
         androidx.work.impl.model.WorkGenerationalId workKey = (androidx.work.impl.model.WorkGenerationalId)secondArg;
         List schedulers = (List)thirdArg;
         androidx.work.Configuration configuration = (androidx.work.Configuration)stringArg;
         // Reschedules work whose spec is missing or finished; state is null when no spec exists
         // for the id. Every scheduler cancels the id before Schedulers.schedule runs, and work
         // that is still unfinished is left alone.
         androidx.work.impl.model.WorkSpecDao dao = database.workSpecDao();
         String id = workKey.getWorkSpecId();
         androidx.work.WorkInfo.State state = dao.getState(id);
         boolean unfinished = state != null && !state.isFinished();
         if (!unfinished) {
            for (androidx.work.impl.Scheduler scheduler : (List<androidx.work.impl.Scheduler>)schedulers) {
               scheduler.cancel(workKey.getWorkSpecId());
            }

            androidx.work.impl.Schedulers.schedule(configuration, database, schedulers);
         }

         return;
      }
      case 11: {
         SpeedSheetFragment fragment = (SpeedSheetFragment)target;
         BaseBundle savedState = (Bundle)secondArg;
         View presetPanel = (View)thirdArg;
         View speedPanel = (View)stringArg;
         // Sets up the speed sheet. A missing clip, or one that cannot change speed, dismisses the
         // sheet instead.
         Clip clip = fragment.currentClip();
         if (clip != null && clip.canChangeSpeed()) {
            fragment.editorViewModel.setPendingKey(EditorViewModel.speedKey(fragment.clipId));
            // Only a fresh start without saved state records the original values and recomputes
            // the preset match.
            if (savedState == null) {
               // The containsKey check keeps the first recorded speed and curve, so a later run
               // does not overwrite them. A curve that fails to serialize is stored as a null
               // string.
               if (!fragment.arguments().containsKey("speed")) {
                  fragment.arguments().putDouble("speed", clip.speed);
                  BaseBundle arguments = fragment.arguments();
                  SpeedCurve curve = clip.speedCurve;
                  String curveJson;
                  if (curve != null) {
                     try {
                        curveJson = curve.toJson().toString();
                     } catch (JSONException e) {
                        curveJson = null;
                     }
                  } else {
                     curveJson = null;
                  }

                  arguments.putString("curve", curveJson);
               }

               SpeedCurve curve = clip.speedCurve;
               // Find a preset with the same positions and proportional speeds.
               SpeedPreset matched = null;
               // A preset matches when it has the same number of positions, each within 1e-12, and
               // every speed divided by the preset's speed stays within a relative 1e-9 of the
               // first such ratio. For example, preset speeds 1, 2, 1 against curve speeds 2, 4, 2
               // give a ratio of 2 throughout, so the curve matches as a scaled copy.
               if (curve != null) {
                  double[] positions = curve.positions;
                  SpeedPreset[] presets = SpeedPreset.values();
                  int presetCount = presets.length;

                  presetSearch:
                  for (int i = 0; i < presetCount; i++) {
                     SpeedPreset preset = presets[i];
                     SpeedCurve presetCurve = preset.curve();
                     double[] presetSpeeds = presetCurve.speeds;
                     double[] speeds = curve.speeds;
                     double[] presetPositions = presetCurve.positions;
                     if (positions.length == presetPositions.length) {
                        double ratio = speeds[0] / presetSpeeds[0];
                        for (int j = 0; j < presetPositions.length; j++) {
                           if (Math.abs(positions[j] - presetPositions[j]) > 1.0E-12D || Math.abs(speeds[j] / presetSpeeds[j] - ratio) > 1.0E-9D * ratio) {
                              continue presetSearch;
                           }
                        }

                        matched = preset;
                        break;
                     }
                  }
               }

               SpeedCurve initialCurve;
               if (matched != null) {
                  initialCurve = matched.curve();
               } else {
                  initialCurve = clip.speedCurve;
               }

               fragment.initialCurve = initialCurve;
               // customCurve is kept only when the initial curve matches no preset by its own
               // matchPreset test.
               fragment.customCurve = initialCurve != null && initialCurve.matchPreset() == null ? fragment.initialCurve : null;
               fragment.selectedPreset = matched;
               // suppressToggle is true only for this setChecked call. The toggle is checked when
               // a preset matched but the clip's curve is not equal to it, as in the scaled
               // example. A match needs a non-null curve, so the equals call always has a
               // receiver.
               fragment.suppressToggle = true;
               fragment.presetToggle.setChecked(matched != null && !clip.speedCurve.equals(matched.curve()));
               fragment.suppressToggle = false;
            }

            // The tab comes from saved state when there is any. Otherwise a constant speed other
            // than 1.0 picks tab 1 and everything else picks tab 0; for example, speed 2.0 with no
            // curve gives tab 1.
            int tab;
            if (savedState != null) {
               tab = savedState.getInt("tab");
            } else if (clip.speedCurve == null && clip.speed != 1.0D) {
               tab = 1;
            } else {
               tab = 0;
            }

            TabLayout tabLayout = fragment.tabLayout;
            TabLayout.Tab selectedTab;
            // An index outside the tab count selects nothing but still drives the panel visibility
            // below, where 0 is VISIBLE and 8 is GONE.
            if (tab >= 0 && tab < tabLayout.getTabCount()) {
               selectedTab = tabLayout.getTabAt(tab);
            } else {
               selectedTab = null;
            }

            if (selectedTab != null) {
               selectedTab.select();
            }

            presetPanel.setVisibility(tab == 0 ? 0 : 8);
            speedPanel.setVisibility(tab == 1 ? 0 : 8);
            // Clips limited to a constant speed select tab 1 when it exists, and the tab row is
            // hidden.
            if (clip.constantSpeedOnly()) {
               TabLayout speedTabs = fragment.tabLayout;
               TabLayout.Tab speedTab;
               if (1 >= speedTabs.getTabCount()) {
                  speedTab = null;
               } else {
                  speedTab = speedTabs.getTabAt(1);
               }

               if (speedTab != null) {
                  speedTab.select();
               }

               fragment.tabLayout.setVisibility(8);
            }

            // The preset list is rebuilt from empty. Normal comes first at constant 1.0, then
            // Custom with customCurve (or constant 1.0 when there is none), then one item per
            // SpeedPreset.
            fragment.presetContainer.removeAllViews();
            SpeedCurve normalCurve = SpeedCurve.constantCurve(1.0D);
            fragment.addPresetItem(SpeedSheetFragment.NORMAL_KEY, 2131887415, normalCurve);
            SpeedCurve customCurve = fragment.customCurve;
            SpeedCurve customItemCurve = customCurve == null ? SpeedCurve.constantCurve(1.0D) : customCurve;
            fragment.addPresetItem(SpeedSheetFragment.CUSTOM_KEY, 2131886883, customItemCurve);
            for (SpeedPreset preset : SpeedPreset.values()) {
               int titleRes;
               // Titles are chosen by ordinal, and ordinals above 9 all share the default title.
               switch(preset.ordinal()) {
               case 0:
                  titleRes = 2131887646;
                  break;
               case 1:
                  titleRes = 2131887644;
                  break;
               case 2:
                  titleRes = 2131887639;
                  break;
               case 3:
                  titleRes = 2131887645;
                  break;
               case 4:
                  titleRes = 2131887642;
                  break;
               case 5:
                  titleRes = 2131887643;
                  break;
               case 6:
                  titleRes = 2131887640;
                  break;
               case 7:
                  titleRes = 2131887641;
                  break;
               case 8:
                  titleRes = 2131887648;
                  break;
               case 9:
                  titleRes = 2131887647;
                  break;
               default:
                  titleRes = 2131887649;
                  break;
               }

               fragment.addPresetItem(preset, titleRes, preset.curve());
            }

            fragment.updateSelection();
            // The three observers, tagged 0 to 2, follow project, position and playing state, and
            // are registered against viewOwner().
            fragment.editorViewModel.projectState.observe(fragment.viewOwner(), new SpeedObserver(fragment, (byte)0));
            fragment.editorViewModel.engine.positionState.observe(fragment.viewOwner(), new SpeedObserver(fragment, (byte)1));
            fragment.editorViewModel.engine.playingState.observe(fragment.viewOwner(), new SpeedObserver(fragment, (byte)2));
         } else {
            fragment.dismiss();
         }

         return;
      }
      case 12: {
         Notifier notifier = (Notifier)target;
         File file = (File)secondArg;
         ImageView imageView = (ImageView)thirdArg;
         MultiCallback callback = (MultiCallback)stringArg;
         // Decodes on the calling thread. A file that fails to decode gives null, and then nothing
         // is posted.
         Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
         if (bitmap != null) {
            ((Handler)notifier.handler).post(new ProxyJob(notifier, file, bitmap, imageView, callback, (byte)6));
         }

         return;
      }
      default: {
         // Refreshes the transition dialog. The label shows the duration in seconds, so 1500 ms
         // formats as 1.5, and the positive button is enabled only while a type is selected.
         Object[] formatArgs = new Object[1];
         TransitionPickerDialog dialog = (TransitionPickerDialog)target;
         TextView durationLabel = (TextView)secondArg;
         EditorActivity activity = (EditorActivity)thirdArg;
         String clipId = (String)stringArg;
         String transition = dialog.getSelectedType();
         formatArgs[0] = dialog.getDurationMs() / 1000.0F;
         durationLabel.setText(dialog.formatString(formatArgs, 2131887679));
         ((androidx.appcompat.app.AlertDialog)dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).setEnabled(transition != null);
         long durationMs = dialog.getDurationMs();
         EditorViewModel viewModel = activity.viewModel;
         // A non-null type that Project does not know is only reported. A null or known type is
         // committed under the key "transition:" plus clipId, where a null clipId becomes "null".
         if (transition != null && !Project.isKnownTransition(transition)) {
            Diagnostics.report("not a transition type: ".concat(transition));
         } else {
            viewModel.commitWith("transition:".concat(String.valueOf(clipId)), new TransitionEffect(durationMs, clipId, transition));
            Project project = (Project)activity.viewModel.projectState.getValue();
            Clip clip;
            if (project != null) {
               clip = project.findAsset(clipId);
            } else {
               clip = null;
            }

            // Preview is paused and then sought to the clip's beginMs times 1000, so 2500 becomes
            // 2500000. Nothing is paused or sought when the project or clip is absent.
            if (clip != null) {
               activity.viewModel.pausePreview();
               activity.viewModel.seekPreview(clip.beginMs * 1000L);
            }
         }

         return;
      }
      }
   }
}
