/*
 * Thin wrapper over a private SharedPreferences file chosen by name. Values are read as strings,
 * and an absent or empty value comes back as "". Removals are staged on an editor that is kept
 * between calls, and nothing is saved until commitAndReload commits them and re-fetches the
 * preferences.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import android.text.TextUtils;

public final class PrefsStore {
    public String name = "";
    public SharedPreferences prefs = null;
    /**
     * Created on the first removeKey call and reused afterwards, so staged removals build up until
     * they are committed.
     */
    public SharedPreferences.Editor editor = null;
    public Context context = null;
    /**
     * Set to true in the constructor. commitAndReload writes the "t" timestamp only while this is
     * false.
     */
    public boolean ready = false;

    /**
     * 删除key
     *
     */
    public void removeKey(String key) {
        // Null or empty keys are ignored, as is the key "t", which commitAndReload uses for its
        // timestamp.
        if (!TextUtils.isEmpty(key) && !key.equals("t")) {
            if (editor == null) {
                if (prefs != null) {
                    editor = prefs.edit();
                }
            }
            if (editor != null) editor.remove(key);
        }
    }

    /**
     * @param name    prefs的名字
     */
    public PrefsStore(Context context, String name) {
        super();
        ready = true;
        this.name = name;
        this.context = context;
        // The file is opened in MODE_PRIVATE, so it is private to the app.
        prefs = this.context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        String value = "";
        if (null != prefs) {
            // A missing key falls back to "", and the empty check also turns a null result into
            // "".
            value = prefs.getString(key, "");
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
        }
        return value;
    }

    public void commitAndReload() {
        long time = System.currentTimeMillis();
        if (editor != null) {
            // Because the constructor sets ready to true, the timestamp is written only if ready
            // is cleared afterwards.
            if (!ready && prefs != null) {
                editor.putLong("t", time);
            }
            // commit saves synchronously. The editor is not cleared afterwards, so later removals
            // use the same editor.
            editor.commit();
        }
        if (null != prefs && null != context) {
            // Reloads the preferences under the same name, but only when both prefs and context
            // are set.
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }
}
