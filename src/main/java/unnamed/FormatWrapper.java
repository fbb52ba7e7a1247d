/*
 * Holds a single Format reference in a public final field, fixed when the wrapper is constructed.
 */
package unnamed;

public final class FormatWrapper {
   public final Format format;

   public FormatWrapper(Format format) {
      this.format = format;
   }
}
