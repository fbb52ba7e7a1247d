package unnamed;

/** The instance SharedState shares. */
public class SharedInstance {
}
