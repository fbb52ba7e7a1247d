package unnamed;

public final class StartStopObserver implements LifecycleObserver {
   public final StartStopHolder owner;

   public StartStopObserver(StartStopHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void onStateChanged(StateObservable source, LifecycleEvent event) {
      if (event == LifecycleEvent.ON_START) {
         this.owner.started = true;
      } else if (event == LifecycleEvent.ON_STOP) {
         this.owner.started = false;
      }

   }
}
