/*
 * Creates and activates a media session when the activity is created, and releases it when the
 * activity is destroyed. onCreate checks the session tag and looks up this package's media button
 * receiver, which it wraps in a broadcast pending intent. It then builds an SDK-specific session
 * holder inside a controller and publishes the controller in a static field. Finally it swaps in
 * SessionEventHandler as the callback, prepares a playback state builder, and sets flags and the
 * active state. onDestroy deactivates and releases whatever session the static field holds, and
 * subclasses may override the empty start and stop hooks.
 */
package mp3.cutter.ringtone.maker.trimmer.video.activity;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.media.session.MediaButtonReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;

import unnamed.MediaSessionCallback;
import unnamed.SessionEventHandler;
import unnamed.MediaSessionHolder;
import unnamed.MediaSessionState;
import unnamed.MediaSessionController;
import unnamed.MediaControllerBinder;
import unnamed.Log2;
import unnamed.Checks2;

public class ActivityMediasession extends PermissionActivityWithEventBus {
    /**
     * Static, so it is shared by all instances; each onCreate overwrites it, and onDestroy
     * releases whichever session it holds then.
     */
    public static MediaSessionController mediaSession;
    public final boolean enabled = true;
    /**
     * Filled in onCreate but not built into a playback state here.
     */
    public PlaybackStateCompat.Builder stateBuilder;

    /**
     * Empty here; a subclass supplies the behaviour.
     */
    public void onSessionStart() {

    }

    public void onSessionStop() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.enabled) {
            MediaSessionController mediaSessionCompat = new MediaSessionController();
            mediaSessionCompat.callbacks = new ArrayList<>();
            // The tag is a non-empty literal, so the throw below is never reached.
            boolean emptyTag = TextUtils.isEmpty("MyMediaSession");
            PendingIntent singleton = null;
            if (emptyTag) {
                Log2.report("tag must not be null or empty");
                throw null;
            }
            int receiverFlag = MediaButtonReceiver.a;
            // Resolve the app's own media button receiver, if exactly one is registered.
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
            intent.setPackage(getPackageName());
            List<ResolveInfo> queryBroadcastReceivers = getPackageManager().queryBroadcastReceivers(intent, 0);
            ComponentName componentName;
            // Zero or several matching receivers leave the component null, and the session then
            // gets a null media button receiver.
            if (queryBroadcastReceivers.size() == 1) {
                ResolveInfo resolveInfo = queryBroadcastReceivers.get(0);
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
            } else {
                queryBroadcastReceivers.size();
                componentName = null;
            }
            if (componentName != null) {
                Intent mediaButtonIntent = new Intent("android.intent.action.MEDIA_BUTTON");
                mediaButtonIntent.setComponent(componentName);
                // Request code 0 and flags 0.
                singleton = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
            }
            MediaSessionHolder sessionHolder;
            // API 28 and above use MediaSessionState; older versions use the base holder. Both
            // branches then set a callback and the media button receiver in the same way.
            if (Build.VERSION.SDK_INT >= 28) {
                sessionHolder = new MediaSessionState(this);
                mediaSessionCompat.holder = sessionHolder;
                // This first callback is replaced by SessionEventHandler further down.
                mediaSessionCompat.setCallback(new MediaSessionCallback());
                sessionHolder.session.setMediaButtonReceiver(singleton);
            } else {
                sessionHolder = new MediaSessionHolder(this);
                mediaSessionCompat.holder = sessionHolder;
                mediaSessionCompat.setCallback(new MediaSessionCallback());
                sessionHolder.session.setMediaButtonReceiver(singleton);
            }

            new HashSet<>();
            MediaSessionCompat$Token token = sessionHolder.token;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // Built from the holder's token; a RemoteException from it is ignored.
                new MediaControllerBinder(this, token);
            } catch (RemoteException e) {
            }
            // Computed once for all instances: 320 dp converted to pixels and rounded by adding
            // 0.5 before truncation. At density 2.0, 640.0 + 0.5 truncates to 640.
            if (MediaSessionController.minWidth == 0) {
                MediaSessionController.minWidth = (int) ((TypedValue.applyDimension(1, 320.0f, getResources().getDisplayMetrics())) + 0.5f);
            }
            // Published before the callback is swapped, so the static field already refers to this
            // controller when the handler is installed.
            mediaSession = mediaSessionCompat;
            mediaSessionCompat.setCallback(new SessionEventHandler(this));
            PlaybackStateCompat.Builder a2 = new PlaybackStateCompat.Builder();
            this.stateBuilder = a2;
            // Builder fields are set directly: state 3, position -1, rate 0, with the update time
            // taken from elapsedRealtime.
            a2.mActions = 567L;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            a2.mState = 3;
            a2.mPosition = -1L;
            a2.mUpdateTime = elapsedRealtime;
            a2.mRate = 0.0f;
            ((MediaSessionHolder) mediaSession.holder).session.setFlags(3);
            MediaSessionController w = mediaSession;
            ((MediaSessionHolder) w.holder).session.setActive(true);
            // The callbacks list was created empty above, so this check passes; any element would
            // throw.
            Iterator it = ((ArrayList) w.callbacks).iterator();
            if (it.hasNext()) {
                throw Checks2.unexpectedElement(it);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Null when onCreate never reached the point of publishing a session.
        if (mediaSession != null) {
            ((MediaSessionHolder) mediaSession.holder).session.setActive(false);
            Iterator it = ((ArrayList) mediaSession.callbacks).iterator();
            if (it.hasNext()) {
                throw Checks2.unexpectedElement(it);
            }
            ((MediaSessionHolder) mediaSession.holder).released = true;
            ((MediaSessionHolder) mediaSession.holder).session.release();
        }
        // Session teardown runs before the superclass's onDestroy.
        super.onDestroy();
    }
}
