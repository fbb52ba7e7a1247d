package unnamed;

/** Builds "Name{a=1, b}" texts: entries are linked after `tail`, in the order they were added. */
public final class ToStringHelper {
    public final String className;
    public final NamedValue head = new NamedValue();
    public Object tail = head;

    public ToStringHelper(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(32).append(className).append('{');
        String separator = "";
        for (NamedValue entry = head.next; entry != null; entry = entry.next) {
            builder.append(separator);
            separator = ", ";
            if (entry.name != null) {
                builder.append(entry.name).append('=');
            }
            builder.append(entry.value);
        }
        return builder.append('}').toString();
    }

    /** One entry: an optional name and its value. */
    public static final class NamedValue {
        public NamedValue next;
        public String name;
        public Object value;
    }
}
