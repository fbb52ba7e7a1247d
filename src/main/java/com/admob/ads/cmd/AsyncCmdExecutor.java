/*
 * Runs a single command's execute() on a background thread and reports the outcome back on the
 * main thread through a listener. A successful result passes its path to onSuccess. An
 * unsuccessful one passes its code to onFailure, and any exception thrown by the command becomes
 * onFailure(-1). The thread pool and main-thread handler are static, so every instance shares
 * them, and shutdown() stops new submissions for all executors at once.
 */
package com.admob.ads.cmd;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ImageUtils;
import unnamed.Logger3;
import unnamed.Log2;

/**
 * Execute a command in a background thread
 */
public class AsyncCmdExecutor {

    private static final String TAG = "AsyncCmdExecutor";

    private static final ExecutorService executorService = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final cmd cmd;
    private final cmdProcessListener listener;

    /**
     * Both arguments are required; a null one is logged and then throw null raises a
     * NullPointerException, so no half-built executor exists.
     */
    public AsyncCmdExecutor(cmd cmd, cmdProcessListener listener) {
        if (cmd == null) {
            Log2.log("cmd cannot be null");
            throw null;
        }
        if (listener == null) {
            Log2.log("listener cannot be null");
            throw null;
        }
        this.cmd = cmd;
        this.listener = listener;
    }

    /**
     * Shuts down the executor service.
     */
    public static void shutdown() {
        executorService.shutdown();
    }

    /**
     * Submits the command for execution in the background.
     */
    public void execute() {
        // Each call submits the same runnable again, so calling execute twice runs the command
        // twice; after shutdown() the pool rejects the submission with a
        // RejectedExecutionException.
        executorService.submit(executionRunnable);
    }

    private final Runnable executionRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                final CommandResult result = cmd.execute();
                // Posting to the main looper keeps every listener callback on the UI thread, so
                // listeners may touch views directly.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isSuccessful()) {
                            listener.onSuccess(result.getPath());
                        } else {
                            listener.onFailure(result.getCode());
                        }
                    }
                });
            } catch (Exception ex) {
                Logger3 logger = ImageUtils.defaultOptions;
                // Report the failure on the main thread
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(-1);
                    }
                });
            }
        }
    };
}
