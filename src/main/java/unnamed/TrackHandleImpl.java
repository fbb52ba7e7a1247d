package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;

/**
 * A connection over a SupportSQLiteDatabase. Each statement collects its bindings; the first
 * moveToNext runs it: a query steps through its rows, any other statement runs once and has none.
 */
public final class TrackHandleImpl implements TrackHandle {
    public final SupportSQLiteDatabase database;

    public TrackHandleImpl(SupportSQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public RowCursor openResource(String sql) {
        return new Statement(database, sql);
    }

    @Override
    public void close() throws java.io.IOException {
        database.close();
    }

    static final class Statement implements RowCursor {
        private final SupportSQLiteDatabase database;
        private final String sql;
        private final ArrayList<Object> args = new ArrayList<>();
        private Cursor cursor;
        private boolean done;

        Statement(SupportSQLiteDatabase database, String sql) {
            this.database = database;
            this.sql = sql;
        }

        private void bind(int index, Object value) {
            while (args.size() < index) {
                args.add(null);
            }
            args.set(index - 1, value);
        }

        private boolean isQuery() {
            String head = sql.trim().toUpperCase(java.util.Locale.ROOT);
            return head.startsWith("SELECT") || head.startsWith("PRAGMA") || head.startsWith("WITH");
        }

        private Cursor cursor() {
            if (cursor == null) {
                throw new IllegalStateException("no row: call moveToNext first");
            }
            return cursor;
        }

        @Override
        public void bindBlob(int index, byte[] value) {
            bind(index, value);
        }

        @Override
        public void bindString(int index, String value) {
            bind(index, value);
        }

        @Override
        public void bindLong(int index, long value) {
            bind(index, value);
        }

        @Override
        public void bindNull(int index) {
            bind(index, null);
        }

        @Override
        public boolean moveToNext() {
            if (done) {
                return false;
            }
            if (!isQuery()) {
                database.execSQL(sql, args.toArray());
                done = true;
                return false;
            }
            if (cursor == null) {
                cursor = database.query(sql, args.toArray());
            }
            boolean next = cursor.moveToNext();
            done = !next;
            return next;
        }

        @Override
        public String getString(int index) {
            return cursor().getString(index);
        }

        @Override
        public byte[] getBlob(int index) {
            return cursor().getBlob(index);
        }

        @Override
        public long getLong(int index) {
            return cursor().getLong(index);
        }

        @Override
        public boolean isNull(int index) {
            return cursor().isNull(index);
        }

        @Override
        public int getColumnCount() {
            if (cursor == null && isQuery()) {
                cursor = database.query(sql, args.toArray());
            }
            return cursor == null ? 0 : cursor.getColumnCount();
        }

        @Override
        public String getColumnName(int index) {
            getColumnCount();
            return cursor().getColumnName(index);
        }

        @Override
        public void reset() {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            done = false;
        }

        @Override
        public void close() {
            reset();
            done = true;
        }
    }
}
