// Stand-in for the Umeng common SDK's UMConfigure (not served by Maven Central): it keeps the keys,
// channel and switches the app hands it, so a run or test can see how the app configured Umeng.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    var appKey: String? = null
        private set
    var channel: String? = null
        private set
    var pushSecret: String? = null
        private set
    var logEnabled = false
        private set
    var preInitialized = false
        private set
    var initialized = false
        private set

    @JvmStatic
    fun preInit(context: Context, appKey: String?, channel: String?) {
        this.appKey = appKey
        this.channel = channel
        preInitialized = true
    }

    /**
     * deviceType is ignored here, unlike Umeng's init, which takes it as the device class.
     */
    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        this.appKey = appKey
        this.channel = channel
        this.pushSecret = pushSecret
        initialized = true
    }

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }
}
