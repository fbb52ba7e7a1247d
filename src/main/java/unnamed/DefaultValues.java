/*
 * Holds two shared default instances, each built with a fixed byte selector.
 */
package unnamed;

public abstract class DefaultValues {

    public static final MainThreadExecutor defaultConfig = new MainThreadExecutor((byte) 4);
    public static final MultiAction defaultOptions = new MultiAction((byte) 3);
}
