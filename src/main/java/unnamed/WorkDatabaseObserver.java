package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Tracks table invalidations of a {@link WorkDatabase_Impl} and notifies registered observers.
 */
public final class WorkDatabaseObserver {
   public final WorkDatabase_Impl database;
   public final TriggerTracker invalidationTracker;
   public final LinkedHashMap observerMap;
   public final ReentrantLock lock;
   public final ObserverListener readListener;
   public final ObserverListener writeListener;
   public final Object lockObject;


   /**
    * @param database The database whose tables are observed.
    * @param shadowTablesMap Shadow table mapping passed to the tracker.
    * @param viewTablesMap View table mapping passed to the tracker.
    * @param tables Names of the tracked tables.
    */
   public WorkDatabaseObserver(WorkDatabase_Impl database,
                         LinkedHashMap shadowTablesMap,
                         LinkedHashMap viewTablesMap,
                         String... tables) {
      this.database = database;
      this.invalidationTracker = new TriggerTracker(
              database,
              shadowTablesMap,
              viewTablesMap,
              tables,
              database.j,
              new NotifyObserversFunction(1, this, WorkDatabaseObserver.class, "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, (byte) 0)
      );
      this.observerMap = new LinkedHashMap<>();
      this.lock = new ReentrantLock();
      this.readListener = new ObserverListener(this, (byte) 2);
      this.writeListener = new ObserverListener(this, (byte) 3);
      Collections.newSetFromMap(new IdentityHashMap<>()).getClass();
      this.lockObject = new Object();
      this.invalidationTracker.refreshCallback = new InvalidationCallback(this, (byte) 3);
   }

   public final Object executeSuspending(SyncContinuation block) {
      BaseDatabase database = this.database;
      if (database.isOpen() && !database.inTransaction()) {
         Object result = this.invalidationTracker.refresh(block);
         if (result == CoroutineMarker.COROUTINE_SUSPENDED) {
            return result;
         }
      }

      return UnitValue.INSTANCE;
   }

}
