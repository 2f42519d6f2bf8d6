package core

import android.app.Application
import components.AppComponent
import components.ComponentHolder

/**
 * Application base in place of the one Hilt generates: it holds the application component that
 * EntryPoints and the activity component managers read.
 */
open class BaseApplication : Application(), ComponentHolder {
    /**
     * Built on first request, so the component does not exist until something asks for it.
     */
    private val component by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component
}
