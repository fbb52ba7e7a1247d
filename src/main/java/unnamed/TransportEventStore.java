package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import javax.inject.Provider;

/**
 * The SQLite store where transport events wait for upload (tables events, event_payloads,
 * event_metadata, transport_contexts, log_event_dropped and global_log_event_state); the work on
 * its rows is done by ContextualTask kinds 14, 15 and the metrics kind, run inside inTransaction.
 */
public final class TransportEventStore {
    /** Work done with an open database or cursor. */
    public interface Function {
        Object apply(Object input);
    }

    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");
    public final Clock wallClock;
    public final EventStoreLimits config;
    public final Provider<String> packageName;
    private final SQLiteOpenHelper helper;

    public TransportEventStore(SQLiteOpenHelper helper, Clock wallClock, EventStoreLimits config, Provider<String> packageName) {
        this.helper = helper;
        this.wallClock = wallClock;
        this.config = config;
        this.packageName = packageName;
    }

    public SQLiteDatabase getDb() {
        return helper.getWritableDatabase();
    }

    /** Runs function with the database in one transaction and returns its result. */
    public Object inTransaction(Function function) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Adds count to the drops recorded for the log source and reason. */
    public void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
        inTransaction(input -> {
            SQLiteDatabase db = (SQLiteDatabase) input;
            String[] args = {logSource, Integer.toString(reason.getNumber())};
            boolean exists;
            try (Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args)) {
                exists = cursor.getCount() > 0;
            }
            if (exists) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[]{count, logSource, Integer.toString(reason.getNumber())});
            } else {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("log_source", logSource);
                values.put("reason", Integer.valueOf(reason.getNumber()));
                values.put("events_dropped_count", Long.valueOf(count));
                db.insert("log_event_dropped", null, values);
            }
            return null;
        });
    }

    /** The transport_contexts row id of the context, or null when it has none. */
    public static Long getTransportContextId(SQLiteDatabase db, TransportContext context) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        java.util.ArrayList<String> args = new java.util.ArrayList<>();
        args.add(context.getBackendName());
        args.add(String.valueOf(PriorityMapping.toInt(context.getPriority())));
        if (context.getExtras() != null) {
            selection.append(" and extras = ?");
            args.add(Base64.encodeToString(context.getExtras(), 0));
        } else {
            selection.append(" and extras is null");
        }
        try (Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection.toString(), args.toArray(new String[0]), null, null, null)) {
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        }
    }
}
