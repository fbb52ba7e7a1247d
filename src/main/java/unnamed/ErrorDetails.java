package unnamed;

/** Details attached to a ReportedException. */
public final class ErrorDetails {
}
