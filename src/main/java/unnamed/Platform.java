package unnamed;

/** The logging platform in use. */
public abstract class Platform {
    public static final Platform instance = new DefaultPlatform();
}
