/*
 * Unwraps ContextWrappers to find an Activity, which counts as ready unless it is finishing or
 * destroyed.
 */
package app.checks

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * 检查 context 能否显示弹窗: 所在的 Activity 没有结束或销毁.
 */
object ContextChecks {

    fun isReady(context: Context): Boolean {
        var ctx = context
        while (ctx !is Activity && ctx is ContextWrapper) {
            ctx = ctx.baseContext
        }
        // When no Activity is found, as with the application context, the result is ready.
        return ctx !is Activity || (!ctx.isFinishing && !ctx.isDestroyed)
    }
}
