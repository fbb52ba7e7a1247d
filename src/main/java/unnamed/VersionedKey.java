/*
 * Key compared by timestamp and kind only; tag is carried along without affecting equality or
 * hashing.
 */
package unnamed;

public final class VersionedKey {
   public final String tag;
   public final long timestamp;
   public final int kind;

   public VersionedKey(int kind, long timestamp, String tag) {
      this.timestamp = timestamp;
      this.tag = tag;
      this.kind = kind;
   }

   @Override
   public final boolean equals(Object other) {
      if(!(other instanceof VersionedKey)) {
         return false;
      } else {
         VersionedKey key = (VersionedKey)other;
         return key.timestamp == this.timestamp && key.kind == this.kind;
      }
   }

   @Override
   public final int hashCode() {
      // Keeps the low 32 bits of the timestamp, e.g. 4294967301 hashes to 5; equal keys share a
      // timestamp, so they also share a hash.
      return (int)this.timestamp;
   }
}
