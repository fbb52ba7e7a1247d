package unnamed;

/** The one value LazySingleton shares across the process. */
public final class SharedValue {
}
