/*
 * Reads bits from the most significant bit down over the byte range from startOffset to limit.
 * bytePosition and bitPosition form one cursor shared by every read and skip. Each of these
 * methods moves the cursor and then calls checkInvariants, which requires it to stay inside the
 * range or to sit exactly at limit with bit 0. readUE and readSE build Exp-Golomb decoding on
 * readBit and readBits. hasBits predicts a move without changing the cursor.
 */
package unnamed;

import com.google.common.base.Preconditions;

/**
 * Reads bits from NAL unit data, skipping emulation prevention bytes.
 */
public final class BitReader {
  // start inclusive, limit exclusive
  public Object data;
  public int startOffset;
  public int limit;
  public int bytePosition;
  public int bitPosition;

  /** Creates a new instance that initially has no {@link #data} to read. */
  public BitReader() {}

  /**
   * Creates an instance reading {@code data}.
   *
   * @param data The data to read.
   * @param offset The offset (inclusive) in the data to start reading.
   * @param limit The offset (exclusive) in the data to stop reading.
   */
  public BitReader(byte[] data, int offset, int limit) {
    this.data = data;
    this.startOffset = offset;
    this.bytePosition = offset;
    this.limit = limit;
    bitPosition = 0;
    checkInvariants();
  }

  /**
   * Reads a single bit.
   *
   * @return Whether the bit was set.
   */
  public boolean readBit() {
    // The mask 0x80 >> bitPosition picks the bit, so bitPosition 2 tests 0x20.
    boolean returnValue = ((((byte[]) data)[bytePosition] & (0x80 >> bitPosition)) != 0);
    advanceBit();
    return returnValue;
  }

  /**
   * Reads up to 32 bits.
   *
   * @param numBits The number of bits to read (between 0 and 32 inclusive).
   * @return An integer whose bottom {@code numBits} bits represent the bits read.
   */
  public int readBits(int numBits) {
    int returnValue = 0;

    // While more than 8 bits are owed, whole bytes are taken, each shifted left by the bits still
    // owed after it. At bit 3, reading 10 bits gives bitPosition 13. The first byte is shifted
    // left by 5, the next byte is shifted right by 3 to supply its top 5 bits, and the mask keeps
    // the low 10.
    bitPosition += numBits;
    byte[] data1 = (byte[]) data;
    while (bitPosition > 8) {
      bitPosition -= 8;
      int boolvalue = ((data1[bytePosition] & 0xff)) << bitPosition;
      // Stepping to the next byte skips two bytes when that byte is an emulation prevention byte.
      int boolvalue2 = isEmulationPrevention(bytePosition + 1) ? 2 : 1;
      returnValue |= boolvalue;
      bytePosition += boolvalue2;
    }
    int shiftBits = 8 - bitPosition;
    returnValue |= ((data1[bytePosition] & 0xff)) >> shiftBits;

    //setMask
    int leftShiftBits = 32 - numBits;
    // The mask keeps the low numBits bits; numBits 10 gives 0x3FF.
    int mask = -1 >>> leftShiftBits;
    // Ending exactly on a byte boundary moves to the next byte now, so bitPosition stays between 0
    // and 7 between calls.
    if (bitPosition == 8) {
      bitPosition = 0;
      bytePosition += isEmulationPrevention(bytePosition + 1) ? 2 : 1;
    }

    returnValue &= mask;
    checkInvariants();

    return returnValue;
  }

  /**
   * Reads an unsigned Exp-Golomb-coded {@code int}.
   *
   * @return The value of the parsed Exp-Golomb-coded number.
   */
  public int readUE() {
    // Counts zero bits up to the first 1, then reads that many bits as the suffix; the value is
    // suffix + 2^n - 1. For 00101, n is 2 and the suffix 01 is 1, giving 1 + 3 = 4.
    int leadingZeros = 0;
    while (!readBit()) {
      leadingZeros++;
    }
    int codeComp1 = (1 << leadingZeros) - 1;
    int codeChunck = leadingZeros > 0 ? readBits(leadingZeros) : 0;

    return codeChunck + codeComp1;
  }

  /**
   * Reads an signed Exp-Golomb-coded {@code int}.
   *
   * @return The value of the parsed Exp-Golomb-coded number.
   */
  public int readSE() {
    int ue = readUE();
    // Odd codes become positive and even codes negative: ue 0 gives 0, 1 gives 1, 2 gives -1, 3
    // gives 2 and 4 gives -2.
    return (((ue % 2 == 0) ? -1 : 1) * ((ue + 1) / 2));
  }

