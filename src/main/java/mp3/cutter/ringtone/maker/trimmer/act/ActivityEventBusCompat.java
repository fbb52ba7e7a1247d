/*
 * Registers each screen with the shared Analytics instance once its ads are set up.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.os.Bundle;

import unnamed.Analytics;

public class ActivityEventBusCompat extends ActivityAds {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().register(this);
    }

    @Override
    public final void onDestroy() {
        // Unregistered before the ads are released, mirroring the onCreate order.
        Analytics.getInstance().unregister(this);
        super.onDestroy();
    }
}
