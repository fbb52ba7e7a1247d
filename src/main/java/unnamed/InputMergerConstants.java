/*
 * Loading this class calls LooperFactory.tagged with "InputMerger"; DEFAULT_FLAGS is zero.
 */
package unnamed;

public abstract class InputMergerConstants {
    public static final int DEFAULT_FLAGS = 0;

    static {
        LooperFactory.tagged("InputMerger");
    }
}
