/*
 * Reads an Int from a JSON number or integer string, defaulting to 0 for null, blank, fractional
 * or out-of-range input.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

// 适用于 Int 类型的适配器
class IntTypeAdapter : TypeAdapter<Int>() {
    override fun read(reader: JsonReader?): Int {

        when (reader?.peek()) {
            JsonToken.STRING -> {
                val text = reader.nextString()
                if (text.isNullOrBlank()) return 0
                // toIntOrNull rejects decimals, so "4.2" gives 0.
                return text.toIntOrNull() ?: 0
            }
            JsonToken.NUMBER -> {
                return try {
                    reader.nextInt()
                } catch (e: Throwable) {
                    // nextInt throws for 4.2 or 3000000000 but leaves the token pending;
                    // nextDouble consumes it so reading continues at the next value.
                    reader.nextDouble() // 跳过无法按整数读取的数值
                    0
                }
            }
            JsonToken.NULL -> reader.nextNull()
            else -> reader?.skipValue()
        }

        return 0
    }

    override fun write(writer: JsonWriter?, value: Int?) {
        writer?.value(value)
    }
}
