package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.admob.ads.editor.PreviewSession;
import com.admob.ads.media.player.abMediaPlayer;
import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.simplecityapps.recyclerview_fastscroll.views.FastScroller;

import editorkit.audioeditor.timeline.AudioTimelineView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;
import mp3.cutter.ringtone.maker.trimmer.widgets.RepeatingImageButton;

/**
 * Shared runnable; {@code kind} selects which action runs against {@code target}.
 */
public final class RunnableTask2 implements Runnable {
    public final byte kind;
    public final Object target;

    public RunnableTask2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        long noElapsed = 0L;
        int sign = 1;
        int count = 0;
        switch (kind) {
            case 0:
                {
                    Thread thread = (Thread) this.target;
                    if (thread.isAlive()) {
                        StringBuilder builder = new StringBuilder("release() still not finished after 8s \u2014 native player leaked, stuck at:");
                        StackTraceElement[] stackTrace = thread.getStackTrace();
                        int length = stackTrace.length;
                        for (; count < length; count++) {
                            StackTraceElement element = stackTrace[count];
                            builder.append("");
                            builder.append(element);
                        }
                        Log.println(6, "ABVideoView", builder.toString());
                    }
                    return;
                }
            case 1:
                try {
                    ((IntrfceMediaPlayer) this.target).release();
                    Log.println(3, "ABVideoView", "release() completed in background");
                } catch (Exception e) {
                    Log.println(6, "ABVideoView", "Error in background release: " + e.getMessage());
                }
                return;
            case 2:
                {
                    ((ActivityVideoPlayback) this.target).scrollView.fullScroll(66);
                    return;
                }
            case 3:
                {
                    ListAutoScroller autoScroll = (ListAutoScroller) this.target;
                    PopupListView list = autoScroll.targetView;
                    RampScroller ramp = autoScroll.scroller;
                    if (autoScroll.animating) {
                        if (autoScroll.needsReset) {
                            autoScroll.needsReset = false;
                            long now = ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
                            ramp.stopTime = -1L;
                            ramp.deltaTime = now;
                            ramp.stopValue = 0.5F;
                        }
                        if (ramp.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration || !autoScroll.shouldAnimate()) {
                            autoScroll.animating = false;
                        } else {
                            if (autoScroll.needsCancel) {
                                autoScroll.needsCancel = false;
                                long uptimeMillis;
                                MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(),
                                        uptimeMillis, 3, 0.0F, 0.0F, 0);
                                list.onTouchEvent(event);
                                event.recycle();
                            }
                            if (ramp.deltaTime != 0L) {
                                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                                float value = ramp.valueAt(currentAnimationTimeMillis);
                                long elapsed = currentAnimationTimeMillis - ramp.deltaTime;
                                ramp.deltaTime = currentAnimationTimeMillis;
                                int deltaY = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * ramp.targetVelocityY);
                                autoScroll.targetList.scrollListBy(deltaY);
                                WeakHashMap animators = ViewSupport.propertyAnimators;
                                list.postOnAnimation(this);
                            } else {
                                Faults.raise("Cannot compute scroll delta before calling start()");
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    SettleTracker tracker = (SettleTracker) this.target;
                    tracker.settlePosted = false;
                    BottomSheetBehavior behavior = (BottomSheetBehavior) tracker.behavior;
                    DragHelper dragHelper = behavior.viewDragHelper;
                    if (dragHelper != null && dragHelper.continueSettling()) {
                        tracker.settleTo(tracker.targetState);
                    } else if (behavior.state == 2) {
                        behavior.setStateInternal(tracker.targetState);
                    }
                    return;
                }
            case 5:
                try {
                    ComponentActivity.m((ComponentActivity) this.target);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
                return;
            case 6:
                {
                    ThrottledConnector connector = (ThrottledConnector) this.target;
                    boolean canStart;
                    synchronized (connector) {
                        canStart = connector.canStart();
                        if (canStart) {
                            synchronized (connector) {
                                connector.started = true;
                            }
                        }
                    }
                    if (canStart) {
                        BackoffState backoff = connector.metadata.backoffState();
                        if (new Date(System.currentTimeMillis()).before(backoff.retryAfter)) {
                            connector.scheduleRetry();
                        } else {
                            PendingTask[] outerTasks = new PendingTask[1];
                            PendingTask[] innerTasks = new PendingTask[2];
                            TaskSource source = (TaskSource) connector.taskSource;
                            PendingTask primary = innerTasks[0] = source.primaryTask();
                            PendingTask secondary = innerTasks[1] = source.secondaryTask();
                            PendingTask combined = outerTasks[0] = TaskCombiner.whenAllComplete(innerTasks).continueWithTask(connector.executor,
                                    new TaskCallback(connector, primary, secondary, (byte) 7));
                            TaskCombiner.whenAllComplete(outerTasks).continueWith(connector.executor, new ResultCallback(connector, combined, (byte) 16));
                        }
                    }
                    return;
                }
            case 7:
                {
                    TransitionEndAction action = (TransitionEndAction) this.target;
                    action.container.endViewTransition(action.view);
                    action.effect.complete();
                    return;
                }
            case 8:
                {
                    DialogHostFragment host = (DialogHostFragment) this.target;
                    host.dismissListener.onDismiss(host.dialog);
                    return;
                }
            case 9:
                {
                    PopupListView list = (PopupListView) this.target;
                    list.hoverTask = null;
                    list.drawableStateChanged();
                    return;
                }
            case 10:
                {
                    PreviewSession session = ((PreviewPlaybackModel) this.target).session;
                    if (session != null && Boolean.TRUE.equals(((PreviewPlaybackModel) this.target).playing.getValue())) {
                        ((PreviewPlaybackModel) this.target).position.setValue(session.getPosition());
                        ((PreviewPlaybackModel) this.target).handler.postDelayed(this, 33L);
                    }
                    return;
                }
            case 11:
                {
                    EffectsMeterFragment meter = (EffectsMeterFragment) this.target;
                    if (meter.editor != null && meter.isActive()) {
                        boolean playing = Boolean.TRUE.equals(((EffectsMeterFragment) this.target).editor.controller.playing.getValue());
                        EffectsMeterFragment current = (EffectsMeterFragment) this.target;
                        int readEffectsWatch;
                        if (playing) {
                            EditorViewModel editor = current.editor;
                            float[] levels = current.channelLevels;
                            float[] peaks = current.channelPeaks;
                            float[] holds = current.channelHolds;
                            PreviewSession session = editor.controller.session;
                            if (session != null) {
                                readEffectsWatch = session.readEffectsWatch(levels, peaks, holds);
                            } else {
                                readEffectsWatch = 0;
                            }
                        } else {
                            readEffectsWatch = 0;
                        }
                        current.updateMeters(readEffectsWatch, playing);
                        EffectsMeterFragment fragment = (EffectsMeterFragment) this.target;
                        int idle;
                        if (playing) {
                            idle = 0;
                        } else {
                            idle = fragment.idleTicks + 1;
                        }
                        fragment.idleTicks = idle;
                        if (idle > 45) {
                            fragment.polling = false;
                        } else {
                            fragment.meterHandler.postDelayed(this, 33L);
                        }
                    } else {
                        ((EffectsMeterFragment) this.target).polling = false;
                    }
                    return;
                }
            case 12:
                {
                    abMediaPlayer player = (abMediaPlayer) this.target;
                    try {
                        player.release();
                    } catch (Exception e) {}
                    return;
                }
            case 13:
                {
                    FastScroller scroller = (FastScroller) this.target;
                    if (!scroller.n) {
                        Animator animator = scroller.o;
                        if (animator != null) {
                            animator.cancel();
                        }
                        (scroller.o = ObjectAnimator.ofInt(scroller, "offsetX",
                                new int[]{(scroller.a.getResources().getConfiguration().getLayoutDirection() == 1 ? -1 : sign)
                                * scroller.d})).setInterpolator(new EasingInterpolator((byte) 0));
                        scroller.o.setDuration(200L);
                        scroller.o.start();
                    }
                    return;
                }
            case 14:
                {
                    ScrollbarFader fader = (ScrollbarFader) this.target;
                    ValueAnimator animator = fader.showHideAnimator;
                    byte state = fader.animationState;
                    if (state != 1) {
                        if (state != 2) {
                            return;
                        }
                    } else {
                        animator.cancel();
                    }
                    fader.animationState = 3;
                    animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                    animator.setDuration(500L);
                    animator.start();
                    return;
                }
            case 15:
                {
                    RecorderFragment fragment = ((RecorderCallback) this.target).fragment;
                    if (fragment.getActivity() instanceof ActivityAudioEditor && fragment.recordedPath != null) {
                        ActivityAudioEditor editor = (ActivityAudioEditor) fragment.getActivity();
                        String path = fragment.recordedPath;
                        AudioSaver saver = editor.saver;
                        Context context = saver.context;
                        saver.save(path, context.getString(2131887470) + "_"
                                + new SimpleDateFormat("", Locale.US).format(new Date()), "", false,
                                true);
                        FragmentStack manager = fragment.getActivity().getSupportFragmentManager();
                        FragmentTransactionRecord transaction = new FragmentTransactionRecord(manager);
                        transaction.remove(fragment);
                        transaction.commitInternal(true);
                    }
                    return;
                }
            case 16:
                {
                    Object[] args = new Object[3];
                    long currentTimeMillis = System.currentTimeMillis();
                    RecorderFragment fragment = (RecorderFragment) this.target;
                    long elapsed = currentTimeMillis - fragment.startTime - fragment.pausedDuration;
                    int fraction = (int) (elapsed % 17L);
                    int totalSeconds = (int) (elapsed / 1000L);
                    int minutes = totalSeconds / 60;
                    int seconds = totalSeconds % 60;
                    TextView view = fragment.timerText;
                    args[0] = minutes;
                    args[1] = seconds;
                    args[2] = fraction;
                    view.setText(String.format("", args));
                    fragment.timerHandler.postDelayed(this, 100L);
                    return;
                }
            case 17:
                {
                    ((FragmentStack) this.target).execPendingActions(true);
                    return;
                }
            case 18:
                {
                    DeferredRefresher refresher = (DeferredRefresher) this.target;
                    refresher.pending = false;
                    refresher.refresh();
                    return;
                }
            case 19:
                {
                    ItemDragHelper helper = (ItemDragHelper) this.target;
                    DragCallback callback = helper.callback;
                    if (helper.selected != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long scrollStart = helper.dragScrollStartTime;
                        long elapsed = scrollStart != Long.MIN_VALUE ? currentTimeMillis - scrollStart : noElapsed;
                        LayoutManagerBase layoutManager = helper.recyclerView.getLayoutManager();
                        Rect rect = helper.tmpRect;
                        if (rect == null) {
                            rect = new Rect();
                            helper.tmpRect = rect;
                        }
                        View itemView = helper.selected.itemView;
                        RecyclerView owner = layoutManager.recyclerView;
                        if (owner == null) {
                            rect.set(0, 0, 0, 0);
                        } else {
                            rect.set(owner.getItemDecorInsetsForChild(itemView));
                        }
                        int scrollX;
                        if (layoutManager.canScrollHorizontally()) {
                            int left = (int) (helper.selectedStartX + helper.dx);
                            scrollX = left - helper.tmpRect.left - helper.recyclerView.getPaddingLeft();
                            float dx = helper.dx;
                            if (!(dx < 0.0F) || scrollX >= 0) {
                                if (!(dx > 0.0F)) {
                                    scrollX = 0;
                                } else {
                                    scrollX = helper.selected.itemView.getWidth() + left + helper.tmpRect.right - (helper.recyclerView.getWidth() - helper.recyclerView.getPaddingRight());
                                    if (scrollX <= 0) {
                                        scrollX = 0;
                                    }
                                }
                            }
                        } else {
                            scrollX = 0;
                        }
                        if (layoutManager.canScrollVertically()) {
                            int top = (int) (helper.selectedStartY + helper.dy);
                            int overflowY = top - helper.tmpRect.top - helper.recyclerView.getPaddingTop();
                            float dy = helper.dy;
                            if (!(dy < 0.0F) || overflowY >= 0) {
                                if (dy > 0.0F) {
                                    overflowY = helper.selected.itemView.getHeight() + top + helper.tmpRect.bottom
                                            - (helper.recyclerView.getHeight() - helper.recyclerView.getPaddingBottom());
                                    if (overflowY > 0) {
                                        count = overflowY;
                                    }
                                }
                            } else {
                                count = overflowY;
                            }
                        }
                        if (scrollX != 0) {
                            RecyclerView view = helper.recyclerView;
                            int width = helper.selected.itemView.getWidth();
                            helper.recyclerView.getWidth();
                            scrollX = callback.interpolateOutOfBoundsScroll(view, width, scrollX, elapsed);
                        }
                        if (count != 0) {
                            RecyclerView view = helper.recyclerView;
                            int height = helper.selected.itemView.getHeight();
                            helper.recyclerView.getHeight();
                            count = callback.interpolateOutOfBoundsScroll(view, height, count, elapsed);
                        }
                        if (scrollX == 0 && count == 0) {
                            helper.dragScrollStartTime = Long.MIN_VALUE;
                        } else {
                            if (helper.dragScrollStartTime == Long.MIN_VALUE) {
                                helper.dragScrollStartTime = currentTimeMillis;
                            }
                            helper.recyclerView.scrollBy(scrollX, count);
                            ItemHolder selected = helper.selected;
                            if (selected != null) {
                                helper.moveIfNecessary(selected);
                            }
                            helper.recyclerView.removeCallbacks(helper.scrollRunnable);
                            View view = helper.recyclerView;
                            WeakHashMap animators = ViewSupport.propertyAnimators;
                            view.postOnAnimation(this);
                        }
                    }
                    return;
                }
            case 20:
                {
                    Object pending;
                    synchronized (((ObservableValue) this.target).dataLock) {
                        pending = ((ObservableValue) this.target).pendingData;
                        ((ObservableValue) this.target).pendingData = ObservableValue.NOT_SET;
                    }
                    ((ObservableValue) this.target).setValue(pending);
                    return;
                }
            case 21:
                ((MainActivity) this.target).backPressedOnce = false;
                return;
            case 22:
                {
                    RepeatingImageButton button = (RepeatingImageButton) this.target;
                    int repeatDefault = RepeatingImageButton.DEFAULT_REPEAT;
                    button.doRepeat(false);
                    if (button.isPressed()) {
                        button.postDelayed(this, button.repeatInterval);
                    }
                    return;
                }
            case 23:
                {
                    ((StaggeredGridLayoutManager) this.target).checkForGaps();
                    return;
                }
            case 24:
                {
                    View endIcon = ((TextInputLayout) this.target).endLayout.endIconView;
                    endIcon.performClick();
                    endIcon.jumpDrawablesToCurrentState();
                    return;
                }
            case 25:
                {
                    TimelineEdgeScroller scroller = (TimelineEdgeScroller) this.target;
                    DisplayScale scale = scroller.scale;
                    AudioTimelineView timeline = scroller.timelineView;
                    TimelineViewport viewport = scroller.viewport;
                    float speed;
                    if (scroller.edgeScrolling && scroller.isDragging()) {
                        speed = scroller.edgeScrollSpeed();
                    } else {
                        speed = 0.0F;
                    }
                    if (speed != 0.0F) {
                        if (scroller.hasActiveHandle()) {
                            SelectionRange range = scroller.activeRange();
                            int mode = scroller.dragMode;
                            float handleX = viewport.toScreenX(mode == 5 ? scroller.leftEdge + scroller.touchX
                                    : mode == 6 ? scroller.rightEdge - scroller.touchX : range == null ? scroller.touchX : mode == 3 ? range.start : range.end());
                            float margin = scale.dpToPx(40.0F);
                            float anchor = scroller.anchorX;
                            if (speed > 0.0F ? handleX < anchor - margin : handleX > anchor + margin) {
                                scroller.edgeScrolling = false;
                                return;
                            }
                        }
                        double previousOffset = viewport.offset;
                        viewport.offset = speed * scale.dpToPx(14.0F) + previousOffset;
                        double correction = scroller.offsetCorrection;
                        if (correction != 0.0) {
                            viewport.offset -= correction;
                            ClipSource clip = scroller.clip;
                            viewport.clamp(clip != null ? clip.clipLength() : timeline.contentLength());
                            viewport.offset += scroller.offsetCorrection;
                        } else {
                            viewport.clamp(timeline.contentLength());
                        }
                        float moved = (float) (viewport.offset - previousOffset);
                        if (moved == 0.0F) {
                            scroller.edgeScrolling = false;
                            return;
                        }
                        scroller.userScrolled = true;
                        viewport.position = viewport.currentPosition();
                        TimelineListener listener = timeline.listener;
                        if (listener != null) {
                            long position = viewport.position;
                            ((TimelineController) listener).onPositionChanged(position, false);
                        }
                        scroller.dragOffset -= moved;
                        scroller.updateDrag();
                        timeline.invalidate();
                        timeline.postOnAnimation(this);
                        return;
                    }
                    scroller.edgeScrolling = false;
                    return;
                }
            case 26:
                {
                    ((Toolbar) this.target).showOverflowMenu();
                    return;
                }
            case 27:
                {
                    ToolbarBarController bar = (ToolbarBarController) this.target;
                    Window.Callback callback = bar.windowCallback;
                    Menu menu = bar.getMenu();
                    PanelMenu panelMenu;
                    if (menu instanceof PanelMenu) {
                        panelMenu = (PanelMenu) menu;
                    } else {
                        panelMenu = null;
                    }
                    if (panelMenu != null) {
                        panelMenu.stopDispatchingItemsChanged();
                    }
                    try {
                        menu.clear();
                        if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                            menu.clear();
                        }
                    } finally {
                        if (panelMenu != null) {
                            panelMenu.startDispatchingItemsChanged();
                        }
                    }
                    return;
                }
            case 28:
                ((ViewDragTracker) this.target).setDragState(0);
                return;
            default:
                ((DragHelper) this.target).setDragState(0);
                return;
        }
    }
}
