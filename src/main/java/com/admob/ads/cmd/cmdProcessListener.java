/*
 * Receives the outcome of a command run by AsyncCmdExecutor, on the main thread.
 */
package com.admob.ads.cmd;

public interface cmdProcessListener {
    void onSuccess(String path);

    void onFailure(int code);
}
