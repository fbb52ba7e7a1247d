package unnamed;

/**
 * Runs a retry of the realtime config fetch: while the stored template is older than the version
 * announced, another retry is scheduled with one attempt less.
 */
public final class FetchRetryTask implements Runnable {
    public final ConsentAdController client;
    public final int remaining;
    public final long targetVersion;
    public final byte kind;

    public FetchRetryTask(ConsentAdController client, int remaining, long targetVersion, byte kind) {
        this.client = client;
        this.remaining = remaining;
        this.targetVersion = targetVersion;
        this.kind = kind;
    }

    @Override
    public void run() {
        ConsentAdController fetcher = (ConsentAdController) this.client.delegate;
        long current = ((RemoteConfigStore) fetcher.state).preferences.getLong("last_template_version", 0L);
        if (current < this.targetVersion) {
            this.client.scheduleRetry(this.remaining - 1, this.targetVersion);
        }
    }
}
