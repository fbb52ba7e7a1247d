/*
 * Callback pair that kind 0 of DispatchTask uses to report a future's outcome.
 */
package app.concurrent;

public interface FutureCallback {
    void onFailure(Throwable th);

    void onSuccess();
}
