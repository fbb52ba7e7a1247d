package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Work done on the offline buffered ping database once it is open. */
public interface PingDatabaseTask {
    void execute(SQLiteDatabase database);
}
