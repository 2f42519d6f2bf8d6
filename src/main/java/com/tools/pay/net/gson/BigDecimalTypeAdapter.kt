/*
 * Reads a BigDecimal from either a JSON number or a string, falling back to zero for null, blank,
 * unparsable or other token types.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

// 适用于 BigDecimal 类型的适配器
class BigDecimalTypeAdapter : TypeAdapter<BigDecimal>() {
    override fun read(reader: JsonReader?): BigDecimal {

        when (reader?.peek()) {
            JsonToken.STRING, JsonToken.NUMBER -> {
                // nextString returns a number token's literal text, so 0.10 keeps its scale; "abc"
                // or "" yields ZERO.
                val text = reader.nextString()
                if (text.isNullOrBlank()) return BigDecimal.ZERO
                return text.toBigDecimalOrNull() ?: BigDecimal.ZERO
            }
            JsonToken.NULL -> reader.nextNull()
            else -> reader?.skipValue()
        }
        return BigDecimal.ZERO
    }

    override fun write(writer: JsonWriter?, value: BigDecimal?) {
        writer?.value(value)
    }
}
