/*
 * Recognition reply whose results give a keyword, a score, a root class and reference details; the
 * error fields and isSuccess come from ClassifyResponse.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ObjectClassifyResponse : ClassifyResponse() {
    //结果
    @SerializedName("result")
    var objectList: List<ObjectResult>? = null

    @Keep
    class ObjectResult {
        // 识别结果名称
        @SerializedName("keyword")
        var objName: String? = null

        //置信度
        @SerializedName("score")
        var objScore = 0f

        //根节点
        @SerializedName("root")
        var objClass: String? = null

        //百科信息
        @SerializedName("baike_info")
        var baikeInfo: BaikeInfo? = null
    }
}
