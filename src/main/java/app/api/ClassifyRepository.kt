/*
 * Declares the HTTP calls of the identify service; Retrofit builds the implementation, and each
 * suspend function is one request whose reply is converted to the declared response type. The
 * classify calls post a form with the access token and the image, and all except classifyMulti and
 * classifyFruit also send baike_num. Retrofit leaves a null token or image out of the form instead
 * of sending it empty. fetchAccessToken, getPlantHelp and getArticleDetail are plain GETs, and
 * uploadEvent posts its map as the body with ts and sign in the query. Paths are relative, so they
 * resolve against the base URL of the Retrofit instance.
 */
package app.api

import com.telvotor.identify.main.network.api.response.AccessTokenResponse
import com.telvotor.identify.main.network.api.response.ArticleDetailResponse
import com.telvotor.identify.main.network.api.response.BaseResponse
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.DishesClassifyResponse
import com.telvotor.identify.main.network.api.response.ObjectClassifyResponse
import com.telvotor.identify.main.network.api.response.PlantHelpResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 识别服务接口（Retrofit），由 NetworkModule.createRetrofit 创建。
 * 识别接口都以表单提交 access_token 与 base64 图片，num 为返回的结果/百科条数。
 */
@JvmSuppressWildcards
interface ClassifyRepository {

    /**
     * Must be called from a coroutine; a non-2xx reply makes the call throw HttpException instead
     * of returning a response.
     */
    @GET("api/token")
    suspend fun fetchAccessToken(): AccessTokenResponse

    // 通用物体识别（menu 0）
    @FormUrlEncoded
    @POST("classify/object")
    suspend fun classifyObject(
        @Field("access_token") accessToken: String?,
        @Field("image") image: String?,
        @Field("baike_num") num: Int
    ): ObjectClassifyResponse

    // 多物体计数（menu 1），结果带 location
    @FormUrlEncoded
    @POST("classify/multi")
    suspend fun classifyMulti(
        @Field("access_token") accessToken: String?,
        @Field("image") image: String?
    ): CommonClassifyResponse

    // 果蔬（menu 2）
    @FormUrlEncoded
    @POST("classify/fruit")
    suspend fun classifyFruit(
        @Field("access_token") accessToken: String?,
        @Field("image") image: String?
    ): CommonClassifyResponse

    // 动物（menu 3）
    @FormUrlEncoded
    @POST("classify/animal")
    suspend fun classifyAnimal(
        @Field("access_token") accessToken: String?,
        @Field("image") image: String?,
        @Field("baike_num") num: Int
    ): CommonClassifyResponse

    // 植物（menu 4）
    @FormUrlEncoded
    @POST("classify/plant")
    suspend fun classifyPlant(
        @Field("access_token") accessToken: String?,
        @Field("image") image: String?,
        @Field("baike_num") num: Int
    ): CommonClassifyResponse

    // 菜品（menu 5），带卡路里
    @FormUrlEncoded
    @POST("classify/dish")
    suspend fun classifyDish(
        @Field("access_token") accessToken: String?,
        @Field("image") image: String?,
        @Field("baike_num") num: Int
    ): DishesClassifyResponse

    /**
     * Sends no parameters or paging arguments.
     */
    @GET("api/plant/help")
    suspend fun getPlantHelp(): PlantHelpResponse

    /**
     * id goes into the query string, so id 42 requests api/plant/article?id=42.
     */
    @GET("api/plant/article")
    suspend fun getArticleDetail(@Query("id") id: Long): ArticleDetailResponse

    // 大数据事件上报，ts 与 signature 供服务端校验
    @POST("api/event/upload")
    suspend fun uploadEvent(
        @Query("ts") ts: Long,
        @Query("sign") signature: String,
        @Body params: Map<String, Any>
    ): BaseResponse
}
