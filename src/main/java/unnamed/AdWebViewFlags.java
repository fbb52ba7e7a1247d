package unnamed;

/** Flags of the ads web views. */
public final class AdWebViewFlags {
    public static final AdFlag Fd = new AdFlag("gads:Fd", Boolean.FALSE);
    public static final AdFlag J8 = new AdFlag("gads:J8", Boolean.FALSE);
    public static final AdFlag L8 = new AdFlag("gads:L8", Boolean.FALSE);
    /** The time, in milliseconds, given to a JavaScript engine to load. */
    public static final AdFlag e = new AdFlag("gads:e", Integer.valueOf(60000));
}
