package unnamed;

/**
 * One kind of work constraint: c tells whether a work asks for it (its flag in the work's
 * constraint flags), b gives the state of the constraint, null while it is met and the flag of the
 * constraint while it is not.
 */
public abstract class ConstraintController {
    public final int flag;

    protected ConstraintController(int flag) {
        this.flag = flag;
    }

    public boolean c(RescheduleTask spec) {
        return (spec.j & flag) != 0;
    }

    public DataHolder b(int constraints) {
        return () -> isMet() ? null : flag;
    }

    /** Whether the device condition holds now. */
    public abstract boolean isMet();
}
