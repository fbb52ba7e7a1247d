package unnamed;

/** The status a ResultProvider reports. */
public class ResultStatus {
}
