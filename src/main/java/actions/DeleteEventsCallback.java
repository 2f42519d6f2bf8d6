/*
 * Finishes a flush request for a batch of stored events. On success it deletes the sent rows and
 * starts the next flush cycle; on error it retries later. Both paths clear
 * ReportScheduler.flushing.
 */
package actions;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class DeleteEventsCallback implements ReportRequest.Callback {

    /**
     * Elements must be Long row ids from report_event, because each one is cast to Long when
     * deleting.
     */
    public final List eventIds;

    public DeleteEventsCallback(ArrayList eventIds) {
        this.eventIds = eventIds;
    }

    @Override
    public void onResponse(JSONObject response) {

        ReportScheduler.flushing = false;

        SQLiteDatabase database = ReportDbHelper.getInstance(AnalyticsHolder.state.context).getWritableDatabase();
        // All deletes commit as one transaction, so a batch is removed together.
        database.beginTransaction();
        for (Object eventId : eventIds) {
            database.delete("report_event", "_id = ?", new String[]{String.valueOf(((Long) eventId).longValue())});
        }
        database.setTransactionSuccessful();
        database.endTransaction();

        // Re-arms the delayed flush, so any rows still stored are sent next.
        ReportScheduler.flushEvents();

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        ReportScheduler.flushing = false;
        // Retries the flush after 30 * 1000 = 30000 ms on the scheduler's thread.
        ReportScheduler.handler.postDelayed(ReportScheduler.flushTask, 30 * 1000);
    }
}
