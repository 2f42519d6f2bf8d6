// Stand-in for the Umeng push SDK's PushAgent (not served by Maven Central): registration hands this
// install's device token to the callback; the handlers set here receive a message or a click only
// when a run or test hands one to them.
package com.umeng.message

import android.content.Context
import com.umeng.message.api.UPushRegisterCallback
import java.util.UUID

class PushAgent private constructor(private val context: Context) {
    var notificationClickHandler: UmengNotificationClickHandler? = null
    var messageHandler: UmengMessageHandler? = null

    /** One device token per install, kept in the app's preferences. */
    fun register(callback: UPushRegisterCallback) {
        val prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE)
        val token = prefs.getString("device_token", null)
            ?: UUID.randomUUID().toString().replace("-", "").also {
                prefs.edit().putString("device_token", it).apply()
            }
        // Never fails, unlike the real SDK, which gets its token from Umeng's servers.
        callback.onSuccess(token)
    }

    companion object {
        private var instance: PushAgent? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PushAgent {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: PushAgent(app).also { instance = it }
        }
    }
}
