/*
 * Registers every activity except ActivityAudioEditor with Analytics on create and unregisters it
 * on destroy; the same instanceof check on both sides keeps those calls paired.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.os.Bundle;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;

import unnamed.Analytics;

public class ActivityEventCompat extends ActivityAds {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (!(this instanceof ActivityAudioEditor)) {
            Analytics.getInstance().register(this);
        }

    }

    @Override
    public void onDestroy() {

        // Unregistering before super.onDestroy means Analytics lets go of the activity before the
        // base classes tear it down.
        if (!(this instanceof ActivityAudioEditor)) {
            Analytics.getInstance().unregister(this);
        }

        super.onDestroy();
    }
}
