package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import mp3.cutter.ringtone.maker.trimmer.act.Audio_preview_flt;

/**
 * Looks up the song behind the uri the floating preview received; the row's id, when the query
 * returns one, becomes the activity's songId, and the floating player is started either way.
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
                int idColumn = cursor.getColumnIndex("_id");
                if (idColumn != -1 && cursor.moveToFirst()) {
                    activity.songId = cursor.getLong(idColumn);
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
