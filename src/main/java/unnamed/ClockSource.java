package unnamed;

/** A source of time. */
public class ClockSource {

    /** Appends item to a summary, after the list separator when the summary is not empty. */
    public static void appendItem(android.content.res.Resources res, StringBuilder sb, String item) {
        if (sb.length() > 0) {
            sb.append(res.getString(2131886398));
        }
        sb.append(item);
    }
}
