package unnamed;

/** Parses a sample of subtitle data into cues and hands them to output. */
public interface CueParser {
    void parse(byte[] data, int offset, int length, Consumer2 output);
}
