/*
 * Loads the device's audio files for the audio picker on its I/O thread and hands them to the
 * fragment on the main thread, unless a newer load (requestId) has started since.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public final class LoadItemsTask implements Runnable {
    public final MediaPickerFragment fragment;
    public final Context context;
    public final int requestId;

    public LoadItemsTask(MediaPickerFragment fragment, Context context, int requestId) {
        this.fragment = fragment;
        this.context = context;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        final ArrayList<MediaItem> list = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Audio.Media.TITLE + " COLLATE NOCASE")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(3);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                MediaItem item = new MediaItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2), path, null, null);
                File parent = new File(path).getParentFile();
                item.folder = parent != null ? parent.getPath() : "";
                item.durationMs = cursor.getLong(4);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.mainHandler.post(() -> {
            if (requestId == fragment.requestCounter && fragment.isAdded()) {
                fragment.items = list;
                fragment.updateList();
            }
        });
    }
}
