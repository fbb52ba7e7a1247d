/*
 * The two start-up threads of MyApplication: kind 0 sets up the image loader with the
 * configuration ImageUtils builds, kind 1 initialises the Mobile Ads SDK.
 */
package unnamed;

import com.google.android.gms.ads.MobileAds;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;

public final class InitRunnable implements Runnable {
    public final MyApplication app;
    public final byte kind;

    public InitRunnable(MyApplication app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (kind == 0) {
                ArtLoader.getInstance().init(ImageUtils.buildLoaderConfig(app));
            } else {
                MobileAds.initialize(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
