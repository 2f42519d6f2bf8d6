/*
 * Reads a Float from a JSON number or numeric string, defaulting to 0 for null, blank, unparsable
 * or other tokens.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

// 适用于 float 类型的适配器
class FloatTypeAdapter : TypeAdapter<Float>() {
    override fun read(reader: JsonReader?): Float {

        when (reader?.peek()) {
            JsonToken.STRING -> {
                val text = reader.nextString()
                if (text.isNullOrBlank()) return 0.0f
                return text.toFloatOrNull() ?: 0f
            }
            // Parsed as a double then narrowed, so a value like 1e40, beyond Float range, becomes
            // Infinity.
            JsonToken.NUMBER -> return reader.nextDouble().toFloat()
            JsonToken.NULL -> reader.nextNull()
            else -> reader?.skipValue()
        }
        return 0f
    }

    override fun write(writer: JsonWriter?, value: Float?) {
        writer?.value(value)
    }
}
