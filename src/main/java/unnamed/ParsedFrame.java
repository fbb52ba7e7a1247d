package unnamed;

/** A frame's data read out of its FrameData. */
public final class ParsedFrame {
    public final FrameData frame;

    public ParsedFrame(FrameData frame) throws FrameParseException {
        if (frame == null) {
            throw new FrameParseException("No frame");
        }
        this.frame = frame;
    }
}
