package app.album;

import java.util.ArrayList;

import model.AlbumItem;

import types.TypeHolder;

/**
 * Supplies the ArrayList<AlbumItem> type that AlbumFragment hands to Gson when reading saved
 * albums.
 */
class ItemListTypeToken extends TypeHolder<ArrayList<AlbumItem>> {
    public ItemListTypeToken() {
    }
}
