/*
 * Mirrors a lifecycle into the holder's `started` flag: it is set true on ON_START and false on
 * ON_STOP, and other events such as ON_RESUME leave it unchanged.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StartStopObserver implements LifecycleEventObserver {
   public final StartStopHolder owner;

   public StartStopObserver(StartStopHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      if (event == Lifecycle.Event.ON_START) {
         this.owner.started = true;
      } else if (event == Lifecycle.Event.ON_STOP) {
         this.owner.started = false;
      }

   }
}
