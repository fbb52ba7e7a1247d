/*
 * Wraps a boolean as a script value. A null input becomes false. Only `toString` can be invoked on
 * it, and conversions give the text "true"/"false" and the numbers 1.0/0.0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class BooleanValue implements JsValue {
   public final boolean value;

   public BooleanValue(Boolean v) {
      this.value = v != null ? v : Boolean.FALSE;
   }

   @Override
   public final JsValue invokeMethod(String method, ResponseBundle state, ArrayList arguments) {
      // Any other method name throws. For example, calling `foo` on true gives the message
      // "true.foo is not a function."
      if (!"toString".equals(method)) {
         throw new IllegalArgumentException(Boolean.toString(this.value) + "." + method + " is not a function.");
      } else {
         return new Chunk(Boolean.toString(this.value));
      }
   }

   @Override
   public final JsValue copy() {
      return new BooleanValue(this.value);
   }

   @Override
   public final Boolean getValue() {
      return this.value;
   }

   @Override
   public final String stringValue() {
      return Boolean.toString(this.value);
   }

   @Override
   public final boolean equals(Object other) {
      // Equality depends only on the wrapped boolean, which keeps it consistent with `hashCode`
      // below.
      if (this == other) {
         return true;
      } else if (!(other instanceof BooleanValue)) {
         return false;
      } else {
         BooleanValue that = (BooleanValue) other;
         return this.value == that.value;
      }
   }

   @Override
   public final Iterator iterator() {
      return null;
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.value);
   }

   /**
    * Numeric conversion treats true as 1.0 and false as 0.0.
    */
   @Override
   public final Double numberValue() {
      return this.value ? 1.0D : 0.0D;
   }

   @Override
   public final String toString() {
      return String.valueOf(this.value);
   }
}
