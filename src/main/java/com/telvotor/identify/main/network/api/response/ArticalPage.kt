/*
 * Models one article, with a title and a list of content entries, and flattens them into a single
 * list that starts with the title. getDataList builds a fresh list on each call, so changes to the
 * returned list never reach the list field.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ArticalPage {
    @SerializedName("articleId")
    var articalId: Long = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("contentList")
    var list: List<ArticleItem>? = null

    /**
     * With two entries in contentList this returns three items, the title item with type 0 and
     * then both entries in order; a null contentList yields only the title item.
     */
    fun getDataList(): List<ArticleItem> {
        val list = ArrayList<ArticleItem>()
        val item = ArticleItem()
        item.type = 0
        item.content = title
        list.add(item)
        if (this.list != null) {
            list.addAll(this.list!!)
        }
        return list.toList()
    }
}
