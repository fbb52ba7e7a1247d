package unnamed;

/** Owns the storage helper that renames go through (TypedHolder.renameFile). */
public class StorageOwner {
    public Object helper;
}
