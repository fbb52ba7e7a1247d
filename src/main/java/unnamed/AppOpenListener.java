package unnamed;

/** The app's listener for an app-open ad. */
public interface AppOpenListener extends AdFailureListener {
}
