/*
 * Decides when to show a rate-the-app dialog and builds it. A single instance, made by getInstance
 * from the first activity's application context, holds the thresholds. recordLaunch stores the
 * install date once and counts launches. showRateDialogIfNeeded reads instance directly, so
 * getInstance must run first. It then checks each condition in turn and, if all pass, shows a
 * dialog whose buttons carry codes 0, 1 and 2 for RateDialogClickListener.
 */
package app.rate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.context.ContextUtilsKt;
import app.util2.CommonUtils;

import java.util.Date;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;
import mp3.cutter.ringtone.maker.trimmer.video.widget.ComponentFactory;

public final class RateManager {
    public static RateManager instance;
    public final Context appContext;
    /**
     * Creation time of the manager; the minUseMillis check measures elapsed time from this.
     */
    public final long startTimeMillis;
    /**
     * Defaults: zero days since install, ten launches, one day between reminders, and no minimum
     * use time.
     */
    public int daysSinceInstall = 0;
    public int launchTimesThreshold = 10;
    public int remindIntervalDays = 1;
    public boolean showNeutralButton = true;
    public long minUseMillis = 0;
    public View dialogView;
    public ComponentFactory dialogCallback;

    public RateManager(PermissionActivityWithEventBus activity) {
        super();
        this.appContext = activity.getApplicationContext();
        this.startTimeMillis = System.currentTimeMillis();
    }

    public static boolean showRateDialogIfNeeded(PermissionActivityWithEventBus activity) {
        boolean canShow = false;

        RateManager mgr = instance;
        Context ctx = mgr.appContext;
        SharedPreferences prefs = CommonUtils.getRatePreferences(ctx);
        // The flag defaults to true and is cleared by the OK and negative buttons.
        if (prefs.getBoolean("android_rate_is_agree_show_dialog", true)) {
            int launched = CommonUtils.getRatePreferences(ctx).getInt("android_rate_launch_times", 0);
            // Example: with the default threshold of 10, the ninth recorded launch fails this
            // check and the tenth passes.
            if (launched >= mgr.launchTimesThreshold) {
                // Install date and last remind are read straight from the file
                // android_rate_pref_file; an unset value reads as 0.
                long installDate = ctx.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0);
                // The int day count times the long DAY_IN_MILLIS is computed in long, so large day
                // counts do not overflow.
                if (new Date().getTime() - installDate >= mgr.daysSinceInstall * DateUtils.DAY_IN_MILLIS) {
                    long lastRemind = ctx.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_remind_interval", 0);
                    // lastRemind stays 0 until the neutral button stores a time, so before that
                    // this check always passes.
                    if (new Date().getTime() - lastRemind >= mgr.remindIntervalDays * DateUtils.DAY_IN_MILLIS) {
                        long now = System.currentTimeMillis();
                        // Strictly greater: with minUseMillis at 0, at least one millisecond must
                        // pass after the manager was created.
                        if (now - mgr.startTimeMillis > mgr.minUseMillis) {
                            canShow = true;
                        }
                    }
                }
            }
        }

        if (canShow) {
            RateManager main = instance;
            // A finishing activity gets no dialog, yet canShow stays true and is returned.
            if (!activity.isFinishing()) {
                boolean hasNeutral = main.showNeutralButton;
                ComponentFactory dialogListener = main.dialogCallback;
                View customView = main.dialogView;

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.rate_dialog_message1);

                if (customView != null) {
                    builder.setCustomTitle(customView);
                    // Publishes the rating bar through a static field that the OK button reads;
                    // without a custom view, this method does not set it.
                    ContextUtilsKt.ratingBar = (RatingBar) customView.findViewById(R.id.ratingBar1);
                    ImageView icon = (ImageView) customView.findViewById(R.id.img_icon);
                    TextView titleText = (TextView) customView.findViewById(R.id.title);
                    TextView subText = (TextView) customView.findViewById(R.id.sub_title);

                    // sub_title becomes the feedback text that the listener shows or hides.
                    ContextUtilsKt.ratingBar.setOnRatingBarChangeListener(
                            new RatingChangeListener(activity, subText, titleText, icon)
                    );
                }

                builder.setPositiveButton(android.R.string.ok,
                        new RateDialogClickListener(activity, dialogListener, 0));

                // With showNeutralButton false, only OK and negative appear, so the dialog never
                // resets the remind interval.
                if (hasNeutral) {
                    builder.setNeutralButton(R.string.rate_dialog_cancel,
                            new RateDialogClickListener(activity, dialogListener, 1));
                }

                builder.setNegativeButton(R.string.rate_dialog_no,
                        new RateDialogClickListener(activity, dialogListener, 2));

                builder.create().show();
            }
        }

        return canShow;
    }

    public static RateManager getInstance(PermissionActivityWithEventBus ctx) {
        if (instance == null) {
            synchronized (RateManager.class) {
                if (instance == null) {
                    // Later calls return this instance and ignore their argument.
                    instance = new RateManager(ctx);
                }
            }
        }
        return instance;
    }

    public final void recordLaunch() {
        Context ctx = this.appContext;

        // Writes the install date only when none is stored, meaning the stored value is 0.
        if (CommonUtils.getRatePreferences(ctx).getLong("android_rate_install_date", 0) == 0) {
            SharedPreferences.Editor editor = CommonUtils.getRatePreferences(ctx).edit();
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }

        int count = CommonUtils.getRatePreferences(ctx).getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor editor = CommonUtils.getRatePreferences(ctx).edit();
        editor.putInt("android_rate_launch_times", count);
        editor.apply();
    }
}
