/*
 * Read-only set with two forms chosen by kind. Kind 0 presents every key–value pair of a
 * GroupedMultimap as Map.Entry items, and kind 1 holds exactly one non-null element. Each override
 * switches on kind. Where the singleton has a shortcut (asList, copyIntoArray, hashCode,
 * toString), kind 0 falls back to the ImmutableHashSet behaviour.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class TaggedCollectionView extends ImmutableHashSet {
   public final transient Object value;
   public final byte kind;

   public TaggedCollectionView(GroupedMultimap outer) {
      super();
      this.kind = 0;
      this.value = outer;
   }

   public TaggedCollectionView(Object value) {
      super();
      this.kind = 1;
      // getClass() throws NullPointerException for a null value, so the singleton never holds
      // null.
      value.getClass();
      this.value = value;
   }

   @Override
   public final AbstractIterator createIterator() {
      byte kind = this.kind;
      Object target = this.value;
      switch(kind) {
      case 0:
         return new FlatEntryIterator((GroupedMultimap)target);
      default:
         return new SingleItemIterator(target);
      }
   }

   @Override
   public final boolean contains(Object candidate) {
      byte kind = this.kind;
      Object target = this.value;
      switch(kind) {
      case 0:
         if(!(candidate instanceof Map.Entry)) {
            return false;
         }

         Map.Entry entry = (Map.Entry)candidate;
         GroupedMultimap multimap = (GroupedMultimap)target;
         Object key = entry.getKey();
         Object entryValue = entry.getValue();
         // An entry matches only if its key is present in asMap and that key's values contain its
         // value; e.g. key k with values {1, 2} contains (k, 2) but not (k, 3).
         Collection values = (Collection)((GroupedMap)multimap.asMap()).get(key);
         return values == null?false:values.contains(entryValue);
      default:
         return target.equals(candidate);
      }
   }

   @Override
   public ImmutableItemList asList() {
      switch(this.kind) {
      case 1:
         return ImmutableItemList.of(this.value);
      default:
         return super.asList();
      }
   }

   @Override
   public final boolean isPartialView() {
      switch(this.kind) {
      case 0:
         return false;
      default:
         return false;
      }
   }

   @Override
   public int copyIntoArray(Object[] array, int offset) {
      switch(this.kind) {
      case 1:
         // Writes the one element at offset and returns the next free index, e.g. offset 3 returns
         // 4.
         array[offset] = this.value;
         return offset + 1;
      default:
         return super.copyIntoArray(array, offset);
      }
   }

   @Override
   public int hashCode() {
      switch(this.kind) {
      case 1:
         return this.value.hashCode();
      default:
         return super.hashCode();
      }
   }

   @Override
   public final Iterator iterator() {
      byte kind = this.kind;
      Object target = this.value;
      switch(kind) {
      case 0:
         return new FlatEntryIterator((GroupedMultimap)target);
      default:
         return new SingleItemIterator(target);
      }
   }

   @Override
   public final int size() {
      switch(this.kind) {
      case 0:
         // totalSize counts key–value pairs, not keys.
         return ((GroupedMultimap)this.value).totalSize;
      default:
         return 1;
      }
   }

   @Override
   public String toString() {
      switch(this.kind) {
      case 1:
         String text = this.value.toString();
         text = String.valueOf(text);
         // A singleton "a" prints as "[a]"; the builder's capacity is the text length plus the two
         // brackets.
         return BandUtils.concat(new StringBuilder(text.length() + 2), "[", text, "]");
      default:
         return super.toString();
      }
   }
}
