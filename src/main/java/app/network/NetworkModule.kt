/*
 * Builds the Retrofit client and holds the interceptor that adds shared query parameters to every
 * request. createRetrofit chains ErrorResponseInterceptor, then CommonParamsInterceptor, then a
 * body logger when AppConfig.DEBUG_LOG is on, with 15-second timeouts. It points Retrofit at
 * AppConfig's server URL with a Gson converter. CommonParamsInterceptor reads device identifiers
 * from configStore, which ConfigStoreInitializer fetches lazily from App.instance the first time a
 * request passes through.
 */
package app.network

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.gson.Gson
import com.telvotor.identify.App
import com.telvotor.identify.R
import config.AppConfig
import app.util.CommonUtils
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.storage.IdentifyConfigStore

/*
 * 功能描述：网络模块，负责配置和提供网络相关的组件。
 * 包括Retrofit实例的创建和API服务的初始化。
 *
 * 主要功能：
 * 1. 创建Retrofit实例
 * 2. 初始化API服务
 * 3. 提供网络拦截器
 */
object NetworkModule {

    /**
     * 创建Retrofit实例
     * @param context 应用上下文
     * @return 配置好的Retrofit实例
     */
    @Suppress("UNCHECKED_CAST")
    fun createRetrofit(context: Context): Retrofit {
        // 配置OkHttpClient
        val okHttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            .addInterceptor(ErrorResponseInterceptor()) // 错误响应拦截器
            .addInterceptor(CommonParamsInterceptor(context)) // 通用参数拦截器
            .writeTimeout(15, TimeUnit.SECONDS) // 写入超时时间
            .connectTimeout(15, TimeUnit.SECONDS) // 连接超时时间
            .readTimeout(15, TimeUnit.SECONDS) // 读取超时时间

        // 添加日志拦截器（仅在调试模式下）
        if (AppConfig.DEBUG_LOG) {
            // The logger is added after CommonParamsInterceptor, so the request it logs already
            // carries the common query parameters. BODY level logs headers and bodies as well.
            val loggingInterceptor =
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
            okHttpBuilder.addInterceptor(loggingInterceptor)
        }

        // 构建OkHttpClient实例
        val okHttpClient = okHttpBuilder.build()

        // 组装Retrofit实例：基础URL、OkHttpClient、Gson转换器（Builder 自带内置转换器与默认调用适配器）
        val baseUrl: HttpUrl = "${AppConfig.serverUrl("https://service.example")}/".toHttpUrl() // API基础URL
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        val pathSegments = baseUrl.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        Objects.requireNonNull(okHttpClient, "client == null")
        val gson = Gson()
        // The built-in converter goes first, so it is consulted before Gson.
        // Both factory lists are wrapped as unmodifiable, so they cannot be changed after the
        // client is built.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson)) // 设置Gson转换器
            .build()
    }

    /**
     * API服务初始化器
     * 使用懒加载方式初始化，确保线程安全
     * 用于获取配置存储提供者
     */
    object ConfigStoreInitializer : () -> IdentifyConfigStore {
        /**
         * Resolves the store from App.instance on each call. The lazy delegate below runs it at
         * most once in its default synchronized mode, so concurrent first requests share one
         * instance.
         */
        override fun invoke(): IdentifyConfigStore {
            return app.entry.EntryPoints.getEntryPoint(
                App.instance,
                IdentifyConfigStore.StoreProvider::class.java
            )
                .get()
        }
    }

    /**
     * 获取API服务实例
     * 使用懒加载方式，首次访问时初始化
     */
    val configStore: IdentifyConfigStore by lazy(ConfigStoreInitializer)

    /**
     * 通用参数拦截器
     * 用于在所有请求中添加通用参数
     *
     * 主要功能：
     * 1. 添加设备信息
     * 2. 添加用户标识
     * 3. 添加渠道信息
     * 4. 添加版本信息
     */
    class CommonParamsInterceptor(val context: Context) : Interceptor {

        init {
            // 读取屏幕与设备信息（结果未被使用）
            val windowMgr = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowMgr.defaultDisplay
            val dm = DisplayMetrics()
            display.getMetrics(dm)
            dm.heightPixels.toString()
            dm.widthPixels.toString()
            dm.densityDpi.toString()
            val androidId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

        // Runs for each request, rewrites only its URL, and forwards the result down the chain.
        override fun intercept(chain: Interceptor.Chain): Response {
            // 获取原始请求
            val original: Request = chain.request()

            // 构建新的请求，添加通用参数
            val builder: HttpUrl.Builder = original.url.newBuilder()
                .scheme(original.url.scheme)
                .host(original.url.host)

            // 获取各种标识
            val tk = CommonUtils.getOaid(context)
            // The first request to reach this line triggers the lazy initialization of configStore.
            val imeiCode = configStore.imeiCode
            // Reading configStore here forces its lazy initialization on the first request, so
            // App.instance must already exist by then.
            val androidIdCode  = configStore.androidIdCode
            val physicalCode  = configStore.imeiNoMdCode
            val koidCode = configStore.koid

            // channel stays "organic" only when the metadata lookup below throws.
            var channel: String? = "organic"
            if (AppConfig.DEBUG_LOG) {
            }

            try {
                // 获取渠道信息
                val appInfo = if (Build.VERSION.SDK_INT >= 33) {
                    // API 33 and above use the ApplicationInfoFlags overload, while older versions
                    // use the int-flag overload.
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                    )
                } else {
                    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                }
                // A missing key makes getString return null, so channel becomes null. A null
                // metaData throws, is caught, and leaves "organic" in place.
                channel = appInfo.metaData.getString("app.build.channel")
            } catch (_: Exception) {
            }


            // 添加通用参数
            builder.addQueryParameter(
                "tk",
                tk
            )


            builder.addQueryParameter(
                "appvn",
                "100021"
            )


            builder.addQueryParameter(
                "pkg",
                "com.mimelio.measure"
            )


            // With a null value, OkHttp adds the name alone without "=value".
            builder.addQueryParameter("channel", channel)

            // imeiCode falls back to an empty string, so immd5 always has a value. The other
            // identifiers are passed exactly as read.
            builder.addQueryParameter("immd5", imeiCode ?: "")
            builder.addQueryParameter("anid", androidIdCode)
            builder.addQueryParameter("imnewmd5", physicalCode)
            builder.addQueryParameter("oaid", koidCode)
            // The language code comes from a string resource, so it follows the resource
            // qualifiers the device locale selects.
            builder.addQueryParameter("lang", context.getString(R.string.lang_code))

            // 构建新的请求
            val newRequest: Request = original.newBuilder()
                .method(original.method, original.body)
                .url(builder.build())
                .build()
            // The rebuilt request keeps the original method and body with the new URL, and that
            // rebuilt request is what the later interceptors and the network receive.
            return chain.proceed(newRequest)
        }
    }
}
