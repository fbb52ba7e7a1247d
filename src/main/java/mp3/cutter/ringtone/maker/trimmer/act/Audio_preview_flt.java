/*
 * Receives an audio uri through an intent, gets storage permission and the draw-over-other-apps
 * permission, and then starts fltService with that uri. onCreate registers the overlay-settings
 * launcher and checks permissions; resolveIntentUri checks the data uri and, for content and file
 * schemes, starts an async MediaStore query handled by ContentQueryHandler. Flt sends the uri and
 * songId to the service and closes the activity.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PermissionHelper;
import unnamed.CallbackWrapper;
import unnamed.ContentQueryHandler;

public class Audio_preview_flt extends PermissionActivityWithEventBus {

    public static final int DEFAULT_FLAG = 0;

    // ---- state ----
    public long songId = -1;
    public Uri requestedUri;
    public ActivityResultLauncher<Intent> overlayLauncher;

    /**
     * songId is sent as text and is "-1" unless something set it. finish runs even if starting the
     * service throws.
     */
    public final void Flt(){
        try {
            Intent intent = new Intent(Audio_preview_flt.this, fltService.class);
            intent.setAction("mp3.cutter.ringtone.maker.trimmer.ACTION_START");
            intent.putExtra("uri", requestedUri.toString());
            intent.putExtra("id",songId+"");
            startService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        finish();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlayLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackWrapper(this, (byte) 13)::onActivityResult);
        SDandRecPermissionReq();
    }

    @AfterPermissionGranted(123)
    private void SDandRecPermissionReq(){
        if (PermissionHelper.hasStorage(this)) {
            resolveIntentUri();
        } else {
            PermissionHelper.requestStorage(this);
        }
    }

    public final void onPermissionGranted(){
        resolveIntentUri();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String s){

    }

    public final void resolveIntentUri() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        requestedUri = intent.getData();

        if (requestedUri == null) {
            finish();
            return;
        }

        // Without the overlay permission the user is sent to its settings page;
        // onOverlayPermissionResult then re-runs the storage check before resolving again.
        if (!Settings.canDrawOverlays(this)) {
            Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            overlayLauncher.launch(overlayIntent, null);
            return;
        }

        String scheme = requestedUri.getScheme();

        // MediaStore content uris fetch only title and artist, other providers all columns, and
        // file uris are matched by path through _data. Other non-empty schemes start nothing, and
        // an empty scheme skips the query and starts the service directly.
        if (!scheme.isEmpty()) {
            AsyncQueryHandler queryHandler = new ContentQueryHandler(this, getContentResolver());
            if (scheme.equals("content")) {
                if (requestedUri.getAuthority().equals(MediaStore.AUTHORITY)) {
                    queryHandler.startQuery(0, null, requestedUri, new String[]{"title", "artist"}, null, null, null);
                } else {
                    queryHandler.startQuery(0, null, requestedUri, null, null, null, null);
                }
            } else if (scheme.equals("file")) {
                queryHandler.startQuery(0, null, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "album_id", "title", "artist"},
                        "_data=?", new String[]{requestedUri.getPath()}, null);
            }
        } else {
            Flt();
        }
    }

    public final void onOverlayPermissionResult() {
        // Returning from overlay settings without the permission closes the activity.
        if (Settings.canDrawOverlays(this)) {
            SDandRecPermissionReq();
        } else {
            finish();
        }
    }

}
