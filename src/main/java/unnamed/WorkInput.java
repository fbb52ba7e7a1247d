package unnamed;

/** One input of a work request, as WorkRequestSnapshot lists them. */
public class WorkInput {
}
