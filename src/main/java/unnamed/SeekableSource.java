package unnamed;

import java.io.IOException;

/** Finds where in an input a timestamp lies, by scanning a window from the current position. */
public interface SeekableSource {
    TimeStamps findSeekPosition(SeekInput input, long targetTimestamp) throws IOException;
}
