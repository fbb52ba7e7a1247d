/*
 * Click handler for two recording buttons; its mode picks the behavior, and it moves the owner's
 * recordingState among 1, 2 and 3. Mode 0 ends a session from state 1 or 3: it stops the timer and
 * ripple, disables both buttons and hands a follow-up task to the recorder. Any other mode
 * toggles: from 2 it starts the timer and a recorder thread, from 1 it stamps a pause time and
 * sets 3, and from 3 it adds the paused span to pausedTotal and returns to 1. Clicks in other
 * states do nothing.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.skyfishjy.library.RippleBackground;

public final class FabClickListener implements View.OnClickListener {
    public final byte mode;
    public final AudioEditorState owner;
    public final FloatingActionButton fab;
    public final FloatingActionButton fabSecondary;

    public FabClickListener(AudioEditorState owner, FloatingActionButton fab, FloatingActionButton fabSecondary, byte b) {
        this.mode = b;
        this.owner = owner;
        this.fab = fab;
        this.fabSecondary = fabSecondary;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AudioEditorState audioEditorState = this.owner;
                // Only states 1 and 3 react; in state 2 this button does nothing.
                if (audioEditorState.recordingState == 1 || audioEditorState.recordingState == 3) {
                    AudioEditorState audioEditorState2 = this.owner;
                    // Setting state 2 here means later toggle clicks take the start branch.
                    audioEditorState2.recordingState = 2;
                    Handler handler = audioEditorState2.timerHandler;
                    if (handler != null) {
                        handler.removeCallbacks(audioEditorState2.timerTask);
                    }
                    RippleBackground rippleBackground0 = this.owner.rippleBackground;
                    if (rippleBackground0.isRippleAnimationRunning()) {
                        rippleBackground0.stopRippleAnimation();
                    }
                    this.fab.setImageResource(2131231324);
                    this.fabSecondary.setImageResource(2131231325);
                    this.fabSecondary.setEnabled(false);
                    // Disabling both buttons stops them from dispatching further clicks.
                    this.fab.setEnabled(false);
                    AudioEditorState audioEditorState3 = this.owner;
                    RunnableTask2 runnableTask2 = new RunnableTask2(this, (byte) 15);
                    AudioRecorder recorder = audioEditorState3.recorder;
                    if (recorder != null) {
                        boolean running;
                        // The check and the hand-off happen under one lock on containerView, so
                        // running cannot change between them for code that takes the same lock.
                        synchronized (recorder.containerView) {
                            running = recorder.running;
                            if (running) {
                                // the recorder runs the task itself once it has stopped
                                recorder.pendingStop = runnableTask2;
                            }
                        }
                        recorder.clipValuesX = false;
                        recorder.recording = false;
                        // When the recorder was not running the task is not handed off, so it runs
                        // here on the click thread.
                        if (!running) {
                            runnableTask2.run();
                        }
                    } else {
                        // Without a recorder the follow-up runs immediately.
                        runnableTask2.run();
                    }
                    return;
                }
                return;
            default:
                AudioEditorState audioEditorState4 = this.owner;
                if (audioEditorState4.recordingState == 1) {
                    // pauseTime is stored so the resume branch can measure the paused span.
                    this.owner.pauseTime = System.currentTimeMillis();
                    AudioEditorState audioEditorState5 = this.owner;
                    Handler handler2 = audioEditorState5.timerHandler;
                    if (handler2 != null) {
                        handler2.removeCallbacks(audioEditorState5.timerTask);
                    }
                    AudioEditorState audioEditorState6 = this.owner;
                    RippleBackground rippleBackground = audioEditorState6.rippleBackground;
                    if (rippleBackground != null && rippleBackground.isRippleAnimationRunning()) {
                        rippleBackground.stopRippleAnimation();
                    }
                    AudioRecorder recorder2 = audioEditorState6.recorder;
                    if (recorder2 != null) {
                        // clipValuesX is set true on pause and cleared again on resume and on
                        // stop.
                        recorder2.clipValuesX = true;
                    }
                    AudioEditorState audioEditorState13 = this.owner;
                    audioEditorState13.recordingState = 3;
                    RippleBackground rippleBackground3 = audioEditorState13.rippleBackground;
                    if (rippleBackground3.isRippleAnimationRunning()) {
                        rippleBackground3.stopRippleAnimation();
                    }
                    this.fab.setImageResource(2131231324);
                    return;
                }
                if (audioEditorState4.recordingState == 3) {
                    this.owner.resumeTime = System.currentTimeMillis();
                    // Example: paused at 10000 ms and resumed at 13500 ms adds 3500 to
                    // pausedTotal.
                    AudioEditorState audioEditorState8 = this.owner;
                    // add the time spent paused to the running total
                    audioEditorState8.pausedTotal = (audioEditorState8.resumeTime - audioEditorState8.pauseTime) + audioEditorState8.pausedTotal;
                    Handler handler3 = audioEditorState8.timerHandler;
                    if (handler3 != null) {
                        // A zero delay posts timerTask to run on the handler's thread as soon as
                        // possible.
                        handler3.postDelayed(audioEditorState8.timerTask, 0L);
                    }
                    AudioEditorState audioEditorState10 = this.owner;
                    RippleBackground rippleBackground2 = audioEditorState10.rippleBackground;
                    if (rippleBackground2 != null) {
                        rippleBackground2.startRippleAnimation();
                    }
                    AudioRecorder recorder3 = audioEditorState10.recorder;
                    if (recorder3 != null) {
                        recorder3.clipValuesX = false;
                    }
                    this.owner.recordingState = 1;
                    this.owner.rippleBackground.startRippleAnimation();
                    this.fab.setImageResource(2131231149);
                    return;
                }
                if (audioEditorState4.recordingState == 2) {
                    // A new start time is stamped; pausedTotal is left as it is.
                    this.owner.startTime = System.currentTimeMillis();
                    AudioEditorState audioEditorState11 = this.owner;
                    Handler handler4 = audioEditorState11.timerHandler;
                    if (handler4 != null) {
                        handler4.postDelayed(audioEditorState11.timerTask, 0L);
                    }
                    AudioEditorState audioEditorState12 = this.owner;
                    View view2 = audioEditorState12.rippleBackground;
                    if (view2 != null) {
                        view2.setVisibility(0);
                    }
                    AudioRecorder recorder4 = audioEditorState12.recorder;
                    if (recorder4 != null) {
                        boolean alreadyRunning;
                        // running is tested and set under the containerView lock, so of callers
                        // using that lock only one that sees it false starts a recorder thread.
                        synchronized (recorder4.containerView) {
                            alreadyRunning = recorder4.running;
                            if (!alreadyRunning) {
                                recorder4.running = true;
                            }
                        }
                        if (!alreadyRunning) {
                            // recording is set before the thread starts, so Thread.start
                            // guarantees the new thread sees it true.
                            recorder4.recording = true;
                            new AudioRecorderThread(recorder4, (byte) 0).start();
                        }
                    }
                    this.owner.recordingState = 1;
                    this.owner.rippleBackground.startRippleAnimation();
                    this.fab.setImageResource(2131231149);
                    this.fabSecondary.setImageResource(2131231326);
                    return;
                }
                return;
        }
    }
}
