package unnamed;

/** The source item a TimeRange cuts from. */
public class SourceItem {
}
