/*
 * Ad-supported activity that hosts a video search screen with a flat toolbar and an up button. It
 * draws edge to edge and hands system bar insets to a listener on one content view. Ads are
 * refreshed at creation and after every configuration change, and the home button closes the
 * activity.
 */
package mp3.cutter.ringtone.maker.trimmer.video.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityAds;

import unnamed.WindowInsetsHandler;
import unnamed.ChannelUtils;
import unnamed.ExecutorHub;

public class ActivityVideoSearch extends ActivityAds {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Ads are refreshed again after rotation or any other configuration change.
        adController.showAdByPriority();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so its effect is in place while the activity is created.
        ExecutorHub.apply(this);
        super.onCreate(savedInstanceState);
        // Passing false lets the content draw behind the system bars; the insets listener below
        // supplies the padding instead.
        ChannelUtils.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(2131492902);
        setSupportActionBar(findViewById(2131297436));
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("");
        adController.showAdByPriority();

        Toolbar toolbar = findViewById(2131297436);
        View inflate = findViewById(2131296922);
        View findViewById = findViewById(2131297230);

        // The insets listener is installed only when the layout contains that view; it is given
        // the toolbar, two content views and a mode byte of 1.
        if (findViewById != null) {
            WindowInsetsHandler listener = new WindowInsetsHandler(toolbar, inflate, findViewById, (byte) 1);
            ViewCompat.setOnApplyWindowInsetsListener(findViewById, listener);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but the item is still passed to the superclass, whose result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
