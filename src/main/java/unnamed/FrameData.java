/*
 * Immutable pairing of a sequence number with its ByteBuffer, holding the buffer by reference.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FrameData {
    public final ByteBuffer buffer;
    public final int sequence;

    public FrameData(int i, ByteBuffer byteBuffer) {
        this.sequence = i;
        this.buffer = byteBuffer;
    }
}
