// Stand-in for the Umeng push SDK's UmengMessageHandler (not served by Maven Central): a message
// handed to handleMessage is shown as a system notification.
package com.umeng.message

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.umeng.message.entity.UMessage

open class UmengMessageHandler {
    open fun handleMessage(context: Context?, msg: UMessage?) {
        dealWithNotificationMessage(context, msg)
    }

    open fun dealWithNotificationMessage(context: Context?, msg: UMessage?) {
        if (context == null || msg == null) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            )
            Notification.Builder(context, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION") Notification.Builder(context)
        }
        val notification = builder.setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(msg.title)
            .setContentText(msg.content)
            .setAutoCancel(true)
            .build()
        manager.notify(nextId++, notification)
    }

    private companion object {
        const val CHANNEL_ID = "upush_default"
        var nextId = 1
    }
}
