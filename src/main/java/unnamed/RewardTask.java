/*
 * Runnable posted for a RewardActivity, where kind 0 handles a no-fill timeout and any other kind
 * handles an ad becoming ready. Both act only while the activity is still awaiting an ad and
 * alive, so a task that arrives after the wait ended or after the activity went away does nothing.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class RewardTask implements Runnable {
    public final byte kind;
    public final RewardActivity owner;

    public RewardTask(RewardActivity owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ExecutorService executorService = RewardActivity.EXECUTOR;
                if (this.owner.awaitingAd && this.owner.isAlive()) {
                    EditorHostRegistry.getHost();
                    // The no-fill event is reported before the owner is told the ad is
                    // unavailable.
                    IntentFactory.report(this.owner.requireHost(), "reward_nofill", ToolType.HD_EXPORT);
                    this.owner.onAdUnavailable();
                    return;
                }
                return;
            default:
                ExecutorService executorService2 = RewardActivity.EXECUTOR;
                // adLoading is cleared before the check, so it resets even when the result is no
                // longer wanted.
                this.owner.adLoading = false;
                if (this.owner.awaitingAd && this.owner.isAlive()) {
                    this.owner.awaitingAd = false;
                    // Clearing awaitingAd and dropping pending timeout callbacks first keeps a
                    // queued kind-0 task from also reporting no-fill after onAdReady.
                    this.owner.timeoutHandler.removeCallbacksAndMessages(null);
                    this.owner.onAdReady();
                    return;
                }
                return;
        }
    }
}
