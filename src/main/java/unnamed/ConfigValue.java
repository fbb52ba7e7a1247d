package unnamed;

/** One entry of a container's metadata (a frame-rate setting, an mp4 timestamp). */
public interface ConfigValue {
}
