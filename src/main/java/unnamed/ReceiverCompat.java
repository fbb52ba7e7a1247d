/*
 * Static one-call wrappers around framework methods. They cover font variation on text paints, job
 * storage and battery constraints, autofill importance, render process details, audio track
 * performance mode, receiver registration with export flags and lookup of a notification channel.
 * Each method only forwards its arguments, adding a fixed flag value where the framework call
 * takes one.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioTrack;
import android.text.TextPaint;
import android.webkit.RenderProcessGoneDetail;

import com.google.android.gms.internal.measurement.zzsm;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ReceiverCompat {
    public static void clearFontVariation(TextPaint obj) {
        // Passing null removes any variation settings from the paint.
        obj.setFontVariationSettings(null);
    }

    public static void setFontVariation(TextPaint obj, String variationSettings) {
        obj.setFontVariationSettings(variationSettings);
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean requireStorageNotLow) {
        builder.setRequiresStorageNotLow(requireStorageNotLow);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean batteryNotLow) {
        builder.setRequiresBatteryNotLow(batteryNotLow);
    }

    public static void setAutofillImportant(TextInputLayout textInputLayout) {
        textInputLayout.setImportantForAutofill(1);
    }

    public static void logRenderCrash(RenderProcessGoneDetail r) {
        r.didCrash();
    }

    public static void recordRendererPriority(RenderProcessGoneDetail r) {
        r.rendererPriorityAtExit();
    }

    public static void setPerformanceMode(AudioTrack.Builder builder) {
        builder.setPerformanceMode(1);
    }

    public static void registerLocalReceiver(Context context, MediaButtonReceiver2 r, IntentFilter filter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so other apps can't send broadcasts to this
        // receiver. Every other method here that passes 4 registers the same way.
        context.registerReceiver(r, filter, 4);
    }

    public static void registerPrivateReceiverAlt(Context context, MediaButtonReceiver2 r, IntentFilter filter) {
        context.registerReceiver(r, filter, 4);
    }

    public static void registerInternalReceiver(Context context, InternalReceiver r, IntentFilter filter) {
        context.registerReceiver(r, filter, 4);
    }

    public static void registerExportedReceiver(Context context, zzsm r, IntentFilter filter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so other apps may send broadcasts to this receiver.
        context.registerReceiver(r, filter, 2);
    }

    public static void registerPrivateReceiver(Context context, MediaButtonReceiver2 r, IntentFilter filter) {
        context.registerReceiver(r, filter, 4);
    }

    public static Intent getStickyBroadcastIntent(Context context, IntentFilter filter) {
        // A null receiver registers nothing and only returns the current sticky intent that
        // matches the filter, or null if there is none.
        return context.registerReceiver(null, filter, 4);
    }

    public static Intent getStickyBroadcast(Context context, IntentFilter filter) {
        return context.registerReceiver(null, filter, 4);
    }

    public static NotificationChannel getOfflineNotificationChannel(NotificationManager manager) {
        // Returns null when no channel with this id exists.
        return manager.getNotificationChannel("offline_notification_channel");
    }
}
