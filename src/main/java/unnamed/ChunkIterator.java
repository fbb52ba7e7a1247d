/*
 * Iterates over the string held in a Chunk, producing each item as a new Chunk and advancing one
 * index from 0 up to the string's length. Both hasNext branches run the same bound check; only
 * next differs by mode. Past the end, next leaves the index alone and calls
 * IteratorErrors.noMoreElements.
 */
package unnamed;

import java.util.Iterator;

// mode 0 yields each index of the text, any other mode yields each character
public final class ChunkIterator implements Iterator {
   public final byte mode;
   public final Chunk text;
   /**
    * Next position to produce; the string is re-read on each call, so the bound follows its
    * current length.
    */
   public int index;

   @Override
   public final boolean hasNext() {
      switch(this.mode) {
         default: {
            Chunk chunk = this.text;
            String string = chunk.value;
            return this.index < string.length();
         }
         case 0:
            Chunk chunk = this.text;
            String string = chunk.value;
            return this.index < string.length();
      }
   }

   @Override
   public final Object next() {
      switch(this.mode) {
         default: {
            Chunk chunk = this.text;
            String string = chunk.value;
            int position = this.index;
            if (position < string.length()) {
               this.index = position + 1;
               char c = string.charAt(position);
               String item = String.valueOf(c);
               return new Chunk(item);
            } else {
               // If this call returns rather than throws, null is handed back.
               IteratorErrors.noMoreElements();
               return null;
            }
         }
         case 0:
            Chunk chunk = this.text;
            String string = chunk.value;
            int position = this.index;
            if (position < string.length()) {
               this.index = position + 1;
               // For the text "abc", mode 0 yields "0", "1" and "2", while the other branch yields
               // "a", "b" and "c".
               String item = String.valueOf(position);
               return new Chunk(item);
            } else {
               IteratorErrors.noMoreElements();
               return null;
            }
      }
   }

   public ChunkIterator(Chunk text, byte mode) {
      this.mode = mode;
      this.text = text;
      this.index = 0;
   }
}
