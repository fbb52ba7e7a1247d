package unnamed;

/** Hears a message bar go away. */
public abstract class RemovalListener extends MessageBarCallback {
    public void onItemRemoved(BaseMessageBar source, int event) {
    }

    @Override
    public final void onViewRecycled(Item bar, int event) {
        onItemRemoved((BaseMessageBar) bar, event);
    }
}
