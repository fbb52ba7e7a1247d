package unnamed;

import android.graphics.Bitmap;

/**
 * What TagLoadTask read for the tag editor: the song's album id, its tags and its cover art.
 */
public final class LoadResult {
    public long albumId;
    public SongTags tags;
    public Bitmap art;
}
