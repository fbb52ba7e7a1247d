package unnamed;

/** A subscription to a constraint: its controller and the subscriber told of its state. */
public final class EntryItem {
    public final Matcher2 matcher;
    public final ResultSubscriber observer;

    public EntryItem(Matcher2 matcher, ResultSubscriber observer) {
        this.matcher = matcher;
        this.observer = observer;
    }
}
