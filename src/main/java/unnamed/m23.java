package unnamed;

/** An owner of a queue of converted items, in y. */
public final class m23 {
    public final ConvertedItemDeque y = new ConvertedItemDeque();
}
