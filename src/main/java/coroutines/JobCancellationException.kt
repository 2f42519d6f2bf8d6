/*
 * A cancellation exception that keeps a reference to its job and chains an optional cause. It
 * skips stack capture, and its equality and hash use message, job and cause.
 */
package coroutines

import java.util.concurrent.CancellationException
import kotlin.jvm.JvmField
import kotlin.jvm.Transient

class JobCancellationException(
    message: String?,
    cause: Throwable?,
    job: Job
) : CancellationException(message) {
    @JvmField
    @Transient
    val job: Job = job
    init {
        if (cause != null) {
            initCause(cause)
        }
    }
    override fun equals(other: Any?): Boolean {
        return other === this ||
                other is JobCancellationException
                && other.message == message
                && other.job == job
                && other.cause == cause
    }

    /**
     * Leaves the stack trace empty instead of capturing one.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
    override fun hashCode(): Int {
        // Combines the same three values that equals compares, so equal instances hash alike.
        return 31 * (31 * message!!.hashCode() + job.hashCode()) + (cause?.hashCode() ?: 0)
    }
    override fun toString(): String {
        return "${super.toString()}; job=$job"
    }
}
