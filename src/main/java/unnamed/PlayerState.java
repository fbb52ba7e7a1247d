package unnamed;

/**
 * The state a player reports: stopped, failed or finished, and the size of its picture.
 */
public final class PlayerState {
    public boolean stopped;
    public boolean failed;
    public boolean finished;
    public int width;
    public int height;
}
