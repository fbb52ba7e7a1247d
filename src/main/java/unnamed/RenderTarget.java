package unnamed;

/** Where a player draws its frames; Dependencies passes it on with the playback callback. */
public interface RenderTarget {
}
