/*
 * Filters and de-duplicates analytics events before passing them to ReportScheduler. recordEvent
 * compares the package's install and update times to decide whether the app was upgraded. For
 * upgraded installs it queues a one-time upgrade marker and drops any event outside a fixed
 * allow-list. Other events are queued only when ReportUtils says they have not happened yet. The
 * configured app-code event also triggers xh_main, and the static state must be set first because
 * recordEvent reads its context.
 */
package actions;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public final class AnalyticsHolder {

    public static boolean started;
    /**
     * Must be assigned before recordEvent runs; it supplies the Context for the package lookup and
     * the debug flag that gates logging.
     */
    public static ReportState state;

    public static void recordEvent(String event, Map kv) {
        //先判断是否为老用户,老用户只上报部分事件
        boolean isUpgradeUser = false;
        try {
            PackageInfo pi = state.context.getPackageManager().getPackageInfo(state.context.getPackageName(), 0);
            if (state.debug) {
                Log.e("FunReportSdk", "isUpgradeUser firstInstallTime = " + pi.firstInstallTime);
                Log.e("FunReportSdk", "isUpgradeUser lastUpdateTime = " + pi.lastUpdateTime);
            }
            // A fresh install reports equal times, so any difference means the app was updated;
            // for example first 1000 and last 5000 makes this true.
            isUpgradeUser = pi.firstInstallTime != pi.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, isUpgradeUser stays false and the event is handled as for a
            // fresh install.
            e.printStackTrace();
        }

        if(isUpgradeUser){
            boolean happened = ReportUtils.hasEventHappened("xh_is_upgrade_user");
            if(!happened){
                // Marked before enqueueing so a later call sees it as happened and the marker is
                // queued only once, with no key-value map.
                ReportUtils.markEventHappened("xh_is_upgrade_user");
                ReportScheduler.enqueueEvent("xh_is_upgrade_user", System.currentTimeMillis(), null);
            }
        }
        // Allow-list of events that upgraded installs still report; xh_main is included so the
        // app-code follow-up below also gets through for them.
        boolean isEventUseful = TextUtils.equals(event, "xh_alive") || TextUtils.equals(event, "xh_start") || TextUtils.equals(event, "xh_device") || TextUtils.equals(event, "xh_heartbeat")||TextUtils.equals(event, "xh_png_level")||TextUtils.equals(event, "xh_main")
                ||TextUtils.equals(event, "xh_is_ibu")
                ||TextUtils.equals(event, "xh_is_db_mode")
                ||TextUtils.equals(event, "xh_is_debugger_cond")
                ||TextUtils.equals(event, "xh_is_plugged_usb")
                ||TextUtils.equals(event, "xh_is_root")
                ||TextUtils.equals(event, "xh_is_xposed_ext")
                ||TextUtils.equals(event, "xh_maybe_emulator")
                ||TextUtils.equals(event, "xh_is_emulator")
                ||TextUtils.equals(event, "xh_is_acb_enabled")
                ||TextUtils.equals(event, "xh_is_vpn2")
                ||TextUtils.equals(event, "xh_is_vpn")
                ||TextUtils.equals(event, "xh_is_development_enabled")
                ||TextUtils.equals(event, "xh_is_adb_enabled")
                ||TextUtils.equals(event, "xh_is_upgrade_user")
                ||TextUtils.equals(event, "xh_ubc")
                ;
        if (isUpgradeUser && !isEventUseful) {
            if(state.debug) {
                Log.e("FunReportSdk", "onEvent isUpgradeUser return");
            }
            return;
        }
        // 防重
        if (!ReportUtils.hasEventHappened(event)) {
            // Marking comes before enqueueing, so a repeat of the same event, including the
            // recursive call below, is skipped by the check above.
            ReportUtils.markEventHappened(event);
            long tst = System.currentTimeMillis();
            ReportScheduler.enqueueEvent(event, tst, kv);

            InitConfig initConfig = ReportUtils.loadInitConfig();
            if(initConfig!=null){
                if (TextUtils.equals(event, initConfig.appCode)) {
                    // Recursion ends because xh_main is marked on its first pass; if appCode is
                    // itself xh_main, the nested call finds it already marked and does nothing.
                    recordEvent("xh_main", null);
                }
            }
        }
    }
}
