/*
 * Finishes the activity it was built with on each click, whatever the clicked view.
 */
package listener

import android.app.Activity
import android.view.View

/**
 * 返回按钮：关闭页面
 */
class BackClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
