/*
 * Gson model for a token reply, where the token sits under "result" beside the shared "ret" and
 * "serverTime" fields from BaseResponse.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AccessTokenResponse : BaseResponse() {
    @SerializedName("result")
    var result: AccessToken? = null

    @Keep
    class AccessToken {
        @SerializedName("access_token")
        var token: String? = null

        /**
         * Stays 0 when "expires_in" is absent.
         */
        @SerializedName("expires_in")
        var expiresTime: Long = 0
    }
}
