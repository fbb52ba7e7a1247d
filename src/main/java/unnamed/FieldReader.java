package unnamed;

import java.io.IOException;

/**
 * Reads a message field by field from a CodedInput: nextField moves to the next tag, and the
 * read methods check the tag's wire type first.
 */
public final class FieldReader {
    public final CodedInput input;
    /** The tag of the current field; 0 before the first field and at the end. */
    public int tag;

    public FieldReader(CodedInput input) {
        this.input = input;
    }

    /** The field number of the next field, or Integer.MAX_VALUE at the end of the input. */
    public int nextField() throws IOException {
        tag = input.readTag();
        if (tag == 0) {
            return Integer.MAX_VALUE;
        }
        return tag >>> 3;
    }

    public void requireWireType(int wireType) throws IOException {
        if ((tag & 7) != wireType) {
            throw new MessageParseException("Protocol message tag had invalid wire type.");
        }
    }

    public ByteSequence readBytes() throws IOException {
        requireWireType(2);
        return input.readBytes();
    }
}
