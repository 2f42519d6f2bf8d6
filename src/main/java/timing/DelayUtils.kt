package timing

import kotlinx.coroutines.delay

object DelayUtils {
    /**
     * How long the splash stays up once start-up is done.
     */
    suspend fun splashDelay() {
        // Suspends without blocking the thread; cancelling the coroutine ends the wait early.
        delay(1000)
    }
}
