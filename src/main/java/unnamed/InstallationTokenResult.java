package unnamed;

/** An installation's auth token as Firebase Installations hands it out. */
public final class InstallationTokenResult {
    public final String token;

    public InstallationTokenResult(String token) {
        this.token = token;
    }
}
