/*
 * Captures ArrayList<AlbumItem> as a full generic type so Gson can rebuild the cached album list.
 */
package app.album;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.AlbumItem;

class ItemListTypeToken extends TypeToken<ArrayList<AlbumItem>> {
    public ItemListTypeToken() {
    }
}
