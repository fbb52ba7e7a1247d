package unnamed;

public final class Appender {
    private Appender() {
    }

    /** Appends the four parts in order: append(sb, "[", 16, ":", 9) adds "[16:9". */
    public static void append(StringBuilder sb, String a, int b, String c, int d) {
        sb.append(a).append(b).append(c).append(d);
    }
}
