/*
 * Reference details attached to a recognition result, with a link, a description and an image
 * address, each possibly null.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BaikeInfo {
    @SerializedName("baike_url")
    var baikeUrl: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("image_url")
    var imageUrl: String? = null
}
