/*
 * Looks up a Hilt entry point for any Context by first taking its application context, then
 * walking down ContextWrapper base contexts until an Application is found.
 */
package app.entry

import android.app.Application
import android.content.Context
import android.content.ContextWrapper

object EntryPoints {
    // Resolves the entry point from the Application found behind the given context.
    @JvmStatic
    fun <T> getEntryPoint(context: Context, entryPoint: Class<T>): T {
        val resolvedApplicationContext = context.applicationContext
        val application = if (resolvedApplicationContext is Application) {
            resolvedApplicationContext
        } else {
            var current = resolvedApplicationContext
            // Reaching a non-wrapper before any Application throws, so the loop only ends with an
            // Application.
            do {
                if (current !is ContextWrapper) {
                    throw IllegalStateException(
                        "Could not find an Application in the given context: $resolvedApplicationContext"
                    )
                }
                current = current.baseContext
            } while (current !is Application)
            current
        }
        return dagger.hilt.EntryPoints.get(application, entryPoint)
    }
}
