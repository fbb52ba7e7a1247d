/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: ads never fill. */
package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/** Never fills: load reports a no-fill error, so no instance is ever handed out. */
public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback<? super AppOpenAd> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN));
            }
        });
    }
}
