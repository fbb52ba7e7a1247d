/*
 * Shows the activity_trimed layout and takes String events on the main thread through an empty
 * subscriber method, so each event arrives and is ignored.
 */
package mp3.cutter.ringtone.maker.trimmer.cut;

import android.os.Bundle;

import mp3.cutter.ringtone.maker.trimmer.PermissionActivityWithEventBus;
import mp3.cutter.ringtone.maker.trimmer.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Activity_trimOut extends PermissionActivityWithEventBus {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimed);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {

    }
}
