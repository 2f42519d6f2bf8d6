/*
 * Immutable value for one stored event: row id, key, timestamp and extras, with extras taken from
 * a raw HashMap.
 */
package actions;

import java.util.HashMap;
import java.util.Map;

public final class ReportEvent {

    public final long id;

    public final String key;

    public final long timestamp;

    public final Map<String, Object> extras;

    public ReportEvent(long id, String key, long timestamp, HashMap extras) {
        this.id = id;
        this.key = key;
        this.timestamp = timestamp;
        this.extras = extras;
    }

}
