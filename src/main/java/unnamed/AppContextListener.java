package unnamed;

/** The listener AppContextHolder keeps beside the application context. */
public interface AppContextListener {
}
