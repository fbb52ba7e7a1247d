package unnamed;

/** Marks a value that keys an item (ClipKey). */
public interface ItemKey {
}
