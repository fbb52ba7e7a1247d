package unnamed;

/** UTF-8 for the proto encoder; an unpaired surrogate fails with UnpairedSurrogateException. */
public final class ProtoUtf8 {
    /** The UTF-8 length of str. */
    public static int b(String str) {
        int length = str.length();
        int bytes = 0;
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if (c < 0x80) {
                bytes += 1;
            } else if (c < 0x800) {
                bytes += 2;
            } else if (Character.isSurrogate(c)) {
                if (!Character.isHighSurrogate(c) || i + 1 >= length || !Character.isLowSurrogate(str.charAt(i + 1))) {
                    throw new UnpairedSurrogateException(i, length);
                }
                bytes += 4;
                i++;
            } else {
                bytes += 3;
            }
        }
        return bytes;
    }

    /**
     * Encodes str into bytes from offset, within length bytes; returns the position after the last
     * byte written. Too little room fails with ArrayIndexOutOfBoundsException.
     */
    public static int a(byte[] bytes, String str, int offset, int length) {
        int limit = offset + length;
        int pos = offset;
        int count = str.length();
        for (int i = 0; i < count; i++) {
            char c = str.charAt(i);
            int need = c < 0x80 ? 1 : c < 0x800 ? 2 : Character.isSurrogate(c) ? 4 : 3;
            if (pos + need > limit) {
                throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer at " + pos);
            }
            if (need == 1) {
                bytes[pos++] = (byte) c;
            } else if (need == 2) {
                bytes[pos++] = (byte) (0xC0 | (c >>> 6));
                bytes[pos++] = (byte) (0x80 | (c & 0x3F));
            } else if (need == 3) {
                bytes[pos++] = (byte) (0xE0 | (c >>> 12));
                bytes[pos++] = (byte) (0x80 | ((c >>> 6) & 0x3F));
                bytes[pos++] = (byte) (0x80 | (c & 0x3F));
            } else {
                if (!Character.isHighSurrogate(c) || i + 1 >= count || !Character.isLowSurrogate(str.charAt(i + 1))) {
                    throw new UnpairedSurrogateException(i, count);
                }
                int codePoint = Character.toCodePoint(c, str.charAt(++i));
                bytes[pos++] = (byte) (0xF0 | (codePoint >>> 18));
                bytes[pos++] = (byte) (0x80 | ((codePoint >>> 12) & 0x3F));
                bytes[pos++] = (byte) (0x80 | ((codePoint >>> 6) & 0x3F));
                bytes[pos++] = (byte) (0x80 | (codePoint & 0x3F));
            }
        }
        return pos;
    }
}
