/*
 * Wraps an ArticalPage under "result", so callers check isSuccess() from BaseResponse before
 * reading it.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ArticleDetailResponse : BaseResponse() {
    @SerializedName("result")
    var result: ArticalPage? = null
}
