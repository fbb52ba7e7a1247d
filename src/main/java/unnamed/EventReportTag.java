package unnamed;

/** The tag read before reporting an event. */
public final class EventReportTag {
    public static String a;
}
