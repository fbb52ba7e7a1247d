package unnamed;

/** Reads an MPEG program stream pack header's system clock reference (SCR). */
public final class ScrReader {
    private ScrReader() {
    }

    /**
     * Reads the 6 SCR bytes at the buffer's position (without moving it) and returns the 33-bit
     * SCR base, or -9223372036854775807 when the marker bits are wrong or too few bytes are left.
     */
    public static long readScrValue(LimitedByteReader buffer) {
        if (buffer.B() < 9) {
            return -9223372036854775807L;
        }
        byte[] b = new byte[6];
        System.arraycopy(buffer.a, buffer.b, b, 0, 6);
        if ((b[0] & 0xC4) != 0x44 || (b[2] & 0x04) != 0x04 || (b[4] & 0x04) != 0x04 || (b[5] & 0x01) != 0x01) {
            return -9223372036854775807L;
        }
        return ((b[0] & 0x38L) >> 3) << 30
                | (b[0] & 0x03L) << 28
                | (b[1] & 0xFFL) << 20
                | ((b[2] & 0xF8L) >> 3) << 15
                | (b[2] & 0x03L) << 13
                | (b[3] & 0xFFL) << 5
                | (b[4] & 0xF8L) >> 3;
    }
}
