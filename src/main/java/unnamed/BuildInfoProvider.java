/*
 * Exposes the API level from StatsWriter.apiLevel() through the shared INSTANCE.
 */
package unnamed;

public final class BuildInfoProvider {

    public static final BuildInfoProvider INSTANCE = new BuildInfoProvider();

    public final int getApiLevel() {
        return StatsWriter.apiLevel();
    }
}
