package unnamed;

/**
 * The ad SDK's flag keys, each standing for its default value.
 */
public final class FlagKeys {
    private FlagKeys() {
    }

    /** Whether ad views record the touch-down event of a click. */
    public static final Object captureTouchDown = Boolean.FALSE;
    public static final Object rejectJsReferences = Boolean.FALSE;
    /** Whether queued ad requests are dropped until the SDK settings are ready (ChildHelper kind 3). */
    public static final Object gateFlag = Boolean.FALSE;
    // Ad loading and signal flags read by ServiceHelper.
    public static final Object logLoadFailures = Boolean.FALSE;
    public static final Object appOpenPaidEvents = Boolean.FALSE;
    public static final Object interstitialPaidEvents = Boolean.FALSE;
    public static final Object appendAttemptParam = Boolean.FALSE;
    public static final Object rejectEmptyUrl = Boolean.TRUE;
    public static final Object attachSignals = Boolean.FALSE;
    public static final Object signalsParamName = "ms";
    public static final Object queryInfoEnabled = Boolean.TRUE;
    public static final Object sampleSignalErrors = Boolean.FALSE;
    /** Whether the ad events EventForwarder hears are recorded. */
    public static final Object eventFlag = Boolean.FALSE;
}
