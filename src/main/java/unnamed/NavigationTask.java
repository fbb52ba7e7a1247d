package unnamed;

/** A step into a folder of the media picker; type names the folder. */
public final class NavigationTask {
    public final String type;

    public NavigationTask(String type) {
        this.type = type;
    }
}
