/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: mediation types the code names. */
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
    void showInterstitial();
}
