/*
 * A deferred task that opens the given SQL through the database. Kind 0 also switches the opened
 * result to query-only, so writes through it are refused. Any other kind returns it unchanged.
 */
package unnamed;

public final class SqlQueryFactory implements TaskBody {
    public final byte kind;
    public final MediaSessionController database;
    public final String sql;

    public SqlQueryFactory(MediaSessionController database, String sql, byte b) {
        this.kind = b;
        this.database = database;
        this.sql = sql;
    }

    @Override
    public final Object call() {
        byte b = this.kind;
        String s = this.sql;
        MediaSessionController database = this.database;
        switch (b) {
            case 0:
                ResourceOpener supportSQLiteQuery = database.open(s);
                SqlUtil.execSQL(supportSQLiteQuery, "PRAGMA query_only = 1");
                return supportSQLiteQuery;
            default:
                return database.open(s);
        }
    }
}
