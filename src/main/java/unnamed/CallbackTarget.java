package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/** Where a named ad load reports: the loaded ad under its name, or the failure. */
public interface CallbackTarget {
    void reportResult(String name, AppOpenAd ad);

    void reportResult(String name, RewardedInterstitialAd ad);

    void reportFailure(String failure);

    /** The failure text of a load error: its code, domain and message. */
    static String toFailure(LoadAdError error) {
        return error.getCode() + " (" + error.getDomain() + "): " + error.getMessage();
    }
}
