/*
 * Reads a Double from a JSON number or numeric string, defaulting to 0.0 for null, blank,
 * unparsable or other tokens.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

// 适用于 Double 类型的适配器
class DoubleTypeAdapter : TypeAdapter<Double>() {
    override fun read(reader: JsonReader?): Double {

        when (reader?.peek()) {
            JsonToken.STRING -> {
                val text = reader.nextString()
                if (text.isNullOrBlank()) return 0.0
                return text.toDoubleOrNull() ?: 0.0
            }
            JsonToken.NUMBER -> return reader.nextDouble()
            // Null and skipped tokens are consumed before falling to 0.0, so the reader stays
            // positioned on the next value.
            JsonToken.NULL -> reader.nextNull()
            else -> reader?.skipValue()
        }
        return 0.0
    }

    override fun write(writer: JsonWriter?, value: Double?) {
        writer?.value(value)
    }
}
