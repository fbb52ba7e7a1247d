/*
 * Takes an audio URI from the launching intent, hands it to the fltser service for floating
 * playback, and then finishes. queryAudioInfo runs once permissions are held, reached from
 * SDandRecPermissionReq, onPermissionResult or the annotated re-run. The overlay permission goes
 * through the system settings screen with request code 2084 and is checked again in
 * onActivityResult. For content and file URIs an AsyncQueryHandler looks up an album id, and the
 * service is started from its callback.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import mp3.cutter.ringtone.maker.trimmer.PermissionActivity;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class Audio_prev_flt extends PermissionActivity {

    private Uri audioUri;
    /**
     * Stays -1 unless a query row supplies album_id; in that case it is sent as the string "-1".
     */
    private long albumId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDandRecPermissionReq();
    }

    @Override
    final public void onPermissionResult() {
        super.onPermissionResult();
        queryAudioInfo();
    }

    @AfterPermissionGranted(123)
    private void SDandRecPermissionReq() {
        if (hasPermissions())
            queryAudioInfo();
        else askPermissions();
    }

    /**
     * Finishes without starting anything when the intent or its data URI is missing.
     */
    private void queryAudioInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        audioUri = intent.getData();
        if (audioUri == null) {
            finish();
            return;
        }
        // The preview runs as a floating window, which needs the overlay permission
        if (!hasOverlayPermission()) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), 2084);
            return;
        }
        String scheme = audioUri.getScheme();
        // An empty scheme skips the lookup and starts the service right away with albumId at -1.
        if (!scheme.isEmpty()) {
            AsyncQueryHandler success = new AsyncQueryHandler(getContentResolver()) {
                @Override
                protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
                    if ((cursor != null) && (cursor.moveToFirst())) {
                        int columnIndex = cursor.getColumnIndex("album_id");
                        if (columnIndex >= 0) {
                            albumId = cursor.getLong(columnIndex);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    startPlaybackService();
                }
            };
            if (scheme.equals("content")) {
                // With authority "media" only title and artist are projected, so
                // getColumnIndex("album_id") returns -1 and albumId stays -1.
                if (audioUri.getAuthority().equals("media")) {
                    success.startQuery(0, null, audioUri, new String[]{"title", "artist"}, null, null, null);
                    return;
                }
                // A null projection returns all columns, so album_id is read only if this provider
                // has that column.
                success.startQuery(0, null, audioUri, null, null, null, null);
                return;
            }
            if (scheme.equals("file")) {
                String path = audioUri.getPath();
                // Matches the external audio table on the _data column equal to the file path;
                // when no row matches, moveToFirst fails and albumId stays -1.
                success.startQuery(0, null, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "album_id", "title", "artist"}, "_data=?", new String[]{path}, null);
                return;
            }
            // Schemes other than content and file leave here without a query or a service start.
            return;
        }
        startPlaybackService();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean hasOverlayPermission() {
        // The runtime check exists only from API 23; below that the method reports the permission
        // as held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(this);
        }
        return (true);
    }

    /**
     * Sends the URI and album id as string extras; a failure to start the service is printed, and
     * the activity finishes either way.
     */
    private void startPlaybackService() {
        try {
            Intent intent =
                    new Intent(this, fltser.class);
            intent.setAction("music.search.player.mp3player.cut.music.ACTION_START");
            intent.putExtra("uri", audioUri.toString());
            intent.putExtra("id", "" + albumId);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the overlay settings screen re-checks the permission; if it is granted,
        // the whole permission path runs again, otherwise the activity finishes.
        if (requestCode == 2084) {
            if (hasOverlayPermission()) {
                SDandRecPermissionReq();
            } else {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
