/*
 * Base of the server replies that carry a "ret" status code and a server timestamp.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class BaseResponse {
    /**
     * The private setters leave these fields for Gson to fill by reflection.
     */
    @SerializedName("ret")
    var code = 0
        private set

    @SerializedName("serverTime")
    var serverTime: Long = 0
        private set

    /**
     * Only code 200 counts; a reply without "ret" keeps 0 and returns false.
     */
    fun isSuccess(): Boolean {
        return 200 == code
    }
}
