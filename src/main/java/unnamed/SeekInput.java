package unnamed;

import java.io.IOException;

/** An input that can be peeked without consuming: its position, its length and a peek. */
public interface SeekInput {
    long getPosition();

    long getLength();

    void peekFully(byte[] target, int offset, int length) throws IOException;
}
