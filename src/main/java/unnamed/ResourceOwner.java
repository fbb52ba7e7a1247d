package unnamed;

/** Something that owns a resource; StoreHolder keeps one. */
public interface ResourceOwner {
}
