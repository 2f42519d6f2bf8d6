/*
 * Runs one-time startup setup, but only once the privacy policy is accepted. It stores device
 * identifiers in the config store when they are missing and configures the payment SDK. It then
 * resolves the process name; in the main process it starts first-open work and anti-fraud setup.
 * Next it builds push query parameters, pre-initializes the analytics and push SDK, and launches
 * push setup on a background dispatcher before configuring crash reporting. The singleton needs
 * App.onCreate to have set the application instance before first access. init may be called again
 * after consent; it returns early until consent is stored, and again once a run has finished.
 */
package com.telvotor.identify

import analytics.Analytics
import android.app.Application
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import antifraud.AntiFraudManager
import app.entry.EntryPoints
import app.pay.sdk.FirstOpenLambda
import app.pay.sdk.PayAppInfo
import app.pay.sdk.PayConfig
import app.pay.sdk.PayEnvironment
import app.pay.sdk.PayLog
import app.pay.sdk.PayManager
import app.pay.sdk.PayProcess
import app.pay.sdk.PaySdk
import app.pay.sdk.PushConfig
import app.pay.sdk.PushInit
import app.pay.sdk.PushListener
import app.pay.sdk.UIBridge
import app.storage.IdentifyConfigStore
import app.util.CommonUtils
import app.vip.AgreementLinkHandler
import app.vip.RenewEventLogger
import app.vip.RenewPushHandler
import app.vip.VipHelper
import app.wiring.ResultCallbackHandler
import com.tencent.bugly.crashreport.CrashReport
import com.tools.pay.PayPush
import com.umeng.commonsdk.UMConfigure
import config.AppConfig
import coroutines.DispatcherHolder
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Shared via the lazy instance, so the initialized flag covers every caller.
 */
