/*
 * Reads a Boolean from a JSON boolean, string or number, defaulting to false for null and other
 * tokens.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BooleanTypeAdapter : TypeAdapter<Boolean>() {
    override fun read(reader: JsonReader?): Boolean {

        when (reader?.peek()) {
            JsonToken.BOOLEAN -> return reader.nextBoolean()
            // toBoolean is true only for "true", ignoring case, so "1" or "yes" read as false.
            JsonToken.STRING -> return reader.nextString().toBoolean()
            JsonToken.NUMBER -> {
                // Nonzero integers such as 2 read as true.
                return reader.nextInt() != 0
            }

            JsonToken.NULL -> reader.nextNull()
            else -> reader?.skipValue()
        }
        return false
    }

    override fun write(writer: JsonWriter?, value: Boolean?) {
        writer?.value(value)
    }
}
