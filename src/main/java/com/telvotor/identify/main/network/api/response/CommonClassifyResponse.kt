/*
 * General recognition reply whose results each carry a name, a score, reference details and a box
 * marking where the object sits on the image.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommonClassifyResponse : ClassifyResponse() {
    @SerializedName("result")
    var objectList: List<ObjectResult>? = null

    @Keep
    class ObjectResult {
        @SerializedName("name")
        var objName: String? = null

        @SerializedName("location")
        var location: ObjectLocation? = null

        @SerializedName("score")
        var objScore = 0f

        @SerializedName("baike_info")
        var baikeInfo: BaikeInfo? = null
        var isDishes = false
        //图片上标记的位置信息
        @Keep
        class ObjectLocation {
            @SerializedName("width")
            var width = 0

            @SerializedName("top")
            var top = 0

            @SerializedName("left")
            var left = 0

            @SerializedName("height")
            var height = 0
        }
    }
}
