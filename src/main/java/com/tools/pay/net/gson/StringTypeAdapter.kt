/*
 * Reads a String from any scalar JSON token, defaulting to an empty string for null, objects and
 * arrays.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringTypeAdapter : TypeAdapter<String>() {
    override fun read(reader: JsonReader?): String {

        when (reader?.peek()) {
            JsonToken.STRING -> {
                return reader.nextString()
            }
            JsonToken.NUMBER -> {
                // nextString returns a number's literal text, so 1.50 stays "1.50" rather than
                // being reformatted.
                return reader.nextString()
            }
            JsonToken.BOOLEAN -> return reader.nextBoolean().toString()
            JsonToken.NULL -> reader.nextNull()
            else -> reader?.skipValue()
        }
        return ""
    }

    override fun write(writer: JsonWriter?, value: String?) {
        writer?.value(value)
    }
}
