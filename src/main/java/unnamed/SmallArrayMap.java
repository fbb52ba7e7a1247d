/*
 * Map backed by an `Object` array of entries whose first `count` slots are in use. An `immutable`
 * flag is checked by mutators through `checkMutable`, and a lazily built entry-set view is cached.
 * `ensureCapacity` grows the array for bulk inserts. `equals` and `hashCode` work directly on the
 * used slots.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SmallArrayMap extends AbstractMap {
   public volatile DelegatingSet entrySetCache;
   public boolean immutable = false;
   public Object[] entries = null;
   /**
    * Number of used slots at the start of `entries`; the array itself may be longer.
    */
   public int count = 0;

   public final ArrayMapEntry firstUnsafe() {
      // An empty map throws `ArrayIndexOutOfBoundsException(0)` before the array is touched.
      if (this.count <= 0) {
         throw new ArrayIndexOutOfBoundsException(0);
      }
      TypeChecks.checkEntry(this.entries[0]);
      return null;
   }

   /**
    * A null or zero-length array is replaced by one of at least 16 slots. Otherwise the array
    * grows only when the request exceeds its length, to 1.5× the length or the request, whichever
    * is larger, capped at 2147483639. For example, length 16 with a request of 17 grows to 24,
    * while a request of 40 grows to 40.
    */
   public final void ensureCapacity(int minimumCapacity) {
      Object[] entries = this.entries;
      if (entries != null) {
         int length = entries.length;
         if (length != 0) {
            if (minimumCapacity > length) {
               int grown = length + (length >> 1);
               if (grown - minimumCapacity >= 0) {
                  minimumCapacity = grown;
               }
               this.entries = Arrays.copyOf(entries, minimumCapacity - 2147483639 > 0 ? 2147483639 : minimumCapacity);
            }
            return;
         }
      }
      this.entries = new Object[Math.max(16, minimumCapacity)];
   }

   public final void checkKeyAccess() {
      int lastIndex = this.count - 1;
      if (lastIndex >= 0) {
         // For a non-empty map the middle entry, index (count−1)>>>1, is checked first; for
         // example, count 5 checks index 2.
         TypeChecks.checkEntry(this.entries[lastIndex >>> 1]);
         throw null;
      }
   }

   @Override
   public final void clear() {
      // Mutability is checked even when the map is already empty. Clearing drops the array, so the
      // next `ensureCapacity` allocates at least 16 slots.
      this.checkMutable();
      if (this.count != 0) {
         this.entries = null;
         this.count = 0;
      }
   }

   @Override
   public final boolean containsKey(Object key) {
      if (key == null) {
         this.checkKeyAccess();
      } else {
         ContextChecker.failKey();
      }
      return false;
   }

   public final void checkMutable() {
      if (!this.immutable) {
         return;
      }
      ContextChecker.failMutable();
   }

   @Override
   public final Set entrySet() {
      // The view is created on first use and then reused; the field is volatile so that a
      // published view is visible to other threads.
      if (this.entrySetCache == null) {
         this.entrySetCache = new DelegatingSet(this, (byte) 3);
      }
      return this.entrySetCache;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SmallArrayMap)) {
         // A non-`SmallArrayMap` falls back to `AbstractMap`'s entry-by-entry comparison.
         return super.equals(other);
      } else {
         SmallArrayMap that = (SmallArrayMap) other;
         int count = this.count;
         if (count != that.count) {
            return false;
         }
         Object[] entries = this.entries;
         Object[] otherEntries = that.entries;
         // Entries are compared slot by slot, so two maps holding the same entries in a different
         // order compare unequal.
         for (int i = 0; i < count; i++) {
            if (!entries[i].equals(otherEntries[i])) {
               return false;
            }
         }
         return true;
      }
   }

   @Override
   public final Object get(Object key) {
      if (key == null) {
         this.checkKeyAccess();
      } else {
         ContextChecker.failKey();
      }
      return null;
   }

   @Override
   public final int hashCode() {
      int count = this.count;
      int hash = 0;
      // Summing entry hashes makes the result independent of order, matching how `Map` defines its
      // hash code.
      for (int i = 0; i < count; i++) {
         hash += this.entries[i].hashCode();
      }
      return hash;
   }

   @Override
   public final boolean isEmpty() {
      return this.count == 0;
   }

   @Override
   public final Object put(Object key, Object value) {
      if (key == null) {
         this.checkMutable();
         throw null;
      }
      throw new ClassCastException();
   }

   @Override
   public final void putAll(Map from) {
      this.checkMutable();
      boolean fromSmallMap = from instanceof SmallArrayMap;
      int count = this.count;
      if (fromSmallMap) {
         SmallArrayMap source = (SmallArrayMap) from;
         // Room for both maps' entries is reserved before anything is copied.
         this.ensureCapacity(count + source.count);
         int currentCount = this.count;
         if (currentCount < source.count + currentCount) {
            throw CommonUtils.duplicateOrNullKey(source.entries[0]);
         }
      } else {
         this.ensureCapacity(from.size() + count);
         Iterator iterator = from.entrySet().iterator();
         if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
               entry.getValue();
               this.checkMutable();
               throw null;
            }
            ContextChecker.failKey();
            return;
         }
      }
   }

   @Override
   public final Object remove(Object key) {
      this.checkMutable();
      if (key == null) {
         this.checkKeyAccess();
      } else {
         ContextChecker.failKey();
      }
      return null;
   }

   @Override
   public final int size() {
      return this.count;
   }
}
