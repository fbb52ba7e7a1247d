package unnamed;

public final class ProtoSourceFactory extends DraftProtoBuilder {
    public ProtoSourceFactory(final fy5 generatedMessage) {
        super(generatedMessage);
    }
}
