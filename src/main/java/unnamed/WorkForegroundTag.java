/*
 * Class initialization fixes DEFAULT_TYPE at 0 and calls LooperFactory.tagged, discarding its
 * result.
 */
package unnamed;

public abstract class WorkForegroundTag {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
        LooperFactory.tagged("WorkForegroundRunnable");
    }
}
