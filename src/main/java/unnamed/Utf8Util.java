/*
 * Encodes a String as UTF-8 into a range of the caller's buffer, and checks whether a byte range
 * is well-formed UTF-8. encodeUtf8 copies a leading ASCII run directly, then encodes each char in
 * one to four bytes. On an unpaired surrogate it instead encodes the whole string with the
 * standard charset and copies that in. isValidUtf8 skips a leading ASCII run, then walks each
 * multi-byte sequence and checks its lead and continuation bytes in their signed form.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class Utf8Util {
    public static final int NONE;

    /**
     * Returns the index just past the last byte written. Throws ArrayIndexOutOfBoundsException
     * when the bufferLength bytes starting at bufferOffset are too few.
     */
    public static int encodeUtf8(byte[] buffer, String inputString, int bufferOffset, int bufferLength) {
        int index = 0;
        int inputStringLength = inputString.length();
        int bufferLimit = bufferOffset + bufferLength;

        // Stops at the first non-ASCII char or when the range is full.
        while (index < inputStringLength && index + bufferOffset < bufferLimit && inputString.charAt(index) < 128) {
            buffer[index + bufferOffset] = (byte) inputString.charAt(index);
            index++;
        }

        // Every char was ASCII and was written, so the end is the offset plus the length.
        if (index == inputStringLength) {
            return bufferOffset + inputStringLength;
        }

        int bufferPosition = bufferOffset + index;
        for (; index < inputStringLength; index++) {
            char ch = inputString.charAt(index);
            if (ch < 128 && bufferPosition < bufferLimit) {
                buffer[bufferPosition++] = (byte) ch;
            } else if (ch < 2048 && bufferPosition <= bufferLimit - 2) {
                // The byte cast keeps only the low eight bits, which gives the 110 lead marker.
                // For example, 'é' (233) becomes 0xC3 followed by 0xA9.
                buffer[bufferPosition++] = (byte) (960 | (ch >>> 6));
                // '?' is 63, which masks the low six bits.
                buffer[bufferPosition++] = (byte) ((ch & '?') | 128);
            } else if ((ch < 55296 || 57343 < ch) && bufferPosition <= bufferLimit - 3) {
                buffer[bufferPosition++] = (byte) (480 | (ch >>> 12));
                buffer[bufferPosition++] = (byte) (((ch >>> 6) & 63) | 128);
                buffer[bufferPosition++] = (byte) ((ch & '?') | 128);
            } else {
                // Reached by any char that did not fit in the branches above; with fewer than four
                // bytes left, only an unpaired surrogate avoids the exception.
                if (bufferPosition > bufferLimit - 4) {
                    if (55296 <= ch && ch <= 57343) {
                        index++;
                        if (index == inputString.length() || !Character.isSurrogatePair(ch, inputString.charAt(index))) {
                            // Unpaired surrogate: encode the whole string with the platform encoder
                            byte[] encoded = inputString.getBytes(StandardCharsets.UTF_8);
                            // String.getBytes replaces the unpaired surrogate with the charset's
                            // replacement, so the copied length can differ from the char count.
                            int encodedLength = encoded.length;
                            if (encodedLength > bufferLength) {
                                throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                            }
                            System.arraycopy(encoded, 0, buffer, bufferOffset, encodedLength);
                            return bufferOffset + encodedLength;
                        }
                    }
                    throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                }
                index++;
                if (index != inputString.length()) {
                    char lowSurrogate = inputString.charAt(index);
                    if (Character.isSurrogatePair(ch, lowSurrogate)) {
                        // A valid pair gives a code point from U+10000 to U+10FFFF, which is
                        // written as four bytes with the 11110 lead.
                        int useFullCodePoint = Character.toCodePoint(ch, lowSurrogate);

                        buffer[bufferPosition++] = (byte) (240 | (useFullCodePoint >>> 18));
                        buffer[bufferPosition++] = (byte) (((useFullCodePoint >>> 12) & 63) | 128);
                        buffer[bufferPosition++] = (byte) (((useFullCodePoint >>> 6) & 63) | 128);
                        buffer[bufferPosition++] = (byte) ((useFullCodePoint & 63) | 128);
                        // index already points at the low surrogate, so the loop increment moves
                        // past the whole pair.
                        continue;
                    }
                }
                // Unpaired surrogate: encode the whole string with the platform encoder
                byte[] encoded = inputString.getBytes(StandardCharsets.UTF_8);
                int encodedLength = encoded.length;
                if (encodedLength > bufferLength) {
                    throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                }
                System.arraycopy(encoded, 0, buffer, bufferOffset, encodedLength);
                return bufferOffset + encodedLength;
            }
        }
        // Reached only when every char was written by the per-char branches.
        return bufferPosition;
    }

    /**
     * Checks the bytes from startPosition up to, but not including, endPosition; an empty range
     * counts as valid.
     */
    public static boolean isValidUtf8(byte[] buffer, int startPosition, int endPosition) {
        // Non-negative bytes are ASCII.
        while (startPosition < endPosition && buffer[startPosition] >= 0) {
            startPosition++;
        }
        if (startPosition >= endPosition) {
            return true;
        }
        while (startPosition < endPosition) {
            int nextPosition = startPosition + 1;
            byte currentByte = buffer[startPosition];
            if (currentByte >= 0) {
                startPosition = nextPosition;
            } else if (currentByte < -32) {
                if (nextPosition >= endPosition) {
                    return false;
                }
                if (currentByte < -62 || buffer[nextPosition] > -65) {
                    return false;
                }
                startPosition += 2;
            } else if (currentByte < -16) {
                // Needs two more bytes inside the range.
                if (nextPosition >= endPosition - 1) {
                    return false;
                }
                byte nextByte = buffer[nextPosition];
                if (nextByte > -65) {
                    return false;
                }
                // After 0xE0, a second byte below 0xA0 would be overlong; after 0xED, a second
                // byte of 0xA0 or above would encode a surrogate.
                if (currentByte == -32 && nextByte < -96) {
                    return false;
                }
                if (currentByte == -19 && nextByte >= -96) {
                    return false;
                }
                if (buffer[startPosition + 2] > -65) {
                    return false;
                }
                startPosition += 3;
            } else {
                if (nextPosition >= endPosition - 2) {
                    return false;
                }
                int nextNextByte = buffer[nextPosition];
                // The shifted sum is zero only for lead and second-byte pairs that encode U+10000
                // to U+10FFFF, which rejects overlong forms and leads above 0xF4.
                if (nextNextByte > -65 || (((currentByte << 28) + (nextNextByte + 112)) >> 30) != 0) {
                    return false;
                }
                if (buffer[startPosition + 2] > -65 || buffer[startPosition + 3] > -65) {
                    return false;
                }
                startPosition += 4;
            }
        }
        return true;
    }

    static {
        NONE = 0;
        int baseValue = MemoryConstants.NONE;
    }
}
