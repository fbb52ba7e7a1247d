package unnamed;

/** The measurement consent in force; DEFAULT grants storage for both ads and analytics. */
public final class ConsentState {
    public static final ConsentState DEFAULT = new ConsentState(true, true);

    public final boolean adStorage;
    public final boolean analyticsStorage;

    public ConsentState(boolean adStorage, boolean analyticsStorage) {
        this.adStorage = adStorage;
        this.analyticsStorage = analyticsStorage;
    }
}
