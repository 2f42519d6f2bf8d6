/*
 * Reads a Long from a JSON number or integer string, defaulting to 0 for null, blank, fractional
 * or out-of-range input.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

// 适用于 Long 类型的适配器
class LongTypeAdapter : TypeAdapter<Long>() {
    override fun read(reader: JsonReader?): Long {

        when (reader?.peek()) {
            JsonToken.STRING -> {
                val text = reader.nextString()
                if (text.isNullOrBlank()) return 0
                // "9223372036854775808" is one past Long.MAX_VALUE, so toLongOrNull returns null
                // and the result is 0.
                return text.toLongOrNull() ?: 0
            }
            JsonToken.NUMBER -> {
                return try {
                    reader.nextLong()
                } catch (e: Throwable) {
                    // The failed nextLong leaves the token pending, so nextDouble consumes it; 1.5
                    // reads as 0.
                    reader.nextDouble() // 跳过无法按长整数读取的数值
                    0
                }
            }
            JsonToken.NULL -> reader.nextNull()
            else -> reader?.skipValue()
        }

        return 0L
    }

    override fun write(writer: JsonWriter?, value: Long?) {
        writer?.value(value)
    }
}
