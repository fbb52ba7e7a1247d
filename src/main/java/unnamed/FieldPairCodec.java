/*
 * Encodes a map-style key/value pair as two fields, the key as field 1 and the value as field 2,
 * using the field types stored in a `ByteHolder`. `computeSize` sums the same two field sizes that
 * `writeTo` writes, so the two must stay in step.
 */
package unnamed;

import java.io.IOException;

public final class FieldPairCodec {
   public final ByteHolder pair;

   public FieldPairCodec(FieldType keyType, FieldType valueType, Object defaultValue) {
      this.pair = new ByteHolder(keyType, valueType, defaultValue, (byte) 11);
   }

   public static void writeTo(PermissionChecker output, ByteHolder pair, Object key, Object value) throws IOException {
      WireUtils.writeField(output, (FieldType) pair.key, 1, key);
      WireUtils.writeField(output, (FieldType) pair.value, 2, value);
   }

   public static int computeSize(ByteHolder pair, Object key, Object value) {
      FieldType keyType = (FieldType) pair.key;
      FieldType valueType = (FieldType) pair.value;
      int keySize = WireUtils.computeField(keyType, 1, key);
      return WireUtils.computeField(valueType, 2, value) + keySize;
   }
}
