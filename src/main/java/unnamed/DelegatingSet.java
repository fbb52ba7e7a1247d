/*
 * A Set view over one of six map types, chosen by kind: 0 IndexedMap, 1 SortedArrayMap, 2
 * EntryStore, 3 SmallArrayMap, 4 CompactArrayMap, and 5 or above SmallSortedMap. size and iterator
 * dispatch for every kind. add, remove and clear write through to the map only for kinds 1 and 5.
 * Other kinds fall back to AbstractSet, where add throws UnsupportedOperationException and remove
 * and clear work through the iterator. Elements passed to kinds 1, 3, 4 and 5 are cast to
 * Map.Entry.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class DelegatingSet extends AbstractSet {
   public final byte kind;
   public final Object source;

   public DelegatingSet(Object source, byte kind) {
      super();
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final int size() {
      // Kinds 0, 2, 3 and 4 read a count field directly; kind 1 and the default call the map's
      // size().
      switch (this.kind) {
         case 0:
            return ((IndexedMap) (this.source)).count;
         case 1:
            return ((SortedArrayMap) (this.source)).size();
         case 2:
            return ((EntryStore) (this.source)).count;
         case 3:
            return ((SmallArrayMap) (this.source)).count;
         case 4:
            return ((CompactArrayMap) (this.source)).count;
         default:
            return ((SmallSortedMap) (this.source)).size();
      }
   }

   @Override
   public boolean add(Object element) {
      byte kind = this.kind;
      Object source = this.source;
      switch (kind) {
         case 1:
            Map.Entry sortedEntry = (Map.Entry)element;
            // An entry whose key already maps to an equal value returns false with no write;
            // otherwise putEntry gets the key, cast to Comparable, and its value, and true is
            // returned.
            if (!this.contains(sortedEntry)) {
               ((SortedArrayMap) source).putEntry((Comparable) sortedEntry.getKey(), sortedEntry.getValue());
               return true;
            }
            return false;
         case 5:
            Map.Entry smallEntry = (Map.Entry)element;
            if (!this.contains(smallEntry)) {
               ((SmallSortedMap)source).putEntry((Comparable) smallEntry.getKey(), smallEntry.getValue());
               return true;
            }

            return false;
         default:
            // Kinds other than 1 and 5 are read-only here: AbstractCollection.add throws
            // UnsupportedOperationException.
            return super.add(element);
      }
   }

   @Override
   public void clear() {
      switch (this.kind) {
         case 1:
            ((SortedArrayMap) (this.source)).clear();
            break;
         case 5:
            ((SmallSortedMap) (this.source)).clear();
            break;
         default:
            // Other kinds clear by removing each element through the iterator.
            super.clear();
      }

   }

   @Override
   public boolean contains(Object element) {
      Object stored;
      Object value;
      switch (this.kind) {
         case 1:
            Map.Entry sortedEntry = (Map.Entry)element;
            stored = ((SortedArrayMap) (this.source)).get(sortedEntry.getKey());
            value = sortedEntry.getValue();
            // Matches when the stored value equals the entry's value by identity or equals. A
            // missing key reads as null, so for a map {a=1}: (a,1) is true, (a,2) false, and
            // (b,null) true.
            return stored == value || stored != null && stored.equals(value);
         case 3:
            Map.Entry arrayEntry = (Map.Entry)element;
            ((SmallArrayMap) (this.source)).get(arrayEntry.getKey());
            return arrayEntry.getValue() == null;
         case 4:
            Map.Entry compactEntry = (Map.Entry)element;
            ((CompactArrayMap) (this.source)).get(compactEntry.getKey());
            return compactEntry.getValue() == null;
         case 5:
            Map.Entry smallEntry = (Map.Entry)element;
            stored = ((SmallSortedMap) (this.source)).get(smallEntry.getKey());
            value = smallEntry.getValue();
            return stored == value || stored != null && stored.equals(value);
         default:
            // Kinds 0, 2 and above 5 scan the iterator for an equal element.
            return super.contains(element);
      }
   }

   @Override
   public Iterator iterator() {
      // Kinds 1 and 5 share EntryIterator and kinds 3 and 4 share KeyEntryIterator, each told
      // apart by its byte tag; kind 2 iterates through this set itself.
      switch (this.kind) {
         case 0:
            return new IndexedMapIterator((IndexedMap)this.source);
         case 1:
            return new EntryIterator((SortedArrayMap) this.source, (byte)0);
         case 2:
            return new SetIterator(this, (byte)3);
         case 3:
            return new KeyEntryIterator((SmallArrayMap) this.source, (byte)1);
         case 4:
            return new KeyEntryIterator((CompactArrayMap) this.source, (byte)2);
         default:
            return new EntryIterator((SmallSortedMap) this.source, (byte)1);
      }
   }

   @Override
   public boolean remove(Object element) {
      byte kind = this.kind;
      Object source = this.source;
      switch (kind) {
         case 1:
            Map.Entry sortedEntry = (Map.Entry)element;
            // contains is checked first so that an entry is removed only when its value matches;
            // removing by key alone would drop a key holding a different value.
            if (this.contains(sortedEntry)) {
               ((SortedArrayMap) source).remove(sortedEntry.getKey());
               return true;
            }

            return false;
         case 5:
            Map.Entry smallEntry = (Map.Entry)element;
            if (this.contains(smallEntry)) {
               ((SmallSortedMap) source).remove(smallEntry.getKey());
               return true;
            }

            return false;
         default:
            // Other kinds remove by scanning with the iterator and calling its remove.
            return super.remove(element);
      }
   }
}