  /**
   * Takes the head element when {@link #data} holds a {@code long[]} ring buffer, using
   * {@link #bytePosition} as the count, {@link #limit} as the head index and
   * {@link #bitPosition} as the index mask.
   */
  public long readLong() {
    // A zero count reports an empty buffer and returns 0.
    if (bytePosition != 0) {
      long[] data1 = (long[]) data;
      long returnValue = data1[limit];
      limit = bitPosition & 1 + limit;
      bytePosition--;
      return returnValue;
    } else {
      ContextChecker.reportEmpty();
    }
    return (long) 0;
  }

  /**
   * Advances the position by a single bit.
   *
   */
  public void advanceBit() {
    // Crossing a byte boundary resets the bit index and steps over a following emulation
    // prevention byte.
    if (++bitPosition == 8) {
      bitPosition = 0;
      bytePosition += isEmulationPrevention(bytePosition + 1) ? 2 : 1;
    }
    checkInvariants();
  }

  /**
   * Skips a number of bits.
   *
   * @param numBits The number of bits to skip.
   */
  public void skipBits(int numBits) {
    int oldBytePosition = bytePosition;
    // Whole bytes and leftover bits are added separately, and bits past 7 carry into the byte.
    // From bit 6, skipping 11 bits adds 1 byte and 3 bits, reaching bit 9, which carries to one
    // more byte and bit 1.
    int numBytes = numBits / 8;
    bytePosition += numBytes;
    bitPosition += numBits - (numBytes * 8);
    if (bitPosition > 7) {
      bytePosition++;
      bitPosition -= 8;
    }
    // Each byte crossed is checked, and a match pushes the end one byte further and moves the
    // index past that byte.
    for (int i = oldBytePosition + 1; i <= bytePosition; i++) {
      if (isEmulationPrevention(i)) {
        // Skip the emulation_prevention_three_byte.
        bytePosition++;
        i += 2;
      }
    }
    checkInvariants();
  }

  /**
   * Returns whether it's possible to read the given number of bits based on the current position.
   *
   * @param numBits The number of bits.
   * @return Whether the given number of bits can be read without reading beyond the end of the
   *     data.
   */
  public boolean hasBits(int numBits) {
    int end = limit;
    // Repeats the skipBits arithmetic on local copies so the cursor is left unchanged, and the
    // scan stops once the end passes limit.
    int tempBytePosition = bytePosition + (numBits / 8);
    int tempBitPosition = bitPosition + numBits - ((numBits / 8) * 8);
    if (tempBitPosition > 7) {
      tempBytePosition++;
      tempBitPosition -= 8;
    }
    for (int i = bytePosition + 1; i <= tempBytePosition && tempBytePosition <= end; i++) {
      if (isEmulationPrevention(i)) {
        // Skip the emulation_prevention_three_byte.
        tempBytePosition++;
        i += 2;
      }
    }
    // Landing exactly on limit is allowed only at bit 0, the same rule checkInvariants enforces.
    return tempBytePosition < end || (tempBytePosition == end && tempBitPosition == 0);
  }

  /**
   * Returns whether the bytes ending at {@code index} are {@code 0x00 0x00 0x03}, the emulation
   * prevention three byte.
   *
   * @param index the index of the {@code 0x03} byte to be checked.
   */
  public boolean isEmulationPrevention(int index) {
    // The index must be at least startOffset + 2 so both preceding zero bytes lie inside the
    // range, and it must be below limit.
    return index >= startOffset + 2
        && index < limit
        && ((((byte[]) data)[index]) == (byte) 0x03
            && ((((byte[]) data)[index - 1]) == 0)
            && ((((byte[]) data)[index - 2]) == 0));
  }

  /** Returns the number of bits left to read before limit. */
  public int bitsAvailable() {
    return (limit - bytePosition) * 8 - bitPosition;
  }

  /** Moves the cursor to the start of the next byte, unless it already sits at one. */
  public void alignToByte() {
    if (bitPosition == 0) {
      return;
    }
    bitPosition = 0;
    bytePosition++;
    checkInvariants();
  }

  public void checkInvariants () {
    boolean preliminaryCondition = (bytePosition >= 0) && (bytePosition < limit ||
            (bytePosition == limit && bitPosition == 0));
    Preconditions.checkState(preliminaryCondition);
  }
}
