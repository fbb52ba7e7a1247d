/*
 * A ByteString backed directly by one byte array, which it never copies. Substrings, buffers and
 * coded inputs all read that same array. Equality checks are sent to the cheapest path for the
 * other sequence's type: a whole-array compare for another literal, a ranged compare for a slice,
 * and otherwise the other side's own check.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class LiteralByteString extends ByteString {
    public final byte[] bytes;

    public LiteralByteString(byte[] arr) {
        // Throws NullPointerException at once for a null array.
        arr.getClass();
        this.bytes = arr;
    }

    @Override
    public final byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final int size() {
        return this.bytes.length;
    }

    @Override
    public final ByteSequence substring(int i, int i2) {
        byte[] arr = this.bytes;
        // checkRange checks the bounds against the array length and returns the slice length. An
        // empty range gives the shared EMPTY, and otherwise the slice views this array without
        // copying.
        int n = ByteSequence.checkRange(i, i2, arr.length);
        return n == 0 ? ByteSequence.EMPTY : new ByteSlice(arr, i, n);
    }

    @Override
    public final ByteSequence substringSlice(int i, int i2) {
        byte[] arr = this.bytes;
        int n = ByteSequence.checkRange(i, i2, arr.length);
        return n == 0 ? ByteSequence.EMPTY : new ByteSlice(arr, i, n);
    }

    @Override
    public final void copyTo(int srcStart, int dstStart, int size, byte[] dst) {
        System.arraycopy(this.bytes, srcStart, dst, dstStart, size);
    }

    @Override
    public final ByteBuffer asReadOnlyByteBuffer() {
        // A read-only view over the live array, not a copy.
        ByteBuffer wrap = ByteBuffer.wrap(this.bytes);
        return wrap.asReadOnlyBuffer();
    }

    @Override
    public final void writeTo(ByteOutput byteOutput) throws IOException {
        byte[] arr = this.bytes;
        byteOutput.write(arr, 0, arr.length);
    }

    @Override
    public final String toAsciiString() {
        // ISO-8859-1 maps every byte to exactly one char, so no byte is lost or rejected.
        Charset charset = StandardCharsets.ISO_8859_1;
        return new String(this.bytes, charset);
    }

    @Override
    public final boolean equalsBytes(ByteSequence byteSequence) {
        // Two literals compare as whole arrays. A type other than LiteralByteString or ByteSlice
        // is asked to compare itself against this one.
        if (byteSequence instanceof LiteralByteString) {
            return Arrays.equals(this.bytes, ((LiteralByteString) byteSequence).bytes);
        }
        if (!(byteSequence instanceof ByteSlice)) {
            return byteSequence.equalsBytes(this);
        }
        // For a slice, the slice is compared over this array's full length, starting at its offset
        // 0.
        return rangeEquals(byteSequence, 0, this.bytes.length);
    }

    @Override
    public final int partialHash(int i, int i2, int i3) {
        int hash = HashUtil.partialHash(i, i2, i3, this.bytes);
        return hash;
    }

    @Override
    public final CodedInput newCodedInput() {
        byte[] arr = this.bytes;
        int size = arr.length;
        return CodedInput.newInstance(arr, 0, size);
    }

    // Compares this whole array against the range of the other sequence starting at the given offset
    @Override
    public final boolean rangeEquals(ByteSequence byteSequence, int i, int i2) {
        int otherSize = byteSequence.size();
        // Asking to compare more bytes than the other sequence holds is treated as a caller error
        // and throws.
        if (i2 > otherSize) {
            int length = this.bytes.length;
            StringBuilder sb = new StringBuilder(String.valueOf(i2).length() + 18 + String.valueOf(length).length());
            sb.append("Length too large: ");
            sb.append(i2);
            sb.append(length);
            throw new IllegalArgumentException(sb.toString());
        }
        int i3 = i + i2;
        // Running off the end of the other sequence only logs a warning and answers false.
        if (i3 > byteSequence.size()) {
            int otherSize2 = byteSequence.size();
            StringBuilder sb2 = new StringBuilder(String.valueOf(i).length() + 24 + String.valueOf(i2).length() + 2 + String.valueOf(otherSize2).length());
            NumberAppender.appendLabeledPair(sb2, "Ran off end of other: ", i, ", ", i2);
            Logger.warn(MessageBuilder.appendAndBuild(otherSize2, ", ", sb2));
            return false;
        } else if (byteSequence instanceof LiteralByteString) {
            byte[] arr = this.bytes;
            byte[] theirBytes = ((LiteralByteString) byteSequence).bytes;
            // For another literal, i2 bytes of this array starting at 0 are compared with the
            // other's starting at i.
            return ByteSequence.bytesEqual(arr, 0, theirBytes, i, i2);
        } else if (!(byteSequence instanceof ByteSlice)) {
            return byteSequence.substringSlice(i, i3).equals(substringSlice(0, i2));
        } else {
            ByteSlice byteSlice = (ByteSlice) byteSequence;
            // A slice's range starts at its own offset within its backing array, so that offset is
            // added to i.
            return ByteSequence.bytesEqual(this.bytes, 0, byteSlice.bytes, byteSlice.offset + i, i2);
        }
    }
}
