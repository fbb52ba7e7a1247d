package unnamed;

/** What the results of an async host are filtered by. */
public class FilterSpec {
}
