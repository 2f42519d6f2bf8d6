/*
 * Dish recognition reply whose results give a name, a calorie value kept as text, whether a
 * calorie value exists, and reference details.
 */
package com.telvotor.identify.main.network.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DishesClassifyResponse : ClassifyResponse() {
    @SerializedName("result")
    var objectList: List<DishesResult>? = null

    @Keep
    class DishesResult {
        @SerializedName("name")
        var objName: String? = null

        @SerializedName("calorie")
        var calorie: String? = null

        /**
         * Read from "probability" but named objScore, like the score field in the other result
         * types.
         */
        @SerializedName("probability")
        var objScore = 0f

        @SerializedName("has_calorie")
        var hasCalorie = false

        @SerializedName("baike_info")
        var baikeInfo: BaikeInfo? = null
    }
}
