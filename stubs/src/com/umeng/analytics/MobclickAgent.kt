// Stand-in for the Umeng analytics SDK's MobclickAgent (not served by Maven Central): instead of
// sending to Umeng's cloud it keeps every event it is given, in order.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    /** One recorded event: its id and its parameters (empty for a bare event). */
    data class Event(val id: String, val params: Map<String, Any>)

    val events: MutableList<Event> = java.util.Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        events.add(Event(eventId, emptyMap()))
    }

    @JvmStatic
    fun onEventObject(context: Context, eventId: String, map: Map<String, Any>) {
        events.add(Event(eventId, HashMap(map)))
    }
}
