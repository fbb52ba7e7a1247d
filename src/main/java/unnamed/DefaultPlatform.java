package unnamed;

/** The platform of plain java.util.logging. */
public final class DefaultPlatform extends Platform {
}
