package x2;

/** The job that x extends. */
public interface q0_2 {
}
