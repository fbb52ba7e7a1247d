package unnamed;

/** How the results of an async host are built. */
public class ConfigSpec {
}
