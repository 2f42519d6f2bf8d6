/*
 * Instance fields hold the app context, name and version and the debug and report flags; static
 * fields cache device values shared by every call. buildRequestUrl gathers screen and build data,
 * hashed IMEI values, locale, operator, network type, app version, IDs, channel, install data,
 * Harmony OS version, the saved init config and environment checks into a map, then writes each
 * entry as key=value. channel and isHarmony are looked up on the first call and reused after that.
 * oaid and macAddress are sent as they were set, or as "" when empty.
 */
package actions;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import app.util.CommonUtils;
import app.util.DeviceInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the shared SDK settings that every helper reads through AnalyticsHolder.state.
 * 功能：定义上报状态处理工具，获得本地属性信息，Device信息等，并拼接好请求url
 */
public final class ReportState {
    public String appName;
    public Context context;
    public String appVersion;
    /**
     * Read by ReportScheduler: when false, events are still stored, but no flush is scheduled.
     */
    public boolean reportEnabled;
    /**
     * Gates most of the SDK's Log.e output.
     */
    public boolean debug;
    public boolean initialized;

    public static String oaid = "";
    /**
     * null means Harmony detection has not run yet; the first buildRequestUrl call sets it to true
     * or false.
     */
    public static Boolean isHarmony;
    public static String macAddress = "";
    /**
     * Filled from manifest meta-data on first use and kept for later calls.
     */
    public static String channel = "";

