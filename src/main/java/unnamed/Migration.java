/*
 * Base for one database step from startVersion to endVersion. migrateConnection unwraps a
 * TrackHandleImpl to its database and calls migrateDatabase, so a subclass that overrides only
 * migrateDatabase serves both entry points.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.NotImplementedError;

public abstract class Migration {
    /**
     * Versions are kept as bytes, so only -128 to 127 survive unchanged; 200 is stored as -56.
     */
    public final byte startVersion;
    public final byte endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = (byte) startVersion;
        this.endVersion = (byte) endVersion;
    }

    public void migrateDatabase(SupportSQLiteDatabase database) {
        // getClass() serves as a null check and throws NullPointerException for a null argument.
        database.getClass();
        throw new NotImplementedError("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
    }

    public void migrateConnection(ResourceOpener resourceOpener) {
        resourceOpener.getClass();
        // Any other opener type throws unless a subclass overrides this method.
        if (!(resourceOpener instanceof TrackHandleImpl)) {
            throw new NotImplementedError("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
        }
        migrateDatabase(((TrackHandleImpl) resourceOpener).database);
    }
}
