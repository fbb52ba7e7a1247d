/*
 * The app's rate prompt, one instance per process. show() records the launch (the first one also
 * the install time); isDisplayed(activity) shows the prompt when the conditions are met: at least
 * launchCount days since install, more than remindCount launches, maxCount days since "later",
 * and never answered. The prompt appears delayMillis after that call, with customView as its
 * content when set; the choice goes to listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

public final class RateDialog {
    private static final String PREFS = "rate_dialog";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static RateDialog instance;

    public Context context;
    /** Days after install before the prompt. */
    public int launchCount = 10;
    /** Launches before the prompt. */
    public int remindCount = 10;
    /** Days after "later" before the prompt comes back. */
    public int maxCount = 1;
    public boolean showLater = true;
    public int delayMillis;
    public OnClickButtonListener listener;
    public View customView;

    public interface OnClickButtonListener {
        void onClickButton(int which);
    }

    private RateDialog(Context context) {
        this.context = context;
    }

    public static synchronized RateDialog from(Activity activity) {
        if (instance == null) {
            instance = new RateDialog(activity);
        }
        instance.context = activity;
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Records this launch; the first launch also records the install time. */
    public void show() {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        if (prefs.getLong("install_date", 0L) == 0L) {
            edit.putLong("install_date", System.currentTimeMillis());
        }
        edit.putInt("launch_times", prefs.getInt("launch_times", 0) + 1);
        edit.apply();
    }

    private boolean meetsConditions() {
        SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        return prefs.getBoolean("is_agree_show_dialog", true)
                && prefs.getInt("launch_times", 0) >= remindCount
                && now - prefs.getLong("install_date", now) >= launchCount * DAY_MILLIS
                && now - prefs.getLong("remind_date", 0L) >= maxCount * DAY_MILLIS;
    }

    /** Shows the prompt, after delayMillis, when the conditions are met; tells whether it does. */
    public static boolean isDisplayed(Activity activity) {
        RateDialog dialog = from(activity);
        if (!dialog.meetsConditions()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!activity.isFinishing()) {
                dialog.build(activity).show();
            }
        }, dialog.delayMillis);
        return true;
    }

    private AlertDialog build(Activity activity) {
        SharedPreferences prefs = prefs(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.rate_dialog_title);
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            builder.setView(customView);
        } else {
            builder.setMessage(R.string.rate_dialog_message);
        }
        builder.setPositiveButton(R.string.rate_dialog_ok, (d, which) -> {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            prefs.edit().putBoolean("is_agree_show_dialog", false).apply();
            notify(which);
        });
        if (showLater) {
            builder.setNeutralButton(R.string.rate_dialog_cancel, (d, which) -> {
                prefs.edit().putLong("remind_date", System.currentTimeMillis()).apply();
                notify(which);
            });
        }
        builder.setNegativeButton(R.string.rate_dialog_no, (d, which) -> {
            prefs.edit().putBoolean("is_agree_show_dialog", false).apply();
            notify(which);
        });
        return builder.create();
    }

    private void notify(int which) {
        if (listener != null) {
            listener.onClickButton(which);
        }
    }
}
