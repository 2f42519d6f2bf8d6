/*
 * Reply listing help articles with id, title, summary and cover image under "result", checked
 * through BaseResponse.isSuccess.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PlantHelpResponse : BaseResponse() {
    @SerializedName("result")
    var result: List<Article>? = null

    @Keep
    class Article {
        @SerializedName("id")
        var id = -1L

        @SerializedName("title")
        var title: String? = null

        @SerializedName("summary")
        var summary: String? = null

        @SerializedName("coverImageUrl")
        var cover: String? = null
    }
}
