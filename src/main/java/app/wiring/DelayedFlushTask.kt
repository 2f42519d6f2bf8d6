/*
 * Reads up to 50 stored report events, oldest id first, turns them into a JSON array and sends it
 * on a new thread, handing their ids to the callback that deletes them. ReportScheduler.flushing
 * is set only after a non-empty batch is found.
 */
package app.wiring

import actions.AnalyticsHolder
import actions.DeleteEventsCallback
import actions.ReportDbHelper
import actions.ReportEvent
import actions.ReportRequest
import actions.ReportScheduler
import actions.ReportState
import config.AppConfig
import org.json.JSONArray
import org.json.JSONObject
import tasks.PriorityRunnable

/**
 * id 1: sends the oldest stored events as one batch; DeleteEventsCallback deletes them once the
 * server took them, or schedules a retry. Runs on the report handler thread.
 */
class DelayedFlushTask(val id: Int) : Runnable {

    override fun run() {
        // One batch at a time: the callback clears the flag.
        if (ReportScheduler.flushing) {
            return
        }
        val context = AnalyticsHolder.state.context
        val events = ArrayList<ReportEvent>()
        // Ordering by _id with a limit of 50 takes the oldest rows, and use closes the cursor even
        // if parsing throws.
        ReportDbHelper.getInstance(context).readableDatabase
            .query("report_event", null, null, null, null, null, "_id", BATCH_SIZE.toString())
            .use { cursor ->
                while (cursor.moveToNext()) {
                    val extrasText = cursor.getString(cursor.getColumnIndexOrThrow("event_extra_events"))
                    // A null extras column gives null extras, and those are left out of the JSON
                    // item.
                    val extras = extrasText?.let { text ->
                        val json = JSONObject(text)
                        // json.get keeps nested values as JSONObject or JSONArray in the plain
                        // map.
                        HashMap<String, Any>().apply { json.keys().forEach { put(it, json.get(it)) } }
                    }
                    events.add(
                        ReportEvent(
                            cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                            cursor.getString(cursor.getColumnIndexOrThrow("event_key")),
                            cursor.getLong(cursor.getColumnIndexOrThrow("event_timestamp")),
                            extras
                        )
                    )
                }
            }
        // Returning before the flag is set means an empty table never blocks later flushes.
        if (events.isEmpty()) {
            return
        }
        ReportScheduler.flushing = true
        val array = JSONArray()
        val ids = ArrayList<Long>()
        events.forEach {
            val item = JSONObject().put("key", it.key).put("timestamp", it.timestamp)
            if (it.extras != null) {
                item.put("extras", JSONObject(it.extras))
            }
            array.put(item)
            ids.add(it.id)
        }
        val url = ReportState.buildRequestUrl(context, AppConfig.serverUrl("https://report.example/report"))
        // The request runs on its own thread, wrapped in PriorityRunnable, so the report handler
        // thread is not blocked by network work.
        Thread(PriorityRunnable(4, ReportRequest(url, array, DeleteEventsCallback(ids)))).start()
    }

    companion object {
        /**
         * Upper bound on the number of events sent in one request.
         */
        private const val BATCH_SIZE = 50
    }
}
