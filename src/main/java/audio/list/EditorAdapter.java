package audio.list;

import java.util.ArrayList;

import app.media.MediaItem;

/**
 * The adapter of the cluster's editor-style file lists (video-cut results, folders): one row per
 * MediaItem file. Written from its callers, with only the members the compiled ones use
 * (WrapperListener opens the clicked row's path in the audio editor).
 */
public class EditorAdapter {
    /** The rows, one MediaItem each; the list screens refill it in place. */
    public final ArrayList items;

    public EditorAdapter(ArrayList items) {
        this.items = items;
    }

    /** The file path of the row at position. */
    public String getPath(int position) {
        return ((MediaItem) this.items.get(position)).path;
    }
}
