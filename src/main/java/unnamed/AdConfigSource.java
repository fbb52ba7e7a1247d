package unnamed;

/** The ad configuration whose serialized message is attached to tracked pings. */
public final class AdConfigSource {
    public final SerializedMessage message;

    public AdConfigSource(SerializedMessage message) {
        this.message = message;
    }
}
