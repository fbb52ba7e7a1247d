/*
 * Dispatches on kind to one of twelve small jobs on target, so one Runnable class can be posted
 * for unrelated tasks. The target's type must match the kind, because each case casts it and a
 * mismatch throws ClassCastException.
 */
package unnamed;

import android.content.ContentResolver;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ThumbnailLoader;
import com.admob.ads.editor.WaveformLoader;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;
import mp3.cutter.ringtone.maker.trimmer.widgets.VideoTimelineViewZoom;

public final class TaskRunnable2 implements Runnable {

 /**
  * Values 0 to 11 pick a case; any other value treats target as a History.
  */
 public final byte kind;
 public final Object target;

 public TaskRunnable2(Object obj, byte b) {
  this.kind = b;
  this.target = obj;
 }

 @Override
 public final void run() {
  switch (this.kind) {
   case 0:
    kotlinx.coroutines.Job cancellable = (kotlinx.coroutines.Job) this.target;
    // Cancelling is skipped when the target is null.
    if (cancellable != null) {
     cancellable.cancel(null);
    }
    return;

   case 1:
    MainActivity mainActivity = (MainActivity) this.target;
    if (!mainActivity.isFinishing()) {
     // Runs only while the activity is alive and the sliding panel exists.
     if (mainActivity.slidingPanel != null) {

      FragmentMerge fragmentMerge = (FragmentMerge) mainActivity.getSupportFragmentManager().findFragmentById(mp3.cutter.ringtone.maker.trimmer.R.id.upnext_fragment);
      if (fragmentMerge != null) {
       ArrayList arrayList = fragmentMerge.adapter.items;
       // The panel height is changed only when the merge list has items.
       if (arrayList != null && !arrayList.isEmpty()) {
        mainActivity.slidingPanel.setPanelHeight(mainActivity.getResources().getDimensionPixelSize(mp3.cutter.ringtone.maker.trimmer.R.dimen.up_next_panel_height));
       }
      }

      // An expanded panel disables touch, updates the arrow and shows the expanded view; any other
      // state runs the collapsed callback.
      if (mainActivity.slidingPanel.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED) {
       mainActivity.slidingPanel.setTouchEnabled(false);
       mainActivity.actionButton.setImageResource(2131231320);
       mainActivity.hideButton.setVisibility(0);
       mainActivity.updateMergeCount();
       return;
      }
      mainActivity.resetMergeState();
      return;
     } else {
      return;
     }
    } else {
     return;
    }

   case 2:
    MaterialButton materialButton = (MaterialButton) this.target;
    materialButton.refreshDrawableState();
    return;

   case 3:
    LifecycleEventHolder holder = (LifecycleEventHolder) this.target;
    androidx.lifecycle.LifecycleRegistry lifecycleRegistry = holder.registry;
    // Pause is sent only when nothing is resumed. Stop is sent only after pause has been
    // dispatched and nothing is started, so stop never comes before pause.
    if (holder.resumedCount == 0) {
     holder.pauseDispatched = true;
     lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
    }
    if (holder.startedCount == 0 && holder.pauseDispatched) {
     lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
     holder.stopDispatched = true;
     return;
    }
    return;

   case 4:
    SheetCallbackHolder bottomSheetOnPreDrawListener = (SheetCallbackHolder) this.target;
    SideSheetBehavior sheetBehavior = (SideSheetBehavior) bottomSheetOnPreDrawListener.behavior;
    // The posted flag is cleared first, so a later settle can be posted again.
    bottomSheetOnPreDrawListener.settlePosted = false;
    androidx.customview.widget.ViewDragHelper state = bottomSheetOnPreDrawListener.dragHelper;
    // Keeps settling while the state reports settling; otherwise, when h equals 2, it calls w with
    // the target state.
    if (state != null && state.getViewDragState() == androidx.customview.widget.ViewDragHelper.STATE_SETTLING) {

     bottomSheetOnPreDrawListener.continueSettling(bottomSheetOnPreDrawListener.targetState);

    } else if (sheetBehavior.getState() == SideSheetBehavior.STATE_SETTLING) {

     sheetBehavior.setState(bottomSheetOnPreDrawListener.targetState);

    }
    return;

   case 5:
    AudioDecoder audioDecoder = (AudioDecoder) this.target;
    Long l;

    // Only the queue poll is done under the lock; the slow reads run outside it.
    synchronized (audioDecoder.pendingChunks) {
     l = (Long) audioDecoder.pendingChunks.pollFirst();
    }

    if (l != null) {

     // The chunk index times 16384 gives the first sample, e.g. chunk 3 starts at 49152. For a
     // source of 50000 samples, that last chunk holds 848.
     long longValue = l * 16384L;
     int min = (int) Math.min(16384L, audioDecoder.peaks.samples() - longValue);

     boolean z = false;
     // A read error discards the whole chunk.
     boolean failed = false;

     float[] fArr = new float[min];
     float[] fArr2 = new float[min];
     float[] fArr3 = new float[min];
     float[] fArr4 = new float[min];
     int i = 0;
     // Reads spans until the chunk is full or a read returns 0 or less; i counts the samples
     // gathered so far.
     while (i < min) {
      try {
       ContentResolver contentResolver = audioDecoder.contentResolver;
       int readPeakSpan = EditorEngine.readPeakSpan(
        contentResolver,
        audioDecoder.sourceUri,
        audioDecoder.peaks.sampleRate(),
        longValue + i,
        fArr3,
        fArr4,
        min - i
       );

       if (readPeakSpan <= 0) {
        break;
       }

       System.arraycopy(fArr3, 0, fArr, i, readPeakSpan);
       System.arraycopy(fArr4, 0, fArr2, i, readPeakSpan);
       i += readPeakSpan;
      } catch (EditorException | RuntimeException e) {
       e.getMessage();
       failed = true;
       break;
      }
     }

     // A chunk succeeds only when no exception occurred and at least one sample was read.
     if (failed || i <= 0) {
      z = false;
     } else {
      z = true;
     }

     // The result goes back through the handler with the chunk index, the success flag, both
     // arrays and the count read.
     audioDecoder.handler.post(new WaveformResultRunnable(audioDecoder, l, z, fArr, fArr2, i));
     return;
    }
    return;

   case 6:
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.target;
    swipeRefreshLayout.setRefreshing(false);
    return;

   case 7:
    View view = ((InsetState) this.target).view;
    ViewParent viewParent = view.getParent();
    // The view is detached only when its parent is a ViewGroup.
    if (viewParent instanceof ViewGroup) {
     ((ViewGroup) viewParent).removeView(view);
    }
    return;

   case 8:
    TextInputLayout textInputLayout = (TextInputLayout) this.target;
    textInputLayout.getEditText().requestLayout();
    return;

   case 9:
    ThumbnailLoader.runWorker((ThumbnailLoader) this.target);
    return;

   case 10:
    VideoTimelineViewZoom videoTimelineView = (VideoTimelineViewZoom) this.target;
    // Thumbnails load only once the view has a nonzero width.
    if (videoTimelineView.getWidth() > 0) {
     videoTimelineView.loadThumbnails();
     return;
    }
    return;

   case 11:
    WaveformLoader.runWorker((WaveformLoader) this.target);
    return;

   default:
    // The transport initializer schedules every active transport context inside its
    // synchronization guard (what a kind 23 MultiCallback runs).
    com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer initializer =
            (com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer) this.target;
    initializer.ensureContextsScheduled();
  }
 }

}
