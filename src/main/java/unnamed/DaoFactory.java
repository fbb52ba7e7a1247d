/*
 * Creates one of seven runner objects over the same WorkDatabase_Impl, chosen by the kind byte
 * fixed at construction; create() builds a fresh instance on every call.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

public final class DaoFactory implements TaskBody {
    public final byte kind;
    public final WorkDatabase_Impl database;

    public DaoFactory(WorkDatabase_Impl database, byte kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final Object create() {
        byte kind = this.kind;
        WorkDatabase_Impl database = this.database;
        switch (kind) {
            case 0:
                return new RescheduleRunner(database);
            case 1:
                return new ScheduleRunnerHolder(database);
            case 2:
                return new PruneRunner(database);
            case 3:
                return new SyncRunner(database);
            case 4:
                return new QueryRunner(database);
            case 5:
                return new WorkSpecRunner(database);
            // Any kind other than 0 to 5, including negative bytes, yields a MetadataRunner rather
            // than an error.
            default:
                return new MetadataRunner(database);
        }
    }
}
