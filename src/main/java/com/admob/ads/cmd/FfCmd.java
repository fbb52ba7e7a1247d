/*
 * Exposes a native command runner: executeAsync starts a run with an FFmpegCallback, and cancel,
 * getProgress and isRunning control or query it. createCommand passes this instance to a
 * CommandBuilder.
 */
package com.admob.ads.cmd;

import unnamed.ImageUtils;

public class FfCmd {
    private static final String TAG = "FfCmd";

    public interface FFmpegCallback {
        void onComplete(int code);

        /**
         * Defaults to doing nothing, so implementers need only onComplete and onProgress.
         */
        default void onLog(int level, String message) {
        }

        void onProgress(long current, long total, int percent);
    }

    public native void cancel();

    public native boolean executeAsync(String[] args, FfCmd.FFmpegCallback callback);

    public native int getProgress();

    public native boolean isRunning();

    public cmdBuilder createCommand() {
        return new CommandBuilder(this);
    }

    static {
        ImageUtils.loadNativeLibraries();
        System.loadLibrary("mpcd");
    }
}
