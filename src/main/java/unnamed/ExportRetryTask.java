/*
 * The one retry of a failed video cut: starts the plainer fallback command on the bound service;
 * when it cannot start, the converter resets with the failure toast.
 */
package unnamed;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class ExportRetryTask implements Runnable {
    public final ActivityConvert activity;
    public final String command;

    public ExportRetryTask(ActivityConvert activity, String command) {
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.cmdService == null || !activity.startProcessing(command)) {
            activity.resetAfterFailure(true);
        }
    }
}
