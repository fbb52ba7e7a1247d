package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import mp3.cutter.ringtone.maker.trimmer.act.Audio_preview_flt;

/**
 * Looks up the song behind the uri the floating preview received; the album id of its media store
 * row, when the query returns one, is kept in the activity's songId, which the floating player
 * uses to load the album art. The floating player is started either way.
 */
public final class ContentQueryHandler extends AsyncQueryHandler {
    public final Audio_preview_flt activity;

    public ContentQueryHandler(Audio_preview_flt activity, ContentResolver resolver) {
        super(resolver);
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        if (cursor != null) {
            try {
                // The album id of the row, when the query returned one, is what the floating
                // player needs to show the album art.
                int albumColumn = cursor.getColumnIndex("album_id");
                if (albumColumn != -1 && cursor.moveToFirst()) {
                    activity.songId = cursor.getLong(albumColumn);
                }
            } finally {
                cursor.close();
            }
        }
        if (!activity.isFinishing()) {
            activity.Flt();
        }
    }
}
