package unnamed;

/** Flags of the ads web views. */
public final class oi3 {
    public static final ki3 Fd = new ki3("gads:Fd", Boolean.FALSE);
    public static final ki3 J8 = new ki3("gads:J8", Boolean.FALSE);
    public static final ki3 L8 = new ki3("gads:L8", Boolean.FALSE);
    /** The time, in milliseconds, given to a JavaScript engine to load. */
    public static final ki3 e = new ki3("gads:e", Integer.valueOf(60000));
}
