/*
 * Forwards full-screen ad callbacks to one of two targets, chosen by the kind byte that each
 * constructor fixes. Kind 0 wraps a ConsentAdController, and kind 1 wraps a mediation interstitial
 * listener plus the adapter it reports with each event. When the ad shows, kind 0 clears the
 * controller's extra field and kind 1 reports onAdOpened. On dismissal, kind 0 does nothing and
 * kind 1 reports onAdClosed.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class AdListenerAdapter extends FullScreenContentCallback {
    public final byte kind;
    /**
     * Cast according to kind, so the kind and the target's type must match.
     */
    public final Object target;
    /**
     * Null for kind 0, which never reads it.
     */
    public final AbstractAdViewAdapter adapter;

    public AdListenerAdapter(ConsentAdController consentAdController) {
        this.kind = 0;
        this.target = consentAdController;
        this.adapter = null;
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                ((ConsentAdController) this.target).extra = null;
                return;
            default:
                MediationInterstitialListener listener = (MediationInterstitialListener) this.target;
                listener.onAdOpened(this.adapter);
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                break;
            default:
                MediationInterstitialListener listener = (MediationInterstitialListener) this.target;
                listener.onAdClosed(this.adapter);
        }
    }

    private final void clearState() {
    }

    private final void resetState() {
    }

    public AdListenerAdapter(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener listener) {
        this.kind = 1;
        this.target = listener;
        this.adapter = abstractAdViewAdapter;
    }
}
