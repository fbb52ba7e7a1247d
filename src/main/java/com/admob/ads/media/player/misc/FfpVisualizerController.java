/*
 * Polls the player's visualizer data on a dedicated background thread at a configurable rate and
 * hands copies to a listener on the main thread. setEnabled creates or tears down one Poll at a
 * time, turning the player's visualizer on before polling starts and off after it stops. Each Poll
 * reschedules itself on its own looper. At most one delivery is queued on the main thread at any
 * time, so a slow listener causes frames to be skipped rather than piled up.
 */
package com.admob.ads.media.player.misc;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.admob.ads.media.player.abMediaPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

public class FfpVisualizerController {

    private static final String TAG = "FfpVisualizerController";
    /**
     * Buffer size passed to getVisualizer; deliver hands slots 0 and 1 to the listener as left and
     * right.
     */
    private static final int DATA_LENGTH = 2 + 256;
    private static final int DEFAULT_FPS = 30;
    private final abMediaPlayer mPlayer;
    private volatile Poll mPoll;
    private volatile int mPollIntervalMs;
    private volatile VisualizerListener mListener;
    private final Handler mUiHandler;

    public FfpVisualizerController(abMediaPlayer player, int desiredFps) {
        mPlayer = player;
        mUiHandler = new Handler(Looper.getMainLooper());
        setFps(desiredFps);
    }

    public void release() {
        setEnabled(false);
    }

    public synchronized void setEnabled(boolean enabled) {
        // Returns early when there is no player or the requested state already matches whether a
        // Poll exists, so repeated calls do nothing.
        if (mPlayer == null || enabled == (mPoll != null)) return;

        if (enabled) {
            mPlayer.setVisualizerEnabled(true);
            mPoll = new Poll();
            mPoll.start();
        } else {
            Poll old = mPoll;
            // mPoll is cleared before stop so that any delivery already queued for the old Poll
            // fails the identity check in deliver.
            mPoll = null;
            old.stop();
            mPlayer.setVisualizerEnabled(false);
        }
    }

    public void setFps(int fps) {
        // Non-positive rates fall back to 30, and the interval is floored at 1 ms: 30 fps gives 33
        // ms, and 2000 fps gives 1 ms instead of 0.
        if (fps <= 0) fps = DEFAULT_FPS;
        mPollIntervalMs = Math.max(1, 1000 / fps);
    }

    public void setListener(VisualizerListener listener) {
        mListener = listener;
    }

    public interface VisualizerListener {
        void onVisualizerUpdate(float[] buffer, float left, float right);
    }

    public final class Poll implements Runnable {

        private final float[] mData = new float[DATA_LENGTH];
        private final AtomicBoolean mPosted = new AtomicBoolean();
        private final HandlerThread mThread;
        private final Handler mHandler;
        private boolean mStopped;  // guarded by this

        public Poll() {
            mThread = new HandlerThread("VisualizerPoller");
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }

        @Override
        public void run() {
            if (stopped()) return;

            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.getVisualizer(mData);
                    // Only one UI delivery may be pending, and the flag is reset on the main
                    // thread just before delivery. The buffer is cloned because mData is
                    // overwritten on the next poll.
                    if (mPosted.compareAndSet(false, true)) {
                        float[] snapshot = mData.clone();
                        Message runner = Message.obtain(mUiHandler, new Runnable() {
                            @Override
                            public void run() {
                                mPosted.set(false);
                                deliver(snapshot);
                            }
                        });
                        // Tags the message with this Poll so that stop can drop it through
                        // removeCallbacksAndMessages.
                        runner.obj = this;
                        mUiHandler.sendMessage(runner);
                    }
                }
            } catch (RuntimeException e) {
                // ignore
            }

            // Rescheduling and stop share this lock, so no new post can slip in after stop has
            // removed pending callbacks.
            synchronized (this) {
                if (!mStopped) {
                    mHandler.postDelayed(this, mPollIntervalMs);
                }
            }
        }

        private void deliver(float[] data) {
            VisualizerListener listener = mListener;
            if (listener == null || mPoll != this) return;

            listener.onVisualizerUpdate(data, data[0], data[1]);
        }

        public void start() {
            mHandler.post(this);
        }

        public void stop() {
            synchronized (this) {
                mStopped = true;
                mHandler.removeCallbacks(this);
                mThread.quitSafely();
            }
            mUiHandler.removeCallbacksAndMessages(this);
        }

        private synchronized boolean stopped() {
            return mStopped;
        }

    }

}
