/*
 * Forwards one request's outcome to a CallbackTarget: errors are converted with toFailure and
 * reported as failures, results are reported under the stored name.
 */
package unnamed;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.Objects;

public final class FieldSetter extends AdLoadCallback<Object> {
    public final byte kind;
    public final String name;
    public final CallbackTarget target;

    /**
     * A null target throws from requireNonNull; name is stored without a check.
     */
    public FieldSetter(CallbackTarget data, String name, byte kind) {
        super();
        this.kind = kind;
        switch (kind) {
            case 1:
                this.name = name;
                Objects.requireNonNull(data);
                this.target = data;
                break;
            default:
                this.name = name;
                Objects.requireNonNull(data);
                this.target = data;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError str) {
        switch (this.kind) {
            case 0:
                this.target.reportFailure(CallbackTarget.toFailure(str));
                return;
            default:
                this.target.reportFailure(CallbackTarget.toFailure(str));
                return;
        }
    }

    @Override
    public final void onAdLoaded(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a PrimaryResult and every other kind a SecondaryResult, so a
                // result of the other type throws ClassCastException.
                this.target.reportResult(this.name, (AppOpenAd) obj);
                return;
            default:
                this.target.reportResult(this.name, (RewardedInterstitialAd) obj);
                return;
        }
    }
}
