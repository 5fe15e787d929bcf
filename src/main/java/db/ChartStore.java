/*
 * Wraps a SQLite file of charts. save upserts one row; query, queryAll and loadChart read rows
 * back through the shared select; deleteChart removes a row by id. Each caller builds a helper
 * with a version and calls release when done. The first database access runs onCreate to create
 * the table.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import chartmaker.model.ChartRecord;
import model.ChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * The charts' SQLite store: one row per chart, keyed by its id, with the creation time in seconds.
 */
public final class ChartStore extends SQLiteOpenHelper {
    public static final String TABLE = "charts";

    public ChartStore(Context context, int version) {
        super(context, "charts.db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, title TEXT, type TEXT, json TEXT, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Updates the chart with this id, or inserts it with the current time in seconds.
     */
    public void save(String id, String title, String type, String json) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("type", type);
        values.put("json", json);
        SQLiteDatabase db = getWritableDatabase();
        // The update runs first, so an existing row keeps its id and create_time; only a zero row
        // count leads to the insert.
        if (db.update(TABLE, values, "id = ?", new String[]{id}) == 0) {
            values.put("id", id);
            // Stamped only on insert, so editing a chart never moves it in the newest-first order.
            values.put("create_time", System.currentTimeMillis() / 1000);
            // Throws SQLException when the insert fails, rather than returning -1.
            db.insertOrThrow(TABLE, null, values);
        }
    }

    /** Returns the chart with this id, or null. */
    public ChartRecord query(String id) {
        List<ChartRecord> records = select("id = ?", new String[]{id});
        // id is the primary key, so at most one row matches.
        return records.isEmpty() ? null : records.get(0);
    }

    /** Every chart, newest first. */
    public List<ChartRecord> queryAll() {
        return select(null, null);
    }

    /** The chart with this id as the chart view needs it, or null. */
    public ChartData loadChart(String id) {
        ChartRecord record = query(id);
        if (record == null) {
            return null;
        }
        ChartData data = new ChartData();
        data.chartName = record.type;
        data.json = record.jsonData;
        data.title = record.title;
        data.type = record.type;
        return data;
    }

    public void deleteChart(String id) {
        // An unknown id deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    public void release() {
        // Closes the helper's open database; a later request for a database opens it again.
        close();
    }

    private List<ChartRecord> select(String where, String[] args) {
        List<ChartRecord> records = new ArrayList<>();
        // The cursor is closed by try-with-resources even if reading throws. Example: two charts
        // inserted in the same second share create_time, so rowid DESC puts the later insert
        // first.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "title", "type", "json", "create_time"},
                where, args, null, null, "create_time DESC, rowid DESC")) {
            while (cursor.moveToNext()) {
                ChartRecord record = new ChartRecord();
                // The column indexes follow the projection array's order, so the two must change
                // together.
                record.id = cursor.getString(0);
                record.title = cursor.getString(1);
                record.type = cursor.getString(2);
                record.jsonData = cursor.getString(3);
                record.createTime = cursor.getLong(4);
                records.add(record);
            }
        }
        return records;
    }
}
