/*
 * Supplies a read-only set built lazily from a set of providers, calling get on each provider
 * once, the first time get is called.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetProvider implements CacheProvider {
   public volatile Set instances;
   public volatile Set providers;

   @Override
   public final Object get() {
      // Double-checked locking: the volatile field lets later calls skip the lock once the set is
      // published.
      if(this.instances == null) {
         synchronized(this) {
            if(this.instances == null) {
               Set filled = Collections.newSetFromMap(new ConcurrentHashMap());
               synchronized(this) {
                  Iterator iterator = this.providers.iterator();

                  while(iterator.hasNext()) {
                     filled.add(((CacheProvider)iterator.next()).get());
                  }

                  // instances is assigned only after every provider has been added, so other
                  // threads never see a half-filled set; providers is then dropped because it is
                  // no longer needed.
                  this.instances = filled;
                  this.providers = null;
               }
            }
         }
      }

      return Collections.unmodifiableSet(this.instances);
   }
}
