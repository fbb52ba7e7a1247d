/*
 * Packs many small posted jobs into one Runnable. The constructor stores a target and a kind byte,
 * and run() casts the target to the type that kind expects and performs one action on it; a target
 * of the wrong type fails with ClassCastException. Most kinds run once. Several repost this same
 * instance to form a frame or timer loop that ends when its own condition fails: list auto-scroll,
 * position polling, the level meter, the elapsed-time text, drag auto-scroll, the repeating button
 * and timeline auto-scroll.
 */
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
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.admob.ads.editor.PreviewSession;
import com.admob.ads.media.player.abMediaPlayer;
import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;
import com.simplecityapps.recyclerview_fastscroll.views.FastScroller;

import editorkit.audioeditor.timeline.AudioTimelineView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;
import mp3.cutter.ringtone.maker.trimmer.widgets.RepeatingImageButton;

/**
 * Shared runnable; {@code kind} selects which action runs against {@code target}.
 */
public final class RunnableTask2 implements Runnable {
    /**
     * Fixed at construction; it picks the one case run() takes, and the target must be of the type
     * that case casts to.
     */
    public final byte kind;
    public final Object target;

    public RunnableTask2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        // Elapsed time handed to the drag-scroll interpolation in kind 19 when no edge scroll has
        // started yet.
        long noElapsed = 0L;
        // Fixed at 1, so kind 13 always animates offsetX toward a positive value.
        int sign = 1;
        // Serves as the stack-frame index in kind 0 and as the vertical scroll amount in kind 19;
        // both rely on it starting at 0.
        int count = 0;
        switch (kind) {
            // Watchdog for a background release: nothing is logged once the thread has ended,
            // otherwise its current stack is logged at error priority (6, Log.ERROR).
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
            // Releases the player on whatever thread runs this. Success is logged at debug
            // priority (3), and any Exception is logged with its message instead of propagating.
            case 1:
                try {
                    ((IntrfceMediaPlayer) this.target).release();
                    Log.println(3, "ABVideoView", "release() completed in background");
                } catch (Exception e) {
                    Log.println(6, "ABVideoView", "Error in background release: " + e.getMessage());
                }
                return;
            // 66 is View.FOCUS_RIGHT, so fullScroll jumps the options scroll view to its right
            // end.
            case 2:
                {
                    ((ActivityVideoPlayback) this.target).optionsScrollView.fullScroll(66);
                    return;
                }
            // One frame of the popup list's auto-scroll; it reposts itself with postOnAnimation
            // while animating stays true and does nothing once animating is false.
            case 3:
                {
                    ListAutoScroller autoScroll = (ListAutoScroller) this.target;
                    PopupListView list = autoScroll.targetView;
                    RampScroller ramp = autoScroll.scroller;
                    if (autoScroll.animating) {
                        // A pending reset restarts the ramp now: the start and last-frame times
                        // become the current animation time, a stop time of -1 means no ramp-down
                        // has begun, and stopValue is set to 0.5.
                        if (autoScroll.needsReset) {
                            autoScroll.needsReset = false;
                            long now = ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
                            ramp.stopTime = -1L;
                            ramp.deltaTime = now;
                            ramp.stopValue = 0.5F;
                        }
                        // Stops when the ramp-down has run its full duration past stopTime, or
                        // when shouldAnimate() reports nothing more to scroll.
                        if (ramp.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration || !autoScroll.shouldAnimate()) {
                            autoScroll.animating = false;
                        } else {
                            // Before the first scrolled frame, the list gets one synthetic
                            // ACTION_CANCEL (3) at the current uptime so its own touch handling
                            // lets go of the gesture; the event is recycled afterwards.
                            if (autoScroll.needsCancel) {
                                autoScroll.needsCancel = false;
                                long uptimeMillis;
                                MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(),
                                        uptimeMillis, 3, 0.0F, 0.0F, 0);
                                list.onTouchEvent(event);
                                event.recycle();
                            }
                            // deltaTime stays 0 only if the ramp was never started, so computing a
                            // delta then is treated as an error.
                            if (ramp.deltaTime != 0L) {
                                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                                float value = ramp.valueAt(currentAnimationTimeMillis);
                                long elapsed = currentAnimationTimeMillis - ramp.deltaTime;
                                // Storing this frame's time makes the next frame measure only the
                                // time since now.
                                ramp.deltaTime = currentAnimationTimeMillis;
                                // 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5;
                                // for example 16 ms elapsed, v = 0.5 and velocity 0.25 give 16 × 1
                                // × 0.25 = 4 pixels.
                                int deltaY = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * ramp.targetVelocityY);
                                autoScroll.targetList.scrollListBy(deltaY);
                                list.postOnAnimation(this);
                            } else {
                                Faults.raise("Cannot compute scroll delta before calling start()");
                            }
                        }
                    }
                    return;
                }
            // Settle step for a bottom sheet. Clearing settlePosted first lets a new settle be
            // posted. While the drag helper is still moving the view, it continues through
            // settleTo toward targetState; once settling is over, a state still at 2
            // (STATE_SETTLING) is replaced by targetState.
            case 4:
                {
                    SettleTracker tracker = (SettleTracker) this.target;
                    tracker.settlePosted = false;
                    BottomSheetBehavior behavior = (BottomSheetBehavior) tracker.behavior;
                    ViewDragHelper dragHelper = tracker.dragHelper;
                    if (dragHelper != null && dragHelper.continueSettling(true)) {
                        tracker.settleTo(tracker.targetState);
                    } else if (behavior.getState() == 2) {
                        behavior.setState(tracker.targetState);
                    }
                    return;
                }
            case 5:
                try {
                    // The activity's own back handling: it finishes after its transition.
                    ((ComponentActivity) this.target).finishAfterTransition();
                } catch (IllegalStateException e) {
                    // Only the exact message for calls made after onSaveInstanceState is
                    // swallowed; any other IllegalStateException is rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    // Likewise only this one message, raised when the fragment host callback is
                    // null, is swallowed; any other NullPointerException is rethrown.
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
                    // canStart() and the started flag are checked and set together under the
                    // connector's monitor; the inner synchronized block reenters that same
                    // monitor.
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
                        // While the current time is still before the backoff's retryAfter, the
                        // attempt goes to scheduleRetry instead of opening a connection.
                        if (new Date(System.currentTimeMillis()).before(backoff.retryAfter)) {
                            connector.scheduleRetry();
                        } else {
                            // Both the primary and secondary tasks are awaited with
                            // whenAllComplete, which finishes whether each succeeds or fails.
                            // openConnection then gets both tasks on the connector's executor, and
                            // onConnectionDone receives that resulting task once it has completed,
                            // in any outcome.
                            Task[] outerTasks = new Task[1];
                            Task[] innerTasks = new Task[2];
                            TaskSource source = (TaskSource) connector.taskSource;
                            Task primary = innerTasks[0] = source.primaryTask();
                            Task secondary = innerTasks[1] = source.secondaryTask();
                            Task combined = outerTasks[0] = Tasks.whenAllComplete(innerTasks).continueWithTask(connector.executor,
                                    task -> connector.openConnection(primary, secondary));
                            Tasks.whenAllComplete(outerTasks).continueWith(connector.executor, task -> connector.onConnectionDone(combined));
                        }
                    }
                    return;
                }
            case 7:
                {
                    // endViewTransition lets the container drop the view it kept drawing during
                    // the transition, and only then is the effect marked complete.
                    TransitionEndAction action = (TransitionEndAction) this.target;
                    action.container.endViewTransition(action.view);
                    action.effect.complete();
                    return;
                }
            case 8:
                {
                    DialogHostFragment host = (DialogHostFragment) this.target;
                    // The dismiss listener must be set by the time this runs, since it is called
                    // without a check.
                    host.dismissListener.onDismiss(host.dialog);
                    return;
                }
            case 9:
                {
                    PopupListView list = (PopupListView) this.target;
                    // Clearing hoverTask before drawableStateChanged means the list sees no hover
                    // task pending while its state refreshes.
                    list.hoverTask = null;
                    list.drawableStateChanged();
                    return;
                }
            case 10:
                {
                    // Position poll: while a session exists and playingState holds TRUE, the
                    // session position is copied into positionState and this reposts every 33 ms
                    // (about 30 times a second). A null session or any playing value other than
                    // TRUE ends the loop.
                    PreviewSession session = ((PreviewController) this.target).previewSession;
                    if (session != null && Boolean.TRUE.equals(((PreviewController) this.target).playingState.getValue())) {
                        ((PreviewController) this.target).positionState.setValue(session.getPosition());
                        ((PreviewController) this.target).handler.postDelayed(this, 33L);
                    }
                    return;
                }
            case 11:
                {
                    BaseEffectFragment meter = (BaseEffectFragment) this.target;
                    // Level-meter tick; a detached fragment or a missing view model clears loaded
                    // and ends the loop.
                    if (meter.viewModel != null && meter.isAdded()) {
                        boolean playing = Boolean.TRUE.equals(((BaseEffectFragment) this.target).viewModel.playbackController.playing.getValue());
                        BaseEffectFragment current = (BaseEffectFragment) this.target;
                        int readEffectsWatch;
                        // Only while playing does the session fill the three buffers and return a
                        // count; with no session, or when not playing, the count is 0.
                        if (playing) {
                            AudioEditorViewModel editor = current.viewModel;
                            float[] levels = current.bufferA;
                            float[] peaks = current.bufferB;
                            float[] holds = current.bufferC;
                            PreviewSession session = editor.playbackController.session;
                            if (session != null) {
                                readEffectsWatch = session.readEffectsWatch(levels, peaks, holds);
                            } else {
                                readEffectsWatch = 0;
                            }
                        } else {
                            readEffectsWatch = 0;
                        }
                        current.onSelectionChanged(readEffectsWatch, playing);
                        BaseEffectFragment fragment = (BaseEffectFragment) this.target;
                        int idle;
                        // selectedIndexCache counts consecutive idle ticks: playing resets it to 0
                        // and each idle tick adds 1. When it reaches 46 (about 1.5 s of 33 ms
                        // ticks), loaded is cleared and the loop stops instead of reposting.
                        if (playing) {
                            idle = 0;
                        } else {
                            idle = fragment.selectedIndexCache + 1;
                        }
                        fragment.selectedIndexCache = idle;
                        if (idle > 45) {
                            fragment.loaded = false;
                        } else {
                            fragment.handler.postDelayed(this, 33L);
                        }
                    } else {
                        ((BaseEffectFragment) this.target).loaded = false;
                    }
                    return;
                }
            case 12:
                {
                    abMediaPlayer player = (abMediaPlayer) this.target;
                    // Any Exception from release is discarded.
                    try {
                        player.release();
                    } catch (Exception e) {}
                    return;
                }
            case 13:
                {
                    FastScroller scroller = (FastScroller) this.target;
                    // Slides the scroller out by its width unless the thumb is being dragged. The
                    // served scroller keeps its own animator and direction private, so this one
                    // slides it out to the end side.
                    if (!scroller.isDragging()) {
                        // With sign 1 the animator drives offsetX from its current value to the
                        // full width over 200 ms with fast-out-linear-in easing; for a
                        // 24-pixel-wide scroller the end value is 24.
                        Animator animator = ObjectAnimator.ofInt(scroller, "offsetX", new int[]{sign * scroller.getWidth()});
                        animator.setInterpolator(new FastOutLinearInInterpolator());
                        animator.setDuration(200L);
                        animator.start();
                    }
                    return;
                }
            case 14:
                {
                    // Hides the scrollbar. From state 1 the running animation is cancelled first,
                    // from state 2 the fade starts as is, and any other state is left alone.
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
                    // State 3 is entered, and the fade starts from the current animated value, so
                    // a partly shown bar fades from where it is and reaches 0 in 500 ms; the
                    // animated value must be a Float.
                    fader.animationState = 3;
                    animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                    animator.setDuration(500L);
                    animator.start();
                    return;
                }
            case 15:
                {
                    // Hands the recorded file to the editor's view model under a name built from a
                    // string resource, an underscore and the current date formatted in Locale.US,
                    // then removes this fragment. Nothing happens unless the host is an
                    // ActivityAudioEditor and recordedPath is set.
                    AudioEditorState fragment = ((FabClickListener) this.target).owner;
                    if (fragment.getActivity() instanceof ActivityAudioEditor && fragment.recordedPath != null) {
                        ActivityAudioEditor editor = (ActivityAudioEditor) fragment.getActivity();
                        String path = fragment.recordedPath;
                        CutterViewModel saver = editor.model;
                        Context context = saver.getApplication();
                        saver.loadFile(path, context.getString(2131887470) + "_"
                                + new SimpleDateFormat("", Locale.US).format(new Date()), "", false,
                                true);
                        FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.remove(fragment);
                        // commitAllowingStateLoss lets the removal go through even after the
                        // activity has saved its state.
                        transaction.commitAllowingStateLoss();
                    }
                    return;
                }
            case 16:
                {
                    Object[] args = new Object[3];
                    long currentTimeMillis = System.currentTimeMillis();
                    AudioEditorState fragment = (AudioEditorState) this.target;
                    // Running time leaves out paused spans; for example elapsed 125,400 ms gives
                    // totalSeconds 125, minutes 2 and seconds 5.
                    long elapsed = currentTimeMillis - fragment.startTime - fragment.pausedTotal;
                    int fraction = (int) (elapsed % 17L);
                    int totalSeconds = (int) (elapsed / 1000L);
                    int minutes = totalSeconds / 60;
                    int seconds = totalSeconds % 60;
                    TextView view = fragment.timerText;
                    args[0] = minutes;
                    args[1] = seconds;
                    args[2] = fraction;
                    view.setText(String.format("", args));
                    // Reposts every 100 ms with no stop condition here, so the loop runs until its
                    // callbacks are removed from timerHandler.
                    fragment.timerHandler.postDelayed(this, 100L);
                    return;
                }
            // Runs any committed fragment transactions now instead of waiting for the main loop to
            // get to them.
            case 17:
                {
                    ((FragmentManager) this.target).executePendingTransactions();
                    return;
                }
            case 18:
                {
                    DeferredRefresher refresher = (DeferredRefresher) this.target;
                    // Clearing pending before refresh() means the flag already reads false while
                    // the refresh runs.
                    refresher.pending = false;
                    refresher.refresh();
                    return;
                }
            case 19:
                {
                    // Drag auto-scroll frame: when the dragged item reaches past the list's padded
                    // edge, the list scrolls toward it and this reposts itself each frame. With
                    // nothing selected it does nothing and the loop stops.
                    ItemDragHelper helper = (ItemDragHelper) this.target;
                    ItemTouchHelper.Callback callback = helper.callback;
                    if (helper.selected != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long scrollStart = helper.dragScrollStartTime;
                        // Long.MIN_VALUE marks that no edge scroll is running, which makes elapsed
                        // 0; otherwise elapsed is the time since edge scrolling began.
                        long elapsed = scrollStart != Long.MIN_VALUE ? currentTimeMillis - scrollStart : noElapsed;
                        RecyclerView.LayoutManager layoutManager = helper.recyclerView.getLayoutManager();
                        Rect rect = helper.tmpRect;
                        // tmpRect is created once and reused across frames.
                        if (rect == null) {
                            rect = new Rect();
                            helper.tmpRect = rect;
                        }
                        View itemView = helper.selected.itemView;
                        RecyclerView owner = helper.recyclerView;
                        if (owner == null) {
                            rect.set(0, 0, 0, 0);
                        } else {
                            // The decoration insets around the item, as the layout manager reads them.
                            layoutManager.calculateItemDecorationsForChild(itemView, rect);
                        }
                        int scrollX;
                        if (layoutManager.canScrollHorizontally()) {
                            // Example for the left edge: with selectedStartX 10, dx -30,
                            // decoration left 0 and left padding 8, left is -20 and scrollX is
                            // -28, which is kept because dx is negative. A positive dx instead
                            // measures how far the right edge passes the width minus right
                            // padding, and any other case gives 0.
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
                            // The vertical overflow goes into count by the same rules, using top,
                            // bottom, height and vertical padding; count stays 0 when there is
                            // none.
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
                        // The callback turns each raw overflow into this frame's scroll, using the
                        // item size, the list size and how long edge scrolling has run.
                        if (scrollX != 0) {
                            RecyclerView view = helper.recyclerView;
                            int width = helper.selected.itemView.getWidth();
                            scrollX = callback.interpolateOutOfBoundsScroll(view, width, scrollX, helper.recyclerView.getWidth(), elapsed);
                        }
                        if (count != 0) {
                            RecyclerView view = helper.recyclerView;
                            int height = helper.selected.itemView.getHeight();
                            count = callback.interpolateOutOfBoundsScroll(view, height, count, helper.recyclerView.getHeight(), elapsed);
                        }
                        // No scroll resets the start time to the sentinel, so the next overflow
                        // starts timing afresh.
                        if (scrollX == 0 && count == 0) {
                            helper.dragScrollStartTime = Long.MIN_VALUE;
                        } else {
                            // The first scrolling frame records its start time. Then the list
                            // scrolls, the dragged holder may move past its new neighbours, and
                            // any posted scrollRunnable is removed before this runnable is
                            // reposted for the next frame.
                            if (helper.dragScrollStartTime == Long.MIN_VALUE) {
                                helper.dragScrollStartTime = currentTimeMillis;
                            }
                            helper.recyclerView.scrollBy(scrollX, count);
                            RecyclerView.ViewHolder selected = helper.selected;
                            if (selected != null) {
                                helper.moveIfNecessary(selected);
                            }
                            helper.recyclerView.removeCallbacks(helper.scrollRunnable);
                            View view = helper.recyclerView;
                            view.postOnAnimation(this);
                        }
                    }
                    return;
                }
            case 20:
                {
                    Object pending;
                    // Taking pendingData and resetting it to NOT_SET under dataLock means each
                    // posted value is taken once; setValue then delivers it outside the lock.
                    synchronized (((ObservableValue) this.target).dataLock) {
                        pending = ((ObservableValue) this.target).pendingData;
                        ((ObservableValue) this.target).pendingData = ObservableValue.NOT_SET;
                    }
                    ((ObservableValue) this.target).setValue(pending);
                    return;
                }
            case 21:
                ((MainActivity) this.target).exitPending = false;
                return;
            case 22:
                {
                    // Fires one repeat and, while the button stays pressed, reposts itself after
                    // repeatInterval; releasing the button ends the loop.
                    RepeatingImageButton button = (RepeatingImageButton) this.target;
                    button.fireRepeat(false);
                    if (button.isPressed()) {
                        button.postDelayed(this, button.repeatInterval);
                    }
                    return;
                }
            case 23:
                {
                    // The layout manager looks for gaps again on its next layout pass.
                    ((StaggeredGridLayoutManager) this.target).requestLayout();
                    return;
                }
            case 24:
                {
                    // Clicks the end icon in code, then jumpDrawablesToCurrentState ends the
                    // drawable state transitions the click started; the layout must contain the
                    // end icon view.
                    View endIcon = ((TextInputLayout) this.target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                    endIcon.performClick();
                    endIcon.jumpDrawablesToCurrentState();
                    return;
                }
            case 25:
                {
                    // Timeline auto-scroll frame. Speed is nonzero only while autoScrolling is set
                    // and canAutoScroll() agrees, and a zero speed clears autoScrolling and ends
                    // the loop.
                    AudioTimelineTouchController scroller = (AudioTimelineTouchController) this.target;
                    Metrics scale = scroller.metrics;
                    AudioTimelineView timeline = scroller.view;
                    PlaybackPacer viewport = scroller.viewport;
                    float speed;
                    if (scroller.autoScrolling && scroller.canAutoScroll()) {
                        speed = scroller.autoScrollSpeed();
                    } else {
                        speed = 0.0F;
                    }
                    if (speed != 0.0F) {
                        // While trimming or dragging a range, the tracked handle is the tooltip
                        // anchor when trimming. Otherwise it is the range start in mode 15, or the
                        // range end, converted to x, or lastX when there is no range.
                        if (scroller.isTrimming() || scroller.isDraggingRange()) {
                            SelectionRange range = timeline.getRange();
                            int mode = scroller.mode;
                            float handleX = scroller.isTrimming() ? scroller.tooltipAnchorX()
                                    : range == null ? scroller.lastX : viewport.toX(mode == 15 ? range.startUs : range.endUs);
                            float margin = scale.dp(40.0F);
                            float anchor = scroller.lastX;
                            // Stops once the handle trails the finger by more than the 40 dp
                            // margin in the scroll direction; with lastX 300 and a margin of 80
                            // pixels, a forward scroll stops when handleX drops below 220.
                            if (speed > 0.0F ? handleX < anchor - margin : handleX > anchor + margin) {
                                scroller.autoScrolling = false;
                                return;
                            }
                        }
                        double previousOffset = viewport.scrollX;
                        // Each frame advances the scroll by speed times dp(14).
                        viewport.scrollX = speed * scale.dp(14.0F) + previousOffset;
                        // A nonzero remainder is taken out before clamping and added back after,
                        // so the clamp limits the scroll without it. The limit is the active
                        // clip's end, or the last clip end when there is no active clip.
                        double correction = scroller.autoScrollRemainder;
                        if (correction != 0.0) {
                            viewport.scrollX -= correction;
                            AudioClip clip = scroller.activeClip();
                            viewport.clampScroll(clip != null ? clip.getEndTime() : timeline.maxClipEndUs());
                            viewport.scrollX += scroller.autoScrollRemainder;
                        } else {
                            viewport.clampScroll(timeline.maxClipEndUs());
                        }
                        // The actual movement after clamping; 0 means the scroll hit its limit, so
                        // auto-scroll stops.
                        float moved = (float) (viewport.scrollX - previousOffset);
                        if (moved == 0.0F) {
                            scroller.autoScrolling = false;
                            return;
                        }
                        scroller.autoScrolled = true;
                        // The playhead follows the new scroll position, and the listener is told
                        // of it with false as its flag.
                        viewport.playheadUs = viewport.scrollUs();
                        TimelineListener2 listener = timeline.listener;
                        if (listener != null) {
                            long position = viewport.playheadUs;
                            listener.onTimelineScroll(position, false);
                        }
                        // The down x moves with the content, so drags measured from it follow the
                        // scroll.
                        scroller.downX -= moved;
                        scroller.onDrag();
                        timeline.invalidate();
                        timeline.postOnAnimation(this);
                        return;
                    }
                    scroller.autoScrolling = false;
                    return;
                }
            case 26:
                {
                    ((Toolbar) this.target).showOverflowMenu();
                    return;
                }
            case 27:
                {
                    // Rebuilds the toolbar's menu through the window callback. Item-change
                    // dispatch is paused while the menu is cleared and recreated, and the menu is
                    // cleared again if either callback declines. The finally block resumes
                    // dispatch even if a callback throws.
                    ToolbarBarController bar = (ToolbarBarController) this.target;
                    Window.Callback callback = bar.windowCallback;
                    Menu menu = bar.getMenu();
                    MenuBuilder panelMenu;
                    if (menu instanceof MenuBuilder) {
                        panelMenu = (MenuBuilder) menu;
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
                // Ends any drag or settle, leaving the helper idle.
                ((ViewDragHelper) this.target).abort();
                return;
            // Any kind without its own case takes the same abort as 28.
            default:
                ((ViewDragHelper) this.target).abort();
                return;
        }
    }
}
