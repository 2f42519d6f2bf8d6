/*
 * Writes one event row to report_event on the thread that runs it. ReportScheduler posts it to the
 * xh_report handler thread, so inserts happen in post order, off the caller's thread.
 */
package actions;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import org.json.JSONObject;

public final class InsertEventTask implements Runnable {

    public final String eventKey;

    public final long eventTimestamp;

    public final Map extras;

    public InsertEventTask(String eventKey, long eventTimestamp, Map extras) {
        this.eventKey = eventKey;
        this.eventTimestamp = eventTimestamp;
        this.extras = extras;
    }

    @Override
    public void run() {
        SQLiteDatabase db = ReportDbHelper.getInstance(AnalyticsHolder.state.context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("event_key", eventKey);
        values.put("event_timestamp", eventTimestamp);
        if (extras != null) {
            // Extras are stored as a JSON object string; without extras, the column stays NULL.
            values.put("event_extra_events", new JSONObject(extras).toString());
        }
        // _id comes from AUTOINCREMENT, and the row id this call returns is not used here.
        db.insert("report_event", null, values);
    }

}
