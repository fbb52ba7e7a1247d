package unnamed;

/**
 * One row of the media picker's list. type: 0 header, 1 permission request, 2 folder, 3 media
 * item, 4 empty-list note; item or folder is set for types 3 and 2.
 */
public final class PickerRow {
    public final int type;
    public final MediaItem item;
    public final NamedItem folder;

    public PickerRow(int type, MediaItem item, NamedItem folder) {
        this.type = type;
        this.item = item;
        this.folder = folder;
    }
}
