package unnamed;

/** One option of an export setting: its value, whether it can be picked now, and if not, why. */
public final class Choice {
    public final Object value;
    public final boolean allowed;
    public final Unavailability reason;

    public Choice(Object value, boolean allowed, Unavailability reason) {
        this.value = value;
        this.allowed = allowed;
        this.reason = reason;
    }
}
