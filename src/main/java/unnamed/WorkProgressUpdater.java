/*
 * Holds a WorkDatabase and a ServiceHelper used as the progress store. The static block calls
 * LooperFactory.tagged with the class name when the class loads.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater {
    public final WorkDatabase workDatabase;
    public final ServiceHelper progressStore;

    static {
        LooperFactory.tagged("WorkProgressUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase, ServiceHelper progressStore) {
        this.workDatabase = workDatabase;
        this.progressStore = progressStore;
    }
}
