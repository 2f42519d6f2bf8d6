/*
 * Publishes the application object to a static field, notifies analytics reporters, then runs the
 * shared startup initializer.
 */
package com.telvotor.identify

import analytics.Analytics
import android.app.Application
import core.BaseApplication

class App : BaseApplication() {
    companion object AppInstance {
        lateinit var instance: Application
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        val init = AppInitializer.instance.value
        Analytics.reporters().forEach {
            it?.onCreate(AppInstance.instance.applicationContext)
        }
        init.init()
    }


}
