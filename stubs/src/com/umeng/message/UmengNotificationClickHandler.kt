// Stand-in for the Umeng push SDK's UmengNotificationClickHandler (not served by Maven Central): a
// notification click handed to it goes to openActivity / dealWithCustomAction; the defaults do
// nothing more.
package com.umeng.message

import android.content.Context
import com.umeng.message.entity.UMessage

open class UmengNotificationClickHandler {
    open fun dealWithCustomAction(context: Context?, msg: UMessage?) {}

    open fun openActivity(context: Context?, msg: UMessage?) {}
}
