/*
 * Opens the SDK's event database, fun_report_sdk_v2.db at schema version 1, which holds one table,
 * report_event. getInstance keeps one shared helper per process.
 */
package actions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ReportDbHelper extends SQLiteOpenHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built helper.
     */
    public static volatile ReportDbHelper instance;

    public ReportDbHelper(Context context) {
        super(context, "fun_report_sdk_v2.db", null, 1);
    }

    public static ReportDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportDbHelper.class) {
                // Second check under the lock; only the first caller's context is used, and later
                // contexts are ignored.
                if (instance == null) {
                    instance = new ReportDbHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // _id is the key DeleteEventsCallback deletes by, and the NOT NULL on event_key rejects
        // rows without a key.
        db.execSQL("CREATE TABLE report_event (_id INTEGER PRIMARY KEY AUTOINCREMENT ,event_key TEXT NOT NULL ,event_extra_events TEXT ,event_timestamp LONG)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // nothing to do.
    }

}
