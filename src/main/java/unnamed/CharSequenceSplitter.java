/*
 * Wraps a character sequence and a matcher so that each call to iterator() starts a new
 * SplitIterator over them.
 */
package unnamed;

import java.util.Iterator;

public final class CharSequenceSplitter implements SequenceSource {
   public final CharSequence input;
   public final MatchFunction mapper;

   public CharSequenceSplitter(CharSequence input, MatchFunction mapper) {
      // This throws NullPointerException at once for a null input.
      input.getClass();
      this.input = input;
      this.mapper = mapper;
   }

   @Override
   public final Iterator iterator() {
      return new SplitIterator(this);
   }
}
