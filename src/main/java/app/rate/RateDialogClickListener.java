/*
 * Handles the three buttons of the rate dialog built by RateManager. It chooses behaviour by the
 * fixed code it was created with (0 OK, 1 neutral, anything else negative) rather than by the
 * index the dialog passes. OK compares the shared rating bar against the min_rate setting: a high
 * enough rating opens the store listing, and a low one opens a prefilled feedback email. Either
 * way, OK then stops future dialogs by clearing android_rate_is_agree_show_dialog. Neutral only
 * restarts the remind interval, and negative clears the flag.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.preference.PreferenceManager;

import app.context.ContextUtilsKt;
import app.util2.CommonUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;
import mp3.cutter.ringtone.maker.trimmer.video.widget.ComponentFactory;

import unnamed.ActionCodes;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    public final PermissionActivityWithEventBus activity;
    public final ComponentFactory dialogCallback;
    /**
     * Button code fixed at construction by RateManager: 0, 1 or another value.
     */
    public final int which;

    public RateDialogClickListener(PermissionActivityWithEventBus a, ComponentFactory b, int c) {
        super();
        this.which = c;
        this.activity = a;
        this.dialogCallback = b;
    }

    @Override
    public final void onClick(DialogInterface dialog, int btnIndex) {
        int which = this.which;
        ComponentFactory callback = this.dialogCallback;
        Context ctx = this.activity;

        switch (which) {
            case 0: {
                try {
                    boolean belowMin = false;
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                    ActionCodes config = app.util.CommonUtils.imageLoadConfig;
                    // With the default of 1, only ratings under one star count as low.
                    long threshold = prefs.getLong("min_rate", 1L);
                    // ratingBar is the static field RateManager sets when its dialog has a custom
                    // view; if it is null, the rating is treated as high. Example: with min_rate 3
                    // and a rating of 2.5, belowMin becomes true and the email path runs.
                    if (ContextUtilsKt.ratingBar != null &&
                            ContextUtilsKt.ratingBar.getRating() < threshold) {
                        belowMin = true;
                    }

                    if (!belowMin) {
                        String pkg = ctx.getPackageName();
                        Uri uri = null;
                        // A null package name leaves the intent without data.
                        if (pkg != null) {
                            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + pkg);
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        PackageManager pm = ctx.getPackageManager();
                        List apps = pm.getInstalledApplications(0);

                        // Prefer the Play Store app when it is installed
                        Iterator iter = apps.iterator();
                        while (iter.hasNext()) {
                            Object o = iter.next();
                            ApplicationInfo info = (ApplicationInfo) o;
                            String apkName = info.packageName;
                            if (apkName.equals("com.android.vending")) {
                                // Pinning the package sends the view intent to that app; otherwise
                                // any app that handles the URL may open it.
                                intent.setPackage("com.android.vending");
                                break;
                            }
                        }
                        // Throws ActivityNotFoundException if nothing handles the intent; the
                        // outer catch logs it.
                        ctx.startActivity(intent);
                    } else {
                        try {
                            String brand = Build.MODEL;
                            String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
                            // Ten separator lookups, line1 to line10, space the body: four come
                            // before the divider, one after it, two after the notice, then one
                            // after each detail line.
                            String line1 = System.getProperty("line.separator");
                            String line2 = System.getProperty("line.separator");
                            String line3 = System.getProperty("line.separator");
                            String line4 = System.getProperty("line.separator");
                            String line5 = System.getProperty("line.separator");
                            String line6 = System.getProperty("line.separator");
                            String line7 = System.getProperty("line.separator");
                            String modelText = "Device : " + brand;
                            String line8 = System.getProperty("line.separator");
                            String apiText = "API Level : " + sdkVersion;
                            String line9 = System.getProperty("line.separator");

                            PackageManager pm = ctx.getPackageManager();
                            // getPackageInfo can throw NameNotFoundException; the inner catch logs
                            // it, and no email opens.
                            PackageInfo pinfo = pm.getPackageInfo(ctx.getPackageName(), 0);
                            String versionName = pinfo.versionName;
                            int versionCode = pinfo.versionCode;

                            String vName = "App Version  : " + versionName;
                            String line10 = System.getProperty("line.separator");
                            String vCode = "App Version code  : " + versionCode;

                            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                            String mailto = "mailto:feedback@mail.example?subject=MP3 Cutter feedback&body=";
                            String fullBody = mailto + line1 + line2 + line3 + line4
                                    + "------------------------------------------"
                                    + line5
                                    + "Do not remove below details , we are using it for debug purpose"
                                    + line6 + line7 + modelText + line8 + apiText + line9
                                    + vName + line10 + vCode;

                            // The body text is appended raw to the mailto string and parsed as one
                            // URI.
                            Uri emailUri = Uri.parse(fullBody);
                            emailIntent.setData(emailUri);
                            ctx.startActivity(emailIntent);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }

                // Runs after both try blocks, so the dialog is disabled even when opening the
                // store or the email failed.
                SharedPreferences.Editor editor = CommonUtils.getRatePreferences(ctx).edit();
                editor.putBoolean("android_rate_is_agree_show_dialog", false);
                editor.apply();
                if (callback != null) {
                    Integer.toString(btnIndex);
                }
                break;
            }
            // Neutral disables nothing; the current time becomes the new reminder start, so
            // RateManager waits remindIntervalDays from now. Example: with 1 day, the next
            // eligible check comes 24 hours later.
            case 1: {
                SharedPreferences.Editor editor = CommonUtils.getRatePreferences(ctx).edit();
                editor.remove("android_rate_remind_interval");
                editor.putLong("android_rate_remind_interval", new Date().getTime());
                editor.apply();
                if (callback != null) {
                    Integer.toString(btnIndex);
                }
                break;
            }
            // Negative and any other code get the same disable as OK, without opening anything.
            default: {
                SharedPreferences.Editor editor = CommonUtils.getRatePreferences(ctx).edit();
                editor.putBoolean("android_rate_is_agree_show_dialog", false);
                editor.apply();
                if (callback != null) {
                    Integer.toString(btnIndex);
                }
                break;
            }
        }
    }
}
