package unnamed;

/** A handle to an object of the ad view, such as its video controller. */
public class ObjectHandle {
}
