/*
 * Bundles two objects with an action byte; when run, it casts them to the pair of types that
 * action expects and does one small job with them. The jobs include running a runnable under a
 * thread priority and policy, moving an engine's output file, completing a future, reading media
 * details for the export screen, scrolling views and updating editor view models. Several jobs
 * pass their result on by posting a DispatchTask to a handler or the UI thread rather than
 * returning it. An action that does not match the objects passed fails with ClassCastException
 * only when run.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Size;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.core.widget.NestedScrollView;

import com.admob.ads.editor.AudioBatchTask;
import com.admob.ads.editor.AudioExportTask;
import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.EditorExportService;
import com.admob.ads.editor.ExportSpec;
import com.admob.ads.editor.PreviewSession;
import com.admob.ads.editor.ProjectSources;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import editorkit.videoeditor.EditorActivity;
import editorkit.videoeditor.ExportActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchTask4 implements Runnable {
    public final byte action;
    public final Object first;
    public final Object second;

    /**
     * The error argument is not kept: this constructor always builds action 2, which only compares
     * the clock with the controller's engine.
     */
    public DispatchTask4(AudioPreviewController controller, PlaybackClock clock, Exception error) {
        this.action = 2;
        this.first = controller;
        this.second = clock;
    }

    /**
     * first and second must have the types the chosen case casts them to. Any action without its
     * own case reaches default, which expects a ProjectEntry and a BaseFragment2.
     */
    public DispatchTask4(Object first, Object second, byte action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                PriorityThreadFactory factory = (PriorityThreadFactory) first;
                Runnable runnable = (Runnable) second;
                // The priority, and the StrictMode policy when one is set, are applied to the
                // current thread before the wrapped runnable, so the runnable runs under both.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                if (threadPolicy != null)
                    StrictMode.setThreadPolicy(threadPolicy);

                runnable.run();
                break;
            }
            case 1: {
                ConfigBuilder configBuilder = (ConfigBuilder) first;
                File file = (File) second;
                EditorEngine editorEngine = (EditorEngine) configBuilder.engine;
                ((ProjectSources) configBuilder.sources).close();
                editorEngine.close();
                File target = new File((String) configBuilder.outputPath);
                Exception exception = null;
                try {
                    if (file == null) {
                        // A missing engine file is raised as an IOException so it goes through the
                        // same cleanup and is reported like any other failure.
                        throw new IOException("the engine wrote no file");
                    }
                    // renameTo can fail, for example across file systems, so in that case the file
                    // is copied to the target instead.
                    if (!file.renameTo(target)) {
                        SaveRegistry.copyFile(file, target);
                    }
                } catch (IOException | RuntimeException e) {
                    exception = e;
                    // A partly written target is removed.
                    if (target.exists() && !target.delete()) {
                        target.toString();
                    }
                } finally {
                    // The engine's own output file is always removed.
                    if (file != null && file.exists() && !file.delete()) {
                        file.toString();
                    }
                }
                ((SaveRegistry) configBuilder.registry).handler.post(new DispatchTask(configBuilder, exception, target, (byte) 11));
                break;
            }
            case 2: {
                AudioPreviewController controller = (AudioPreviewController) first;
                PlaybackClock playbackClock = (PlaybackClock) second;
                // Only a failure from the clock that is still the controller's engine resets it; a
                // stale clock from a replaced engine is ignored.
                if (playbackClock == controller.engine)
                    controller.reset();

                break;
            }
            case 3: {
                Callable callable = (Callable) first;
                ResolvableFuture result = (ResolvableFuture) ((EditorHost2) second).future;
                try {
                    // Any Exception from the callable completes the future exceptionally, so the
                    // future is not left pending on that path.
                    result.set(callable.call());
                } catch (Exception e) {
                    result.setException(e);
                }
                break;
            }
            case 4: {
                TimelineEditor trimRangeFragment = (TimelineEditor) first;
                CodeEntryRow codeEntryRow = (CodeEntryRow) second;
                View view = (EditText) codeEntryRow.inputView;
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
                // The keyboard opens only if the row still has focus in the fragment when this
                // runs, because focus may have moved after the task was posted.
                if (inputMethodManager != null && trimRangeFragment.focusedInput == codeEntryRow)
                    inputMethodManager.showSoftInput(view, 0);
                break;
            }
            case 5: {
                EditorActivity editorActivity = (EditorActivity) first;
                String string = (String) second;
                // The export screen is not started from an activity that is finishing or
                // destroyed; the draft string goes in the draft extra.
                if (!editorActivity.isFinishing() && !editorActivity.isDestroyed())
                    editorActivity.startActivity(new Intent(editorActivity, ExportActivity.class).putExtra("draft", string));
                break;
            }
            // Actions 6 to 11 only forward their two objects to static helpers of
            // EditorExportService.
            case 6:
                EditorExportService.removeAudioLeftovers((Context) first, (File[]) second);
                break;
            case 7:
                EditorExportService.prepareAudioTask((EditorExportService) first, (AudioExportTask) second);
                break;
            case 8:
                EditorExportService.prepareBatchTask((EditorExportService) first, (AudioBatchTask) second);
                break;
            case 9:
                EditorExportService.failPrepareIo((EditorExportService) first, (IOException) second);
                break;
            case 10:
                EditorExportService.failPrepareMemory((EditorExportService) first, (OutOfMemoryError) second);
                break;
            case 11:
                EditorExportService.exportSpec((EditorExportService) first, (ExportSpec) second);
                break;
            case 12: {
                PreviewController previewController = (PreviewController) first;
                Set set = (HashSet) second;
                SelectionState selectionState = previewController.activeIdsState;
                // Only a set that differs from the current value is stored, so an unchanged
                // selection is not set again.
                if (!set.equals(selectionState.getValue()))
                    selectionState.setValue(set);
                break;
            }
            case 13: {
                PreviewController previewController2 = (PreviewController) first;
                Throwable exception = (Exception) second;
                SelectionState selectionState2 = (SelectionState) previewController2.callback.target;

                // Errors that are not an EditorException are wrapped with code -4 and their
                // message text; a null message becomes the string "null".
                selectionState2.setValue(exception instanceof EditorException ?
                        (EditorException) exception : new EditorException(-4, String.valueOf(exception.getMessage()), exception));

                break;
            }
            case 14: {
                BaseAudioSheetFragment baseAudioSheetFragment = (BaseAudioSheetFragment) first;
                Bundle bundle = (Bundle) second;

                AudioProject audioProject = baseAudioSheetFragment.viewModel.activeDraft;
                // Without an active draft, the fragment is left as it was.
                if (audioProject != null) {
                    if (baseAudioSheetFragment.isRegularSheet()) {
                        baseAudioSheetFragment.viewModel.setStorageKey(baseAudioSheetFragment.getStorageKey());
                    }

                    // Editing is switched on before onPrepared; after it, any pending refresh runs
                    // and the primary button's enabled state follows the interactive flag.
                    baseAudioSheetFragment.editEnabled = true;
                    baseAudioSheetFragment.onPrepared(audioProject, bundle);
                    Refresher pending = baseAudioSheetFragment.pendingTask;

                    if (pending != null)
                        pending.refresh();

                    View view2 = baseAudioSheetFragment.primaryButton;
                    if (view2 != null)
                        view2.setEnabled(baseAudioSheetFragment.interactive);

                }
                break;
            }
            case 15: {
                EditorViewModel editorViewModel = (EditorViewModel) first;
                Project project = (Project) second;
                EditorHistory history = editorViewModel.history;
                ((ArrayDeque) history.undoStack).clear();
                ((ArrayDeque) history.redoStack).clear();
                history.pendingKey = null;
                history.mergeEntry = null;

                editorViewModel.updateUndoRedo();

                editorViewModel.projectState.setValue(project);
                editorViewModel.stateHolder.setValue(LoadState.READY);
                break;
            }
            case 16: {
                SelectionListener2 selectionListener2 = (SelectionListener2) first;
                Clip clip = (Clip) second;
                selectionListener2.onItemPicked(clip);
                break;
            }
            case 17: {
                EditorViewModel editorViewModel2 = (EditorViewModel) first;
                // The handle is stored first so a later cancel can reach it; if cancellation was
                // requested before it arrived, the task is cancelled at once.
                ProxyHandle videoExporter = editorViewModel2.proxyJob = (ProxyHandle) second;
                if (editorViewModel2.proxyCancelled)
                    videoExporter.task.cancel();

                break;
            }
            case 18: {
                ProxyRequest proxyRequest = (ProxyRequest) first;
                RuntimeException throwable = (RuntimeException) second;

                new EditorException(-2, "cannot describe the proxy: " + String.valueOf(throwable), throwable);
                ((EditorViewModel) proxyRequest.owner).onProxyFinished(TaskOutcome.FAILED);
                break;
            }
            case 19: {
                PresetFragment presetFragment = (PresetFragment) first;
                NestedScrollView nestedScrollView = (NestedScrollView) second;
                int top = presetFragment.presetList.getTop();
                // Scrolls by the difference between target and current position: with the list top
                // at 800 and scrollY at 300, it scrolls down by 500 and back to x 0.
                nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), top - nestedScrollView.getScrollY());
                break;
            }
            case 20: {
                ExportActivity exportActivity = (ExportActivity) first;
                Uri uri = (Uri) second;
                MediaInfo mediaInfo = new MediaInfo();
                ContentResolver contentResolver = exportActivity.getContentResolver();
                // Content URIs are queried for name, size and duration in that column order, read
                // from the first row; any RuntimeException leaves those fields at their defaults.
                // Other URIs with a path are read as files, with no duration.
                if ("content".equals(uri.getScheme())) {
                    try {
                        Cursor query = contentResolver.query(uri, new String[]{"_display_name", "_size", "duration"}, null, null, null);
                        if (query != null) {
                            try {
                                if (query.moveToFirst()) {
                                    mediaInfo.displayName = query.getString(0);
                                    mediaInfo.size = query.getLong(1);
                                    // The duration in milliseconds is narrowed to int.
                                    mediaInfo.durationMs = (int) query.getLong(2);
                                }
                            } catch (Throwable e) {
                                // The cursor is closed before the error is rethrown, and any
                                // failure from close is attached as suppressed.
                                try {
                                    query.close();
                                } catch (Throwable suppressed) {
                                    e.addSuppressed(suppressed);
                                }
                                throw e;
                            }
                        }
                        if (query != null) {
                            query.close();
                        }
                    } catch (RuntimeException ignored) {
                    }
                } else if (uri.getPath() != null) {
                    File file2 = new File(uri.getPath());
                    mediaInfo.displayName = file2.getName();
                    mediaInfo.size = file2.length();
                }
                Bitmap thumbnail = null;
                boolean loaded = false;
                // The platform thumbnail loader is used from API 29 and only for content URIs,
                // asking for a 960 by 540 thumbnail; a failure leaves loaded false.
                if (Build.VERSION.SDK_INT >= 29 && "content".equals(uri.getScheme())) {
                    try {
                        thumbnail = exportActivity.getContentResolver().loadThumbnail(uri, new Size(960, 540), null);
                        loaded = true;
                    } catch (IOException | RuntimeException ignored) {
                    }
                }
                // Falls back to the first video frame when no thumbnail could be loaded.
                if (!loaded) {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(exportActivity, uri);
                        thumbnail = mediaMetadataRetriever.getFrameAtTime(0L, 2);
                    } catch (RuntimeException ignored) {
                    } catch (Throwable e) {
                        try {
                            // The retriever is released on both the error path and the normal
                            // path, and failures from release are ignored.
                            mediaMetadataRetriever.release();
                        } catch (Exception ignored) {
                        }
                        throw e;
                    }
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception ignored) {
                    }
                }
                mediaInfo.thumbnail = thumbnail;
                // The details and the thumbnail, which may be null, go back to the UI thread as
                // action 18.
                exportActivity.runOnUiThread(new DispatchTask(exportActivity, uri, mediaInfo, (byte) 18));
                break;
            }
            case 21: {
                View tabsView = (View) first;
                HorizontalScrollView tabScroller = (HorizontalScrollView) second;
                int left = tabsView.getLeft();
                int right = tabsView.getRight();
                // A tab cut off on the left scrolls so its left edge is at the start, and one cut
                // off on the right scrolls so its right edge meets the end. With scrollX 100,
                // width 300 and a tab from 350 to 450, 450 exceeds 400, so it scrolls to 150.
                if (left < tabScroller.getScrollX()) {
                    tabScroller.scrollTo(left, 0);
                }
                else {
                    int scrollX = tabScroller.getScrollX() + tabScroller.getWidth();
                    if (right > scrollX) {
                      tabScroller.scrollTo(right - tabScroller.getWidth(), 0);
                    }
                }
                break;
            }
            case 22: {
                NestedScrollView nestedScrollView2 = (NestedScrollView) first;
                View child = (View) second;
                int offset = 0;
                // Adds up each view's top along the parent chain until the scroll view, giving the
                // child's offset inside its content; the loop also ends at a parent that is not a
                // View.
                while (child != null && child != nestedScrollView2) {
                    offset += child.getTop();
                    child = (child.getParent() instanceof View) ? (View) child.getParent() : null;
                }
                nestedScrollView2.smoothScrollBy(0 - nestedScrollView2.getScrollX(), offset - nestedScrollView2.getScrollY());
                break;
            }
            case 23: {
                ProjectDetailsFragment detailsFragment = (ProjectDetailsFragment) first;
                File file3 = (File) second;
                // When the fragment is no longer added or has no view, the file is deleted, or
                // marked for deletion at exit if delete fails. A null file on a live fragment
                // shows a snackbar instead.
                if (detailsFragment.isAdded() && detailsFragment.rootView != null) {
                    if (file3 == null) {
                        View view = detailsFragment.requireView();
                        Snackbar.make(view, view.getResources().getText(2131886894), 0).show();
                    } else {
                        ServiceHelper serviceHelper = detailsFragment.serviceHelper;
                        if (serviceHelper != null) {
                            // The cover art path is sent only when a serviceHelper is present.
                            serviceHelper.resolveSummary(ViewHolder.COVER_ART, file3.getPath());
                        }
                    }
                } else if (file3 != null) {
                    boolean delete = file3.delete();
                    if (!delete) {
                        file3.deleteOnExit();
                    }
                }
                break;
            }
            case 24:
                // The continuation resumes on the dispatcher's own thread without another dispatch.
                ((CancellableContinuation) first).resumeUndispatched((CoroutineDispatcher) second, Unit.INSTANCE);
                break;
            case 25: {
                JobService jobService = (JobInfoSchedulerService) first;
                JobParameters jobParameters = (JobParameters) second;
                // Passing false tells the scheduler not to reschedule this job.
                jobService.jobFinished(jobParameters, false);
                break;
            }
            case 26: {
                MaterialButton materialButton = (MaterialButton) first;
                Runnable runnable = (Runnable) second;
                runnable.run();
                // The served MaterialButton keeps no layout params of its own to restore, so the
                // button is only laid out again.
                materialButton.requestLayout();
                break;
            }
            case 27: {
                PreviewSession previewSession = (PreviewSession) first;
                EditorException editorException = (EditorException) second;
                PreviewSession.dispatchError(previewSession, editorException);
                break;
            }
            case 28: {
                WorkProcessor processor = (WorkProcessor) first;
                WorkRef result = (WorkRef) second;

                ArrayList notify;
                synchronized (processor.lock) {
                    // Listeners are copied under the lock and called outside it, so a listener can
                    // add or remove listeners without disturbing the loop, and the lock is not
                    // held during callbacks.
                    notify = new ArrayList<>(processor.listeners);
                }
                for (Object listener : notify) {
                    ((ExecutionListener) listener).onExecuted(result, false);
                }
                break;
            }
            default: {
                ProjectEntry projectEntry = (ProjectEntry) first;
                BaseFragment2 baseFragment2 = (BaseFragment2) second;
                // The editor opens only while the fragment is resumed, using an intent that the
                // project's source builds for its uuid.
                if (baseFragment2.isResumed()) {
                    Context context = baseFragment2.requireContext();
                    baseFragment2.showProject(projectEntry.source.createEditorIntent(context, projectEntry.uuid));
                }
                break;
            }
        }
    }
}
