/*
 * Serializes a message into a byte array or onto an OutputStream, both times sizing the output
 * from getSerializedSize(null). Both paths cast this to GeneratedMessageBase, so a subclass that
 * does not extend it fails with a ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract class LiteMessage {

  protected transient int memoizedSize;

  /**
   * Serializes the message into a byte array.
   */
  public final byte[] toByteArray() {
    try {
      final GeneratedMessageBase that = (GeneratedMessageBase) this;

      // The size is computed once; zero returns the shared empty array without allocating.
      final int size = that.getSerializedSize(null);
      if (size == 0) {
        return Bytes.EMPTY;
      }
      final byte[] result = new byte[size];
      final ByteArrayOutput sink = new ByteArrayOutput(result, size);
      final ProtoOutputStream output = new ProtoOutputStream(sink, size);
      that.writeTo(output);
      output.flushBuffer();
      // Checks that writeTo filled exactly the array sized above.
      sink.checkNoSpaceLeft();
      return result;
    } catch (final IOException e) {
      final String name = getClass().getName();
      final int length = name.length();
      final StringBuilder sb = new StringBuilder(length + 72);
      BandUtils.appendAll(sb,
              "Serializing ",
              name,
              " to a ",
              "byte array");
      // The IOException is only logged, and the caller gets null instead of bytes.
      ContextChecker.logError(sb.append(" threw an IOException (should never happen).").toString(), e);
      return null;
    }
  }

  public final void writeTo(final OutputStream output)
          throws IOException {
    final GeneratedMessageBase that = (GeneratedMessageBase) this;
    final int serialized = that.getSerializedSize(null);
    /* serialized size, capped at 4096 bytes for the buffer */
    final int bufferSize = serialized > 4096 ? 4096 : serialized;
    final ProtoOutputStream codedOutput = new ProtoOutputStream(output, bufferSize);
    that.writeTo(codedOutput);
    // Bytes still held in the buffer after writeTo are pushed to the stream here.
    if (codedOutput.position > 0) {
      codedOutput.flushBuffer();
    }
  }

  public abstract int getSerializedSize(MessageSchema schema);
}
