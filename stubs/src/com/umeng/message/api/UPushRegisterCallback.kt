// Stand-in for the Umeng push SDK's UPushRegisterCallback (not served by Maven Central).
package com.umeng.message.api

interface UPushRegisterCallback {
    fun onSuccess(deviceToken: String?)

    fun onFailure(errorCode: String?, errorDescription: String?)
}
