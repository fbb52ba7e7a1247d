/*
 * Decodes run-length coded 2-bit pixels into an ARGB array, writing every second row of the area
 * as one interlaced field.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class PixelPatternDecoder {
   public Rect bounds = null;
   public int[] pixels = null;
   /**
    * Four entries, one for each value of the 2-bit colour index in a run code.
    */
   public final int[] palette = new int[4];
   public boolean enabled = false;
   public boolean dirty = false;
   public int lastIndex = -1;
   public long lastTimestamp = -9223372036854775807L;
   public long lastDuration = -9223372036854775807L;
   public int lastRow = -1;
   public int height = 0;
   public int width = 0;

   public final void decodePixels(BitReader bitReader, boolean inverted, Rect area, int[] pixels) {
      // inverted selects the field: false starts on row 1 and true on row 0, and each field then
      // advances two rows at a time.
      int topOffset = inverted?0:1;
      int rowWidth = area.width();
      int destIndex = topOffset * rowWidth;
      int rowsRemaining = area.height();

      while(true) {
         int destEnd = 0;

         do {
            int code = 0;
            int codeLength = 1;

            // Variable-length run code: read nibbles until the code is complete
            int colorIndex;
            int runLength;
            while(true) {
               // Nibbles are appended until the code reaches codeLength (1, 4, 16, 64) or 256 is
               // passed; for example, a first nibble 0xD gives code 13, so the colour is 1 and the
               // run is 3.
               if(code < codeLength && codeLength <= 64) {
                  if(bitReader.bitsAvailable() < 4) {
                     // the data ends before the row does: nothing more to decode
                     return;
                  }

                  codeLength <<= 2;
                  code = code << 4 | bitReader.readBits(4);
               } else {
                  colorIndex = code & 3;
                  // Codes below 4, such as four zero nibbles, mean "fill to the end of the row",
                  // and the Math.min below clamps that run.
                  runLength = code < 4 ? rowWidth : code >> 2;
                  break;
               }
            }

            // Clamping to the space left in the row keeps a long run from spilling into the next
            // row.
            int pixelsToFill = Math.min(runLength, rowWidth - destEnd);
            if(pixelsToFill > 0) {
               Arrays.fill(pixels, destIndex, destIndex + pixelsToFill, this.palette[colorIndex]);
               destEnd += pixelsToFill;
               destIndex += pixelsToFill;
            }
         } while(destEnd < rowWidth);

         // Steps two rows down to the next line of the same field and stops once it passes the
         // area's height.
         topOffset += 2;
         if(topOffset >= rowsRemaining) {
            return;
         }

         destIndex = topOffset * rowWidth;
         // Each row's code starts on a byte boundary, so any leftover bits are skipped.
         bitReader.alignToByte();
      }
   }
}
