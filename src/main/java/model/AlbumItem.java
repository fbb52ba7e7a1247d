package model;

import unnamed.FolderInfo;

/**
 * One folder row of the album list: the folder with its media count, newest change and size.
 */
public final class AlbumItem {
    public final FolderInfo folderInfo;

    public AlbumItem(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }
}
