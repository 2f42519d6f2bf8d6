/*
 * One content entry of an article, either read from "contentList" or made by
 * ArticalPage.getDataList.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ArticleItem {
    /**
     * Defaults to 1 when JSON lacks "type", while getDataList sets 0 for the title item.
     */
    @SerializedName("type")
    var type = 1

    @SerializedName("content")
    var content: String? = null
}
