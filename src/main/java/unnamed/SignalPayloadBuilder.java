package unnamed;

/** Builds a SignalPayload. */
public final class SignalPayloadBuilder {
    private long flags;

    public SignalPayloadBuilder setFlags(long flags) {
        this.flags = flags;
        return this;
    }

    public SignalPayload build() {
        return new SignalPayload(flags);
    }
}
