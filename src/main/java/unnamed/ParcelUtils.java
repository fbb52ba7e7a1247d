package unnamed;

/** Helpers for the parcels of the binder proxies. */
public final class ParcelUtils {
    /** The class loader parcels' values are unmarshalled with. */
    public static final ClassLoader CLASS_LOADER = ParcelUtils.class.getClassLoader();
}
