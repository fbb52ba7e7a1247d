package unnamed;

/** Holds the speed loader of a player. */
public final class SpeedLoaderHolder {
    public final SpeedLoader b = new SpeedLoader();
}
