package actions;

import android.content.Context;

/**
 * Holds the shared SDK settings that every helper reads through AnalyticsHolder.state.
 */
public final class ReportState {
    public String appName;
    public Context context;
    public String appVersion;
    public boolean reportEnabled;
    public boolean debug;
    public boolean initialized;
}
