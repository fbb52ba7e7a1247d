/*
 * The undefined value: D returns r13.i, b returns false, c returns a null iterator, e returns the
 * text "undefined" and l returns NaN. d always throws; for example, the name "f" gives "Undefined
 * has no function f". Any UndefinedValue equals any other.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class UndefinedValue implements r13 {

   @Override
   public final r13 D() {
      return r13.i;
   }

   @Override
   public final Boolean b() {
      return Boolean.FALSE;
   }

   @Override
   public final Iterator c() {
      return null;
   }

   @Override
   public final r13 d(String name, cy3 scope, ArrayList args) {
      throw new IllegalStateException("Undefined has no function ".concat(name));
   }

   @Override
   public final String e() {
      return "undefined";
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      return other instanceof UndefinedValue;
   }

   @Override
   public final Double l() {
      return Double.NaN;
   }
}
