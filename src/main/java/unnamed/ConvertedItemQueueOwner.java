package unnamed;

/** An owner of a queue of converted items, in y. */
public final class ConvertedItemQueueOwner {
    public final ConvertedItemDeque y = new ConvertedItemDeque();
}
