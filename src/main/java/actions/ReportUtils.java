/*
 * Static helpers shared across the SDK. prefs points to the "report_ad_counter" preferences,
 * opened lazily by whichever caller needs them first; they hold the heartbeat time, per-event
 * flags, retry counters and saved configs. reportHeartbeat queues at most one xh_heartbeat event
 * per local calendar day. The other methods read streams and shell output, decide whether the
 * current process is the main one, and probe the device (system properties, su binaries, VPN,
 * accessibility services) for ReportState.buildRequestUrl.
 */
package actions;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUtils {

    /**
     * Cached process name; once it is set and non-empty, isMainProcess reuses it without asking
     * the system again.
     */
    public static String processName;

    /**
     * AnalyticsHolder.state.context must be set before the first lazy open.
     */
    public static SharedPreferences prefs;

    public static void reportHeartbeat() {

        if (prefs == null) {
            prefs = AnalyticsHolder.state.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }

        // 0 means no heartbeat has been sent yet.
        long lastHeartbeatTime = prefs.getLong("key_heartbeat_trigger_time", 0);

        long now = System.currentTimeMillis();

        if (AnalyticsHolder.state.debug) {
            Log.e("FunReportSdk", "check heartbeat");
        }

        // For example, if the last heartbeat was at 23:50 and it is now 00:05 the next day, the
        // day of year differs, so a heartbeat is queued.
        if (lastHeartbeatTime == 0 || !isSameDay(lastHeartbeatTime, now)) {

            if (prefs == null) {
                prefs = AnalyticsHolder.state.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
            }

            // The time is saved before queuing, so a second call on the same day returns without
            // queuing again.
            prefs.edit().putLong("key_heartbeat_trigger_time", now).apply();

            if (AnalyticsHolder.state.debug) {
                Log.e("FunReportSdk", "report heartbeat");
            }

            ReportScheduler.enqueueEvent("xh_heartbeat", now, null);
        }

    }

    /**
     * Compares era, year and day of year in the default time zone; the year is needed because day
     * 100 of two different years would otherwise match.
     */
    private static boolean isSameDay(long first, long second) {
        Calendar firstDay = Calendar.getInstance();
        firstDay.setTimeInMillis(first);
        Calendar secondDay = Calendar.getInstance();
        secondDay.setTimeInMillis(second);
        return firstDay.get(Calendar.ERA) == secondDay.get(Calendar.ERA)
                && firstDay.get(Calendar.YEAR) == secondDay.get(Calendar.YEAR)
                && firstDay.get(Calendar.DAY_OF_YEAR) == secondDay.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns null when nothing is saved, the value is empty, or it fails to parse as JSON.
     */
    public static InitConfig loadInitConfig() {
        if (prefs == null) {
            prefs = AnalyticsHolder.state.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        String config = prefs.getString("key_init_config", null);

        if (TextUtils.isEmpty(config)) {
            return null;
        }

        try {
            return InitConfig.fromJson(new JSONObject(config));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean hasEventHappened(String eventKey) {

        if (prefs == null) {
            prefs = AnalyticsHolder.state.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }

        // Flag keys are prefixed, so event "x" uses "key_event_happened_x"; a missing key reads as
        // false.
        return prefs.getBoolean("key_event_happened_" + eventKey, false);

    }

    public static void markEventHappened(String eventKey) {

        if (prefs == null) {
            prefs = AnalyticsHolder.state.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }

        prefs.edit().putBoolean("key_event_happened_" + eventKey, true).apply();

    }

    /**
     * Reads 512-byte chunks and stops after the first read that returns fewer than 512 bytes or
     * -1. The result is what was available at that point, which may not be the whole stream. Each
     * chunk is decoded with the default charset, and on an error the text read so far is returned.
     */
    public static String readStream(BufferedInputStream in) {
        final byte[] data = new byte[512];
        int len;
        StringBuilder sb = new StringBuilder();
        try {
            // 读到不满一个缓冲区时即停止
            do {
                len = in.read(data);
                if (len > 0) {
                    sb.append(new String(data, 0, len));
                }
            } while (len >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Writes the command to a "sh" process, then closes stdin so the shell exits. Output is read
     * through readStream before waiting for the shell; the rest of it and stderr are drained, so a
     * long output cannot fill a pipe and block the shell. Returns null on any failure.
     */
    public static String runShellCommand(String cmd) {
        BufferedOutputStream outputStream = null;
        BufferedInputStream inputStream = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            outputStream = new BufferedOutputStream(process.getOutputStream());
            inputStream = new BufferedInputStream(process.getInputStream());
            outputStream.write(cmd.getBytes());
            outputStream.write('\n');
            outputStream.flush();
            // Closing stdin gives the shell end of input, so it exits after running the command.
            outputStream.close();
            final InputStream errorStream = process.getErrorStream();
            // stderr is drained on its own thread, so a full stderr pipe cannot stall the shell
            // while stdout is read here.
            new Thread(() -> {
                try {
                    readStreamFully(errorStream);
                } catch (IOException e) {
                }
            }).start();
            String result = readStream(inputStream);
            // Drains whatever readStream left, so the shell is not blocked writing to stdout
            // before waitFor.
            readStreamFully(inputStream);
            process.waitFor();
            return result;
        } catch (Exception e) {
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    /**
     * Returns the enabled service names split on ':', so "a/.X:b/.Y" gives two items. The list is
     * empty when ACCESSIBILITY_ENABLED is not 1, the setting is null, or reading fails; getInt
     * without a default throws when the setting is missing, and the catch absorbs that.
     */
    public static ArrayList getEnabledAccessibilityServices(Context context) {

        ArrayList items = new ArrayList();
        try {
            int accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            final TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

            if (accessibilityEnabled == 1) {
                String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    mStringColonSplitter.setString(settingValue);
                    while (mStringColonSplitter.hasNext()) {
                        items.add(mStringColonSplitter.next());
                    }
                }
            }
        } catch (Exception e) {
        }
        return items;
    }

    /**
     * Resolves the current process name once and caches it in processName. It returns true when
     * the name is empty or does not start with the package name. Otherwise, a null suffix gives
     * true only for the package name itself, and a suffix gives true only for package + ":" +
     * suffix. For example, with package "com.a" and process "com.a:push", suffix "push" gives true
     * and a null suffix gives false.
     */
    public static boolean isMainProcess(Context application, String dynamicProcessSuffix) {
        String currentProcessName;
        //获取当前进程的名称
        if (TextUtils.isEmpty(processName)) {
            //获取当前进程的名称
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // 注意：获取当前进程的名称有可能获取不到
                // 通过系统服务AMS
                int pid = android.os.Process.myPid();
                ActivityManager mActivityManager = (ActivityManager)
                        application.getSystemService(Context.ACTIVITY_SERVICE);
                // Stays "unknown" if the service is missing or no entry matches this pid, which
                // then counts as the main process below.
                currentProcessName = "unknown";
                if (mActivityManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = mActivityManager.getRunningAppProcesses();
                    if (runningAppProcessInfos != null && !runningAppProcessInfos.isEmpty()) {
                        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                            if (appProcess.pid == pid) {
                                processName = appProcess.processName;
                                currentProcessName = processName;
                                break;
                            }
                        }
                    } else {
                        // An empty list falls back to the package name, which is not cached.
                        currentProcessName = application.getPackageName();
                    }
                }
            } else {
                // API 28 and later report the process name directly.
                processName = Application.getProcessName();
                currentProcessName = processName;
            }
        } else {
            currentProcessName = processName;
        }

        String packageName = application.getPackageName();

        if (TextUtils.isEmpty(currentProcessName) || !currentProcessName.startsWith(packageName)) {
            //如果当前的进程名对不上，按主进程处理
            return true;
        }

        //主进程
        if (dynamicProcessSuffix == null) {
            //获取不到后缀
            return packageName.equals(currentProcessName);
        }
        //动态进程
        return (packageName + ":" + dynamicProcessSuffix).equals(currentProcessName);

    }

    /**
     * Reads to the end of the stream in 4096-char chunks with the default charset. The stream is
     * not closed here, so the caller keeps ownership of it.
     */
    public static String readStreamFully(InputStream is) throws IOException {
        StringWriter sw = new StringWriter();
        Reader reader = new InputStreamReader(is);
        char[] buff = new char[4096];
        int c = 0;
        while (-1 != (c = reader.read(buff))) {
            sw.write(buff, 0, c);
        }
        return sw.toString();
    }

    /**
     * 系统属性
     */
    public static String getSystemPropertyOrNull(String property) {
        // Turns an empty value into null, so callers only need to test for null.
        String propertyValue = getSystemProperty(property);
        return TextUtils.isEmpty(propertyValue) ? null : propertyValue;
    }

    public static boolean isVpnActive(Context context) {
        // Below API 23, or when the service, active network or capabilities are missing, the
        // result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = androidx.core.content.ContextCompat.getSystemService(context, ConnectivityManager.class);
            if (cm != null) {
                Network activeNetwork = cm.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                    if (caps != null) {
                        return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    }
                }
            }
        }
        return false;
    }

    public static String getSystemProperty(String property) {
        String systemPropertyValue = null;
        try {
            // SystemProperties is a hidden class, so it is reached through reflection, and because
            // get is static it is invoked with null. Any failure gives null.
            systemPropertyValue = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class)
                    .invoke(null, property);
        } catch (Throwable t) {
            // ignore
        }
        return systemPropertyValue;
    }

    /**
     * Returns true as soon as any listed path exists; only existence is checked.
     */
    public static boolean checkSU() {
        File su;
        String[] locations = {
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
        };
        for (String location : locations) {
            su = new File(location);
            if (su.exists()) {
                return true;
            }
        }
        return false;
    }


    /**
     * True when an interface name contains "tun", "ppp" or "pptp", such as "tun0"; a
     * SocketException gives false.
     */
    public static boolean hasVpnInterface() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                List<NetworkInterface> interfaceList = Collections.list(interfaces);
                String name = "";
                for (NetworkInterface networkInterface : interfaceList) {
                    if (networkInterface.isUp()) {
                        // name changes only for interfaces that are up, so a down interface is
                        // tested with the name of the last up interface before it, or with "" if
                        // there was none.
                        name = networkInterface.getName();
                    }
                    if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                        return true;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }
}
