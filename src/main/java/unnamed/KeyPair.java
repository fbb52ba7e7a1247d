/*
 * Pair of strings compared by value: equals and hashCode both use both fields, so equal pairs hash
 * alike, while toString shows only the first. A null field makes equals or hashCode throw
 * NullPointerException.
 */
package unnamed;

public final class KeyPair {
   public String first;
   public String second;

   @Override
   public final boolean equals(Object object) {
      if (this == object) {
         return true;
      }
      if (object instanceof KeyPair) {
         KeyPair o = (KeyPair)object;
         return this.first.equals(o.first) && this.second.equals(o.second);
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return this.first.hashCode() * 31 + this.second.hashCode();
   }

   @Override
   public final String toString() {
      return this.first;
   }
}
