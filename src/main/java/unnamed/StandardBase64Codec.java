/*
 * Base64-style codec over a 64-character alphabet with '=' as padding. encodeTo packs each three
 * bytes into 24 bits and emits four 6-bit alphabet indices, passing a one- or two-byte tail to
 * encodeChunk. decodeTo strips padding, rejects lengths the alphabet marks invalid, and unpacks
 * groups of up to four characters.
 */
package unnamed;

import java.io.IOException;

public final class StandardBase64Codec extends BaseCodec {
    public StandardBase64Codec(String name, String chars) {
        this(new CodecAlphabet(name, chars.toCharArray()), '=');
    }

    @Override // unnamed.BaseCodec
    public final void encodeTo(StringBuilder sb, byte[] bytes, int len) throws IOException {
        int offset = 0;
        Checks.checkRange(0, len, bytes.length);
        // Each full group of three bytes becomes four characters.
        while (offset + 3 <= len) {
            // For bytes 77, 97, 110 the chunk is 5071214, giving alphabet indices 19, 22, 5 and
            // 46.
            int chunk = ((bytes[offset] & 255) << 16) | ((bytes[offset + 1] & 255) << 8) | (bytes[offset + 2] & 255);
            char[] cArr = this.alphabet.chars;
            sb.append(cArr[chunk >>> 18]);
            sb.append(cArr[(chunk >>> 12) & 63]);
            sb.append(cArr[(chunk >>> 6) & 63]);
            sb.append(cArr[chunk & 63]);
            offset += 3;
        }
        if (offset < len) {
            encodeChunk(sb, bytes, offset, len - offset);
        }
    }

    @Override // unnamed.BaseCodec
    public final int decodeTo(byte[] bytes, CharSequence input) throws CodecException {
        CharSequence trimmed = trimPadding(input);
        int length = trimmed.length();
        CodecAlphabet alphabet = this.alphabet;
        // Validity is looked up in the alphabet's table by the trimmed length modulo
        // charsPerChunk.
        if (!alphabet.validPaddingLengths[length % alphabet.charsPerChunk]) {
            int length2 = trimmed.length();
            StringBuilder sb = new StringBuilder(String.valueOf(length2).length() + 21);
            throw new CodecException(TextUtil.concat(length2, "Invalid input length ", sb));
        }
        int pos = 0;
        int out = 0;
        // Up to four characters decode into up to three bytes.
        while (pos < trimmed.length()) {
            // The first two characters give one byte, a third adds a second and a fourth a third;
            // six trimmed characters yield 3 + 1 = 4 bytes.
            int chunk = alphabet.decode(trimmed.charAt(pos)) << 18 | alphabet.decode(trimmed.charAt(pos + 1)) << 12;
            bytes[out++] = (byte) (chunk >>> 16);
            if (pos + 2 < trimmed.length()) {
                chunk |= alphabet.decode(trimmed.charAt(pos + 2)) << 6;
                bytes[out++] = (byte) ((chunk >>> 8) & 255);
                if (pos + 3 < trimmed.length()) {
                    chunk |= alphabet.decode(trimmed.charAt(pos + 3));
                    bytes[out++] = (byte) (chunk & 255);
                }
            }
            pos += 4;
        }
        return out;
    }

    @Override // unnamed.BaseCodec
    public final BaseCodec withAlphabet(CodecAlphabet codecAlphabet, Character ch) {
        return new StandardBase64Codec(codecAlphabet, ch);
    }

    public StandardBase64Codec(CodecAlphabet codecAlphabet, Character ch) {
        super(codecAlphabet, ch);
        // Exactly 64 characters are needed because every index is a 6-bit value from 0 to 63.
        Checks.checkArgument(codecAlphabet.chars.length == 64);
    }
}
