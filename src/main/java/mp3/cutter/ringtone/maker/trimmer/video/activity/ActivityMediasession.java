/*
 * Creates and activates a media session when the activity is created, and releases it when the
 * activity is destroyed. onCreate checks the session tag and looks up this package's media button
 * receiver, which it wraps in a broadcast pending intent. It then builds an SDK-specific session
 * holder inside a controller and publishes the controller in a static field. Finally it swaps in
 * SessionEventHandler as the callback, prepares a playback state builder, and sets flags and the
 * active state. onDestroy deactivates and releases the session this instance created, and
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
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;


import java.util.List;

import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;

import unnamed.SessionEventHandler;
import unnamed.Log2;

public class ActivityMediasession extends PermissionActivityWithEventBus {
    /**
     * Static, so it is shared by all instances; each onCreate and onResume sets it, and onDestroy
     * clears it only if it still holds that instance's session.
     */
    public static MediaSessionCompat mediaSession;
    private MediaSessionCompat ownSession;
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
            // The tag is a non-empty literal, so the throw below is never reached.
            boolean emptyTag = TextUtils.isEmpty("MyMediaSession");
            PendingIntent singleton = null;
            if (emptyTag) {
                Log2.report("tag must not be null or empty");
                throw null;
            }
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
            // The session is built with the app's media button receiver, when there is one.
            MediaSessionCompat session = new MediaSessionCompat(this, "MyMediaSession", componentName, singleton);
            // Built from the session's token.
            new MediaControllerCompat(this, session.getSessionToken());
            // Published before the callback is set, so the static field already refers to this
            // session when the handler is installed.
            mediaSession = session;
            ownSession = session;
            session.setCallback(new SessionEventHandler(this));
            // State 3 (playing), position -1, rate 0, with the update time taken from
            // elapsedRealtime.
            this.stateBuilder = new PlaybackStateCompat.Builder()
                    .setActions(567L)
                    .setState(3, -1L, 0.0f, SystemClock.elapsedRealtime());
            session.setFlags(3);
            session.setActive(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another instance's onDestroy may have cleared the shared field; this one publishes its
        // live session again.
        if (ownSession != null) {
            mediaSession = ownSession;
        }
    }

    @Override
    public void onDestroy() {
        // Null when onCreate never reached the point of publishing a session.
        if (ownSession != null) {
            ownSession.setActive(false);
            ownSession.release();
            if (mediaSession == ownSession) {
                mediaSession = null;
            }
            ownSession = null;
        }
        // Session teardown runs before the superclass's onDestroy.
        super.onDestroy();
    }
}
