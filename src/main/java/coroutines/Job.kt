/*
 * Declares a job contract as a coroutine context element found under JobKey, covering child
 * attachment, cancellation, joining, completion handlers and explicit start.
 */
package coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DisposableHandle

interface Job : CoroutineContext.Element {
    companion object {
        const val START_VALUE = 0
    }

    fun attachChild(child: Job): DisposableHandle
    val isActive: Boolean
    object JobKey : CoroutineContext.Key<Job>

    fun cancel(cause: CancellationException?)

    suspend fun join()

    fun invokeOnCompletion(
        onCancelling: Boolean = false,
        invokeImmediately: Boolean = true,
        handler: (Throwable?) -> Unit
    ): DisposableHandle

    fun start(): Boolean

    fun getCancellationException(): CancellationException

}
