package unnamed;

import java.io.ByteArrayOutputStream;

/** The ad signals message; field 1 (varint) holds its flags. */
public final class SignalPayload {
    public final long flags;

    SignalPayload(long flags) {
        this.flags = flags;
    }

    public static SignalPayloadBuilder newBuilder() {
        return new SignalPayloadBuilder();
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1 << 3);
        long value = flags;
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
        return out.toByteArray();
    }

    /** Reads field 1 as varint flags and skips the other varint, 64-bit, length-delimited and 32-bit fields. */
    public static SignalPayload parseFrom(byte[] bytes, ProtoExtensions extensions) throws ProtoParseException {
        long flags = 0;
        int[] pos = {0};
        while (pos[0] < bytes.length) {
            long tag = readVarint(bytes, pos);
            int field = (int) (tag >>> 3);
            int wireType = (int) (tag & 7);
            switch (wireType) {
                case 0: {
                    long value = readVarint(bytes, pos);
                    if (field == 1) {
                        flags = value;
                    }
                    break;
                }
                case 1:
                    pos[0] += 8;
                    break;
                case 2: {
                    long length = readVarint(bytes, pos);
                    if (length < 0 || length > bytes.length - pos[0]) {
                        throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly.");
                    }
                    pos[0] += (int) length;
                    break;
                }
                case 5:
                    pos[0] += 4;
                    break;
                default:
                    throw new ProtoParseException("Protocol message tag had invalid wire type.");
            }
            if (pos[0] > bytes.length) {
                throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly.");
            }
        }
        return new SignalPayload(flags);
    }

    private static long readVarint(byte[] bytes, int[] pos) throws ProtoParseException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= bytes.length) {
                throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly.");
            }
            byte b = bytes[pos[0]++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new ProtoParseException("CodedInputStream encountered a malformed varint.");
    }
}