    /**
     * Appends device, app and environment fields to uri as a query string. A "?" is added unless
     * uri already has one, in which case the fields follow a "&". AnalyticsHolder.state must be
     * set before this is called, because several fields read its context, debug flag and appName.
     */
    public static String buildRequestUrl(Context ctx, String uri) {
        StringBuilder sb = new StringBuilder(uri);
        // For example, a uri ending in "?retryCount=3" gets "&" before the fields, while a uri
        // with no query gets "?".
        if (uri.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        // Because this is a HashMap, the order of fields in the URL is not fixed.
        HashMap<String, Object> kv = new HashMap<>();
        //设备屏幕尺寸
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        kv.put("w", dm.widthPixels);
        kv.put("h", dm.heightPixels);

        kv.put("model", Build.MODEL);
        kv.put("manu", Build.MANUFACTURER);
        kv.put("brand", Build.BRAND);
        kv.put("sysv", Build.VERSION.SDK_INT);

        // 获取IMEI
        String imei = CommonUtils.getDeviceId(ctx);

        String imeiNew = CommonUtils.getImei(ctx);
        if (AnalyticsHolder.state.debug) {
            Log.e("FunReportSdk", "getRequestParams imei = " + imei);
            Log.e("FunReportSdk", "getRequestParams imeiNew = " + imeiNew);
        }

        // Only MD5 hashes of the two IMEI values are sent, and an empty value is sent as "".
        kv.put("immd5", TextUtils.isEmpty(imei) ? "" : CommonUtils.md5(imei));
        kv.put("imnewmd5", TextUtils.isEmpty(imeiNew) ? "" : CommonUtils.md5(imeiNew));
        //客户端国家/地区
        String locale = Locale.getDefault().getCountry();
        kv.put("local", locale);
        //运营商MNC(国家移动代码),MCC(国家代码),用于标识一个移动运营商网络
        String operatorCode = "";
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getNetworkOperator returns the MCC followed by the MNC; any failure leaves "".
                operatorCode = tm.getNetworkOperator();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        kv.put("opcode", operatorCode);

        // Stays 0 without a TelephonyManager or a connection; API 24 and later use
        // getDataNetworkType.
        int netType = 0;
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && DeviceInfo.isNetworkConnected(ctx)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//24
                netType = telephonyManager.getDataNetworkType();
            } else {
                netType = telephonyManager.getNetworkType();
            }
        }
        kv.put("net", netType);
        //SDK版本号
        kv.put("sdkna", "3.3.7");
        //应用版本号
        String androidAppVid = "";
        // versionCode and versionName are fetched separately, so a failure leaves "" for that
        // field alone.
        try {
            androidAppVid = String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        kv.put("appv", androidAppVid);
        String androidAppVn = "";
        try {
            androidAppVn = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        kv.put("appvn", androidAppVn);
        //安卓id
        kv.put("anid", CommonUtils.getAndroidId(ctx));
        //app id
        kv.put("app", ctx.getPackageName());
        kv.put("oaid", TextUtils.isEmpty(oaid) ? "" : oaid);
        kv.put("mac", TextUtils.isEmpty(macAddress) ? "" : macAddress);

        kv.put("tk", AnalyticsHolder.state.appName);
        kv.put("plat", "android");

        // This runs until channel is non-empty. The "unknown" fallback covers both missing
        // meta-data and a failed lookup, and since it is not empty it is cached too.
        if (TextUtils.isEmpty(channel)) {
            String appBuildChannel = "unknown";
            try {
                ApplicationInfo applicationInfo = AnalyticsHolder.state.context.getPackageManager().getApplicationInfo(AnalyticsHolder.state.context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    appBuildChannel = applicationInfo.metaData.getString("app.build.channel", "unknown");
                    Log.e("FunReportSdk", "appBuildChannel = " + appBuildChannel);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            channel = appBuildChannel;
        }
        kv.put("channel", channel);

        //首次安装时间
        long installTime = 0;
        try {
            Context appContext = AnalyticsHolder.state.context;
            PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            installTime = pi.firstInstallTime;
            if (AnalyticsHolder.state.debug) {
                Log.e("FunReportSdk", "getFirstInstallTime firstInstallTime = " + pi.firstInstallTime);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        kv.put("fis", installTime);

        //安装商包名
        String installer = AnalyticsHolder.state.context.getPackageManager().getInstallerPackageName(AnalyticsHolder.state.context.getPackageName());
        // getInstallerPackageName may return null, which is sent as "".
        kv.put("installer", TextUtils.isEmpty(installer) ? "" : installer);
        //时间戳
        kv.put("ts", System.currentTimeMillis());

        // 统计是否为鸿蒙系统
        if (isHarmony == null) {
            // Any failure, such as the class being absent, sets false, so every path leaves
            // isHarmony non-null before it is unboxed below.
            try {
                Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
                Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
                isHarmony = osBrand != null && "Harmony".equalsIgnoreCase(osBrand.toString());
            } catch (Throwable e) {
                isHarmony = false;
            }
        }
        if (isHarmony) {
            String harmonyOsVC = "";
            try {
                Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
                Method get = SystemProperties.getDeclaredMethod("get", new Class[]{String.class});
                // Reads hw_sc.build.platform.version through the hidden SystemProperties.get;
                // null, empty or a failure gives "".
                harmonyOsVC = (String) get.invoke(SystemProperties, new Object[]{"hw_sc.build.platform.version"});
                if (TextUtils.isEmpty(harmonyOsVC)) {
                    harmonyOsVC = "";
                }
            } catch (Throwable e) {
                e.printStackTrace();
                harmonyOsVC = "";
            }
            kv.put("harmony_os_vc", harmonyOsVC);
        }

        // Comes from the config saved by InitConfigLoader, and when none is saved the four keys
        // are left out. "cid" carries config.channel, while "ad_cid" carries config.clientId.
        InitConfig config = ReportUtils.loadInitConfig();
        if (config != null) {
            kv.put("cid", TextUtils.isEmpty(config.channel) ? "" : config.channel);
            kv.put("ad_cpid", TextUtils.isEmpty(config.channelPartnerId) ? "" : config.channelPartnerId);
            kv.put("ad_aid", TextUtils.isEmpty(config.appId) ? "" : config.appId);
            kv.put("ad_cid", TextUtils.isEmpty(config.clientId) ? "" : config.clientId);
        }

        String accessToken = null;
        if (!TextUtils.isEmpty(accessToken)) {
            kv.put("accessToken", accessToken);
        }

        // ro.secure equal to "0" counts as rooted. A null or any other value leaves the decision
        // to checkSU().
        String strroot = ReportUtils.getSystemProperty("ro.secure");
        boolean isroot = false;
        if (strroot != null) {
            isroot = "0".equals(strroot);
        }
        // checkSU runs only when ro.secure has not already reported "0".
        isroot = isroot || ReportUtils.checkSU();

        kv.put("root", isroot);
        // vpn checks the active network's transport and vpn2 checks interface names, so the two
        // can differ.
        kv.put("vpn", ReportUtils.isVpnActive(AnalyticsHolder.state.context));
        kv.put("vpn2", ReportUtils.hasVpnInterface());

        //adb_enabled 是否开启USB调试 1：开启  0：不开启
        int adbEnabled = Settings.Secure.getInt(AnalyticsHolder.state.context.getContentResolver(),
                Settings.Global.ADB_ENABLED, 0);
        // The ADB setting is read with a default of 0, so a missing value gives false.
        kv.put("adb", (adbEnabled != 0));
        //无障碍服务开启
        List<String> accessibilityServices = ReportUtils.getEnabledAccessibilityServices(AnalyticsHolder.state.context);
        // The list is empty when accessibility is off or cannot be read, which gives false.
        kv.put("a11y", !accessibilityServices.isEmpty());

        for (Map.Entry<String, Object> entry : kv.entrySet()) {
            sb.append(entry.getKey()).append("=");
            Object value = entry.getValue();
            if(value instanceof  String){
                // Only String values are URI-encoded, so "A B" becomes "A%20B"; numbers and
                // booleans are appended as their toString.
                value = Uri.encode((String) value);
            }
            sb.append(value).append("&");
        }

        // kv always has entries, so this removes the "&" left after the last field.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
