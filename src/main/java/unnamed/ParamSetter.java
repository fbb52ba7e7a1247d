/*
 * Typed setters on a builder. Each calls c() before writing its value into the message held in u.
 */
package unnamed;

public final class ParamSetter extends RecordBuilder {
    public ParamSetter(fy5 message) {
        super(message);
    }

    public final void setIntValue(int value) {
        c();
        ((ba3) u).Q(value);
    }

    public final void setLongValue(long value) {
        c();
        ((ba3) u).T0(value);
    }
}
