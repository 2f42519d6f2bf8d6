package coroutines

import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app's own code names: background = IO, defaultScheduler = Default.
 */
object DispatcherHolder {
    /**
     * IO is for blocking file and network calls. Default is for CPU-bound work.
     */
    val background = Dispatchers.IO
    val defaultScheduler = Dispatchers.Default
}
