package com.tools.pay

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.umeng.message.entity.UMessage
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import model.ApiResponse
import model.MessageItem
import model.PageData
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion
import app.pay.sdk.GsonHolder
import app.pay.sdk.CommonParamsInterceptor
import app.pay.sdk.PayEnvironment
import app.pay.sdk.PaySdk
import app.pay.sdk.toJsonBody
import config.AppConfig

object PayPush {
    
    val client by lazy {
        val connectionSpec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .allEnabledCipherSuites()
            .build()

        val clearTextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT)
            .build()

        OkHttpClient.Builder()
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(connectionSpec, clearTextSpec))
            .addInterceptor(CommonParamsInterceptor())
            .build()
    }
    
    val baseUrl: String get() {
        return if (PaySdk.getPayConfig().environment == PayEnvironment.TEST) {
            AppConfig.serverUrl("http://203.0.113.16:8080")
        } else {
            AppConfig.serverUrl("https://api.example")
        }
    }
    
    var lastTimestamp: Long = 0
    var commonParams: String = ""

    /**
     * 获取通知详情
     * @param noticeId 通知ID
     * @return 通知详情
     */
    suspend fun getNotice(noticeId: String): MessageItem? = suspendCancellableCoroutine { continuation ->
        val url = "$baseUrl/api/notice/get?$commonParams&noticeId=$noticeId"
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(null)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val json = if (response.isSuccessful) {
                        response.body?.string().orEmpty()
                    } else ""
                    response.close()

                    if (json.isEmpty()) throw IOException("no data")

                    val gson = GsonHolder.gson
                    val type = object : TypeToken<ApiResponse<MessageItem>>() {}.type
                    val result = gson.fromJson<ApiResponse<MessageItem>>(json, type)

                    continuation.resume(result?.data)
                } catch (e: Throwable) {
                    continuation.resume(null)
                }
            }
        })
    }
    
    /**
     * 获取通知列表
     * @param curPage 当前页
     * @param pageSize 每页数量
     * @return 通知列表
     */
    suspend fun listNotices(
        curPage: Int,
        pageSize: Int
    ): List<MessageItem> = suspendCancellableCoroutine { continuation ->
        // 重置时间戳（第一页时）
        if (curPage == 1) {
            lastTimestamp = 0
        }
        
        val url = buildString {
            append("$baseUrl/api/notice/list?")
            append("$commonParams&curPage=$curPage&pageSize=$pageSize")
            if (lastTimestamp > 0) {
                append("&ts=$lastTimestamp")
            }
        }
        
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(emptyList())
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val json = if (response.isSuccessful) {
                        response.body?.string().orEmpty()
                    } else ""
                    response.close()

                    if (json.isEmpty()) throw IOException("no data")

                    val gson = GsonHolder.gson
                    val type = object : TypeToken<ApiResponse<PageData<List<MessageItem>>>>() {}.type
                    val result = gson.fromJson<ApiResponse<PageData<List<MessageItem>>>>(json, type)

                    // 更新时间戳
                    lastTimestamp = result?.ts ?: 0

                    continuation.resume(result?.data?.data ?: emptyList())
                } catch (e: Throwable) {
                    continuation.resume(emptyList())
                }
            }
        })
    }
    
    /**
     * 获取未读数量
     * @return 未读消息数量
     */
    suspend fun getUnreadCount(): Int = suspendCancellableCoroutine { continuation ->
        val url = "$baseUrl/api/notice/count?$commonParams"
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(0)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val json = if (response.isSuccessful) {
                        response.body?.string().orEmpty()
                    } else ""
                    response.close()

                    if (json.isEmpty()) throw IOException("no data")

                    val gson = GsonHolder.gson
                    val type = object : TypeToken<JsonObject>() {}.type
                    val jsonObject = gson.fromJson<JsonObject>(json, type)

                    val unreadCount = jsonObject?.getAsJsonObject("result")
                        ?.get("unread")
                        ?.asInt ?: 0

                    continuation.resume(unreadCount)
                } catch (e: Throwable) {
                    continuation.resume(0)
                }
            }
        })
    }
    
    /**
     * 标记消息已读
     * @param noticeId 通知ID
     * @return 是否成功
     */
    suspend fun markAsRead(noticeId: String): Boolean = suspendCancellableCoroutine { continuation ->
        val url = "$baseUrl/api/notice/read?$commonParams"
        val body = mapOf("noticeId" to noticeId).toJsonBody()
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(false)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val json = if (response.isSuccessful) {
                        response.body?.string().orEmpty()
                    } else ""
                    response.close()

                    if (json.isEmpty()) throw IOException("no data")

                    val gson = GsonHolder.gson
                    val type = object : TypeToken<ApiResponse<Any>>() {}.type
                    val result = gson.fromJson<ApiResponse<Any>>(json, type)

                    continuation.resume(result?.code == 200)
                } catch (e: Throwable) {
                    continuation.resume(false)
                }
            }
        })
    }
    
    /**
     * 将 UMessage 转换为 MessageItem
     */
    fun fromUMessage(msg: UMessage): MessageItem {
        return MessageItem().apply {
            id = msg.extra?.get("noticeId") ?: ""
            title = msg.title
            content = msg.content
            type = 0
        }
    }

}
