package x2;

/** The continuation that z_2.e resumes after the delay. */
public class g_2 {
}
