package unnamed;

import com.google.android.gms.ads.AdError;

/** Told when showing an ad failed. */
public interface ShowCallback {
    void onFailure(AdError error);
}