class AppInitializer(private val app: Application) {
    companion object {
        /**
         * SYNCHRONIZED lazy, so concurrent first access builds one instance shared by App and the
         * consent path.
         */
        val instance: Lazy<AppInitializer> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                AppInitializer(
                    App.AppInstance.instance
                )
            }
    }

    /**
     * Set only as init's last step, so the early returns for missing consent leave it false and a
     * later call after consent does the full setup.
     */
    private var initialized = false

    /**
     * Resolved through EntryPoints on first use, which is separate from the
     * IdentifyConfigStore.getInstance lookup used for the consent check.
     */
    private val settings: Lazy<IdentifyConfigStore> = lazy {
        EntryPoints.getEntryPoint(
            App.AppInstance.instance,
            IdentifyConfigStore.StoreProvider::class.java
        ).get()
    }

    fun init() {
        if (initialized) {
            return
        }
        // A null store and an unaccepted policy both return here without marking the initializer
        // done.
        val instance = IdentifyConfigStore.getInstance(app.applicationContext)
        // 未同意隐私协议时不初始化
        if (instance == null || !instance.privacyAccepted) {
            return
        }

        Analytics.reporters().forEach {
            it?.onStart(App.AppInstance.instance.applicationContext)
        }
        // Only queued while no koid is stored; the handler is given this initializer.
        if (TextUtils.isEmpty(this.settings.value.koid)) {
            CommonUtils.submitTask(app.applicationContext, ResultCallbackHandler(3, this))
        }
        if (TextUtils.isEmpty(this.settings.value.imeiNoMdCode)) {
            val settings = settings.value // 获取 IdentifyConfigStore 实例
            val deviceId = CommonUtils.getImei(app.applicationContext)
            // When getImei returns null, the let yields null and null is passed to putString.
            val md5DeviceId = deviceId?.let { CommonUtils.md5(it) }
            settings.putString(settings.imeiNoMdKey, md5DeviceId)
        }

        if (TextUtils.isEmpty(this.settings.value.imeiCode)) {
            // 1. 获取 store
            val store = this.settings.value

            // 2. 取 deviceId
            val deviceId = CommonUtils.getDeviceId(app.applicationContext)

            // Same pattern as above, but the source is getDeviceId and the result goes under
            // imeiKey.
            val encrypted = deviceId?.let { CommonUtils.md5(it) }

            // 3. 存入
            store.putString(store.imeiKey, encrypted)
        }
        if (TextUtils.isEmpty(this.settings.value.androidIdCode)) {
            val store = settings.value
            val androidId = CommonUtils.getAndroidId(app.applicationContext)
            // Unlike the two identifiers above, the Android ID is stored unhashed.
            store.putString(store.androidIdKey, androidId)
        }

        VipHelper.renewCallback = RenewEventLogger
        val payConfig = PayConfig(
            AppConfig.DEBUG_LOG,
            PayEnvironment.DEFAULT,
            navigator = AgreementLinkHandler(app.applicationContext),
            uiBridge = UIBridge(null),
            pushConfig = PushConfig(RenewPushHandler(app.applicationContext))
        )

        // These SDK globals are set before the process and push steps below, which read
        // PayLog.enabled and PayProcess.
        PaySdk.appContext = app.applicationContext.applicationContext
        PayLog.enabled = payConfig.logEnable
        PaySdk.config = payConfig
        // The name is resolved only when not already set. API 28+ uses Application.getProcessName;
        // older versions call ActivityThread.currentProcessName by reflection and fall back to the
        // package name on any exception.
        if (TextUtils.isEmpty(PayProcess.processName)) {
            if (Build.VERSION.SDK_INT >= 28) {
                PayProcess.processName = Application.getProcessName()
            } else {
                try {
                    val activityThreadClass =
                        Class.forName("android.app.ActivityThread")
                    val getProcessName =
                        activityThreadClass.getDeclaredMethod("currentProcessName")
                    PayProcess.processName = getProcessName.invoke(null) as String?
                } catch (e: Exception) {
                    PayProcess.processName = app.applicationContext.packageName
                }
            }
        }
        Log.e("", "process name : " + PayProcess.processName)
        val currentProcessName = PayProcess.processName
        val packageName = app.applicationContext.packageName

        // 进程名不属于本包时按主进程处理
        val isMainProcess = if (!TextUtils.isEmpty(currentProcessName) &&
                currentProcessName!!.startsWith(packageName)) packageName == currentProcessName else true

        // With package "a.b", the name "a.b" is main and "a.b:push" is not, because it starts with
        // the package but differs; an empty name is treated as main.
        if (isMainProcess) {
            PayManager.scope.launch(block = FirstOpenLambda())
            // Anti-fraud setup runs only when the config enables it, and only in the main process.
            if (payConfig.initAntiFraud) AntiFraudManager.instance.init(
                app.applicationContext,
                CommonUtils.getAndroidId(app.applicationContext),
                CommonUtils.getOaid(app.applicationContext)
            )
        }

        val pushConfig: PushConfig? = payConfig.pushConfig
        if (pushConfig != null) {
            val appKey: String = pushConfig.appKey
            val messageSecret: String = pushConfig.messageSecret
            val pushMessageHandler: PushListener? = pushConfig.pushMessageHandler
            PayPush.apply {
                val tk = CommonUtils.getOaid(app.applicationContext)
                val appVn = PayAppInfo.appVersion(app.applicationContext)
                val lang = Locale.getDefault().language
                val pkg = app.applicationContext.packageName
                // Each value is URL-encoded separately before being joined into one query string.
                commonParams = "tk=${Uri.encode(tk)}" +
                        "&appvn=${Uri.encode(appVn)}" +
                        "&pkg=${Uri.encode(pkg)}" +
                        "&lang=${Uri.encode(lang)}"
            }
            // Any Throwable from the channel lookup, preInit or launching is swallowed; errors
            // thrown later inside PushInit are not caught here.
            try {
                val appChannel = PayAppInfo.channel(app.applicationContext)
                val context = app.applicationContext
                UMConfigure.preInit(context, appKey, appChannel)
                UMConfigure.setLogEnabled(PayLog.enabled)
                // PushInit runs on the background dispatcher in the app-wide scope, so init
                // returns without waiting for it.
                CommonUtils.appScope().launch(
                    DispatcherHolder.background,
                    block = PushInit(
                        app.applicationContext,
                        appKey,
                        appChannel,
                        messageSecret,
                        pushMessageHandler
                    )
                )
            } catch (e: Throwable) {
                // 推送初始化失败时忽略
            }
        }

        // Bugly reports to its own server; app.server redirects it like every other base URL.
        CrashReport.setServerUrl(AppConfig.serverUrl("https://android.bugly.qq.com/rqd/async"))
        CrashReport.initCrashReport(app.applicationContext, "YOUR_BUGLY_APP_ID", false)
        // Reached only if every step above returned normally; an exception earlier leaves the flag
        // false, and the next call repeats all steps.
        initialized = true
    }


    /**
     * Accessing the value triggers the lazy EntryPoints lookup on first call.
     */
    fun getSettings(): IdentifyConfigStore {
        return this.settings.value
    }

}
