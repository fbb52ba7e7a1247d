package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The measurement database: raw events, default event parameters and the upload queue. */
public final class EventStore extends ComponentBase {
    public final MeasurementHub app;
    private final SQLiteOpenHelper helper;

    public EventStore(MeasurementHub app, ServiceContainer container) {
        super(container);
        this.app = app;
        this.helper = new SQLiteOpenHelper(container.context, "google_app_measurement_local.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table if not exists raw_events (app_id text not null, name text not null,"
                        + " timestamp integer not null, data blob)");
                db.execSQL("create table if not exists default_event_params (app_id text primary key,"
                        + " parameters blob not null)");
                db.execSQL("create table if not exists upload_queue (app_id text not null, destination text,"
                        + " last_upload_timestamp integer, retry_count integer, upload_headers text,"
                        + " measurement_batch blob, upload_type integer, creation_timestamp integer)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The hub must be set up. */
    public void assertReady() {
        app.assertInitialized();
    }

    /** The store must not be used on the main thread. */
    public void assertOpen() {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** The first column of the query's first row, or defaultValue when there is no row. */
    public long countEvents(String[] args, long defaultValue, String sql) {
        try (Cursor cursor = getDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : defaultValue;
        }
    }

    /** The app's queued batches of the given upload types, oldest first, at most limit. */
    public List<BatchRecord> loadBatches(String appId, IndexListParcel types, Integer limit) {
        List<BatchRecord> batches = new ArrayList<>();
        StringBuilder sql = new StringBuilder("select rowid, destination, last_upload_timestamp, retry_count,"
                + " upload_headers, measurement_batch, upload_type, creation_timestamp from upload_queue where app_id=?");
        List<String> args = new ArrayList<>();
        args.add(appId);
        if (types != null && !types.indices.isEmpty()) {
            sql.append(" and upload_type in (");
            for (int i = 0; i < types.indices.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(String.valueOf(types.indices.get(i)));
            }
            sql.append(')');
        }
        sql.append(" order by rowid limit ?");
        args.add(String.valueOf(limit));
        try (Cursor cursor = getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                BatchMessage message = new BatchMessage(new ArrayList<>());
                byte[] data = cursor.getBlob(5);
                try {
                    if (data != null) {
                        message.mergeFrom(new DataInputStream(new ByteArrayInputStream(data)));
                    }
                } catch (IOException e) {
                    MeasurementLogger logger = ((ServiceContainer) container).logger;
                    logger.error.logError("Failed to read queued batch. appId", appId);
                    continue;
                }
                int type = cursor.getInt(6);
                batches.add(new BatchRecord(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3),
                        readHeaders(cursor.getString(4)), message, new IndexEntry(type, type), cursor.getLong(7)));
            }
        }
        return batches;
    }

    private static Map<String, String> readHeaders(String json) {
        Map<String, String> headers = new HashMap<>();
        if (json == null) {
            return headers;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headers.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            headers.clear();
        }
        return headers;
    }

    /** Gives the app's events from eventTime on the default parameters. */
    public void backfillEvents(String appId, long eventTime, String eventName, Bundle params) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(params);
            ContentValues values = new ContentValues();
            values.put("data", parcel.marshall());
            String where = eventName == null ? "app_id=? and timestamp>=?" : "app_id=? and timestamp>=? and name=?";
            String[] args = eventName == null ? new String[]{appId, String.valueOf(eventTime)}
                    : new String[]{appId, String.valueOf(eventTime), eventName};
            getDatabase().update("raw_events", values, where, args);
        } finally {
            parcel.recycle();
        }
    }
}
