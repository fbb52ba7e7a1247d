/*
 * Accumulates bytes into a growable buffer, but only while started is set; appends made before
 * that are dropped.
 */
package unnamed;

import java.util.Arrays;

public final class NalUnitWriter {
   public static final byte[] START_CODE_PREFIX = new byte[]{0, 0, 1};
   public int flags;
   public byte pendingType;
   public int position;
   public boolean started;
   public byte[] buffer;

   /**
    * Copies data from offset up to limit at position; when it does not fit, buffer grows to twice
    * the needed size, e.g. position 10 plus 8 bytes into a 16-byte array gives a 36-byte array.
    */
   public final void append(byte[] data, int offset, int limit) {
      if (this.started) {
         int length = limit - offset;
         byte[] target = this.buffer;
         int required = this.position + length;
         if (target.length < required) {
            target = Arrays.copyOf(target, required * 2);
            this.buffer = target;
         }

         System.arraycopy(data, offset, target, this.position, length);
         this.position += length;
      }

   }
}
