package unnamed;

/** Extra data handed to an async host's listener with the results. */
public class ExtraSpec {
}
