package mp3.cutter.ringtone.maker.trimmer.extras;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Where the media store keeps an album's artwork file.
 */
public final class ArtworkPaths {

    /** The artwork file path of the album with this id, or null when the media store knows none. */
    public static String getSongInfoById(Context context, long albumId) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums.ALBUM_ART}, MediaStore.Audio.Albums._ID + "=?",
                new String[]{String.valueOf(albumId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
