package unnamed;

/** A host whose t holds the event logger in J. */
public final class e76 {
    public Holder t;

    public static final class Holder {
        public zf6 J;
    }
}
