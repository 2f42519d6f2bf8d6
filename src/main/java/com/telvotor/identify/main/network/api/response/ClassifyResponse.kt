/*
 * Base of classification replies, holding the result count and the error code and message.
 */
package com.telvotor.identify.main.network.api.response

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ClassifyResponse {
    @SerializedName("result_num")
    var num: Long = 0

    @SerializedName("error_code")
    var errorCode: Long = 0

    @SerializedName("error_msg")
    var errorMsg: String? = null
    private var isSuccess = true
    /**
     * Success when the message is null or empty, or the code is 0; for example, code 17 with an
     * empty message still returns true.
     */
    fun isSuccess(): Boolean {
        return TextUtils.isEmpty(errorMsg) || errorCode == 0L
    }

    fun setSuccess(success: Boolean) {
        isSuccess = success
    }
}
