package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * Tells the video view, on its thread, that opening uri failed; an open superseded by a newer one
 * (token no longer current) is ignored. unexpected is false for a rejected source
 * (IllegalArgumentException), true for any other failure.
 */
public final class ErrorNotifier implements Runnable {
    public final MediaVideoView view;
    public final Object token;
    public final Uri uri;
    public final Throwable error;
    public final boolean unexpected;

    public ErrorNotifier(MediaVideoView view, Object token, Uri uri, Throwable error, boolean unexpected) {
        this.view = view;
        this.token = token;
        this.uri = uri;
        this.error = error;
        this.unexpected = unexpected;
    }

    @Override
    public void run() {
        if (view.openToken != token) {
            return;
        }
        Log.w("MediaVideoView", "Unable to open content: " + uri, error);
        view.errorHandler.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN,
                unexpected ? MediaPlayer.MEDIA_ERROR_IO : MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
    }
}
