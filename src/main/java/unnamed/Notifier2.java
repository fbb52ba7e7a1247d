package unnamed;

/** Something that sends out what it holds when told to. */
public interface Notifier2 {
    void dispatch();
}
