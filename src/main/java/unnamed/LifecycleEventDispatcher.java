/*
 * Moves one registered observer through lifecycle events until its recorded state matches the
 * registry's state, in a direction picked by kind: kind 0 lowers it and any other kind raises it.
 * Each step pushes a state onto the registry's parentStates list, dispatches one event through the
 * entry's TimestampTracker, then pops that state. Stepping stops early when an event is already
 * pending on the registry or the observer has left the observer map, so removals and nested
 * changes made during a dispatch are respected.
 */
package unnamed;

import java.util.Map;

public final class LifecycleEventDispatcher implements TaskAction {
   public final byte kind;
   public final d41 state;
   public final StateObservable observer;

   /**
    * kind is the last parameter but is what selects the direction in apply.
    */
   public LifecycleEventDispatcher(d41 state, StateObservable observer, byte kind) {
      this.kind = kind;
      this.state = state;
      this.observer = observer;
   }

   // Steps the entry's observer one event at a time towards the registry's current state.
   @Override
   public final Object apply(Object item) {
      byte kind = this.kind;
      s92 unit = s92.a;
      StateObservable observer = this.observer;
      d41 registry = this.state;
      Map.Entry entry = (Map.Entry)item;
      switch(kind) {
         case 0: {
            StateObserver key = (StateObserver)entry.getKey();
            TimestampTracker tracker = (TimestampTracker)entry.getValue();
            // The loop ends only when dispatch moves tracker.latest, the registry state changes,
            // an event becomes pending or the key is removed, so every test is repeated on each
            // step.
            while(true) {
               if (tracker.latest.compareTo(registry.state) <= 0 || registry.eventPending) {
                  return unit;
               }

               if (!((ObjectHashMap)registry.observers.map).containsKey(key)) {
                  return unit;
               }

               StateEvent event;
               // Downward mapping: ordinal 4 gives ON_PAUSE, 3 gives ON_STOP and 2 gives
               // ON_DESTROY; any other ordinal has no downward event and ends with a warning and a
               // null result instead of the unit value.
               switch(tracker.latest.ordinal()) {
                  case 2:
                     event = StateEvent.ON_DESTROY;
                     break;
                  case 3:
                     event = StateEvent.ON_STOP;
                     break;
                  case 4:
                     event = StateEvent.ON_PAUSE;
                     break;
                  default:
                     event = null;
               }

               if (event == null) {
                  break;
               }

               // The pushed value is the state the event leads to, and it is popped again right
               // after the dispatch.
               registry.parentStates.add(event.targetState());
               tracker.dispatch(observer, event);
               ListUtils.removeLast(registry.parentStates);
            }

            Logger2.warn("no event down from ", tracker.latest);
            return null;
         }
         default: {
            StateObserver key = (StateObserver)entry.getKey();
            TimestampTracker tracker = (TimestampTracker)entry.getValue();
            while(true) {
               if (tracker.latest.compareTo(registry.state) >= 0 || registry.eventPending) {
                  return unit;
               }

               if (!((ObjectHashMap)registry.observers.map).containsKey(key)) {
                  return unit;
               }

               // The upward walk pushes the tracker's current state rather than the event's
               // target; ordinals 1, 2 and 3 map to ON_CREATE, ON_START and ON_RESUME.
               registry.parentStates.add(tracker.latest);
               StateEvent event;
               switch(tracker.latest.ordinal()) {
                  case 1:
                     event = StateEvent.ON_CREATE;
                     break;
                  case 2:
                     event = StateEvent.ON_START;
                     break;
                  case 3:
                     event = StateEvent.ON_RESUME;
                     break;
                  default:
                     event = null;
               }

               if (event == null) {
                  break;
               }

               tracker.dispatch(observer, event);
               ListUtils.removeLast(registry.parentStates);
            }

            Logger2.warn("no event up from ", tracker.latest);
            return null;
         }
      }
   }
}
