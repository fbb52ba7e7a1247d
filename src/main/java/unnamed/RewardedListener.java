package unnamed;

/** The app's listener for a rewarded ad: load failure and load completion. */
public interface RewardedListener extends AdFailureListener {
    void onLoadComplete();
}
