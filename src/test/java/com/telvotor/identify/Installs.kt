package com.telvotor.identify

import org.robolectric.RuntimeEnvironment
import app.storage.IdentifyConfigStore
import stubserver.StubServer

/**
 * Test set-up for the app's process-wide state: each test starts as a fresh install, with the local
 * stand-in server behind every base URL.
 */
object Installs {
    val store: IdentifyConfigStore
        get() = IdentifyConfigStore.PROVIDER.getInstance(RuntimeEnvironment.getApplication())

    fun startServer(): StubServer = StubServer.start(0).also { System.setProperty("app.server", it.url()) }

    fun stopServer(server: StubServer) {
        System.clearProperty("app.server")
        server.stop()
    }

    /** A new install; with [consented] the user agreed on an earlier start, and App's init has run. */
    fun fresh(consented: Boolean) {
        // commit() is synchronous, so the store is empty before init can run.
        store.getPreferences().edit().clear().commit()
        // The initializer runs only once per process; resetting its private flag by reflection
        // lets init run again for this test.
        AppInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }
            .setBoolean(AppInitializer.instance.value, false)
        if (consented) {
            store.putBoolean(store.privacyKey, true)
            AppInitializer.instance.value.init()
        }
    }
}
