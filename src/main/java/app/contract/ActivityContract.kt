/*
 * Describes how an input becomes a launch Intent, and how the returned Intent and result code
 * become a typed output.
 */
package app.contract

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ActivityContract<I, O> {

    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? {
        return null
    }

    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    class SynchronousResult<T>(val value: T)

}
