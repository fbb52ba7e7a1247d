/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: mediation types the code names. */
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public abstract class AbstractAdViewAdapter implements MediationInterstitialAdapter {
}
