/*
 * Thin wrappers over Kotlin's standard array functions: copyInto for several element types, fill,
 * and joinTo or joinToString. Most forward their arguments as given; e fixes the destination
 * offset, f replaces arguments chosen by a bit mask, and i adds fixed brackets.
 */
@file:JvmName("ArraysKt")

package stdlib.collections

import java.io.IOException
import kotlin.SinceKotlin

/**
 * Copies indices startIndex until endIndex, end exclusive, into destination starting at
 * destinationOffset; out-of-range indices make copyInto throw.
 */
@SinceKotlin("1.3")
public fun IntArray.a(destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
public fun LongArray.b(destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
public fun Array<Any?>.c(
    destination: Array<Any?>,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
public fun ShortArray.d(
    destination: ShortArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Always writes at destination index 0; for example startIndex 2 and endIndex 5 copy three bytes
 * into destination[0..2].
 */
public fun ByteArray.e(destination: ByteArray, startIndex: Int, endIndex: Int) {
    copyInto(destination, 0, startIndex, endIndex)
}

// Each set bit of [extra] makes the matching copyInto argument take its default value instead
public fun Array<Any?>.f(
    destination: Array<Any?>,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
    extra: Int
) {
    // For example extra = 12 sets bits 4 and 8, so the whole array is copied to destinationOffset;
    // bit 1 is never checked.
    copyInto(
        destination,
        if ((extra and 2) != 0) 0 else destinationOffset,
        if ((extra and 4) != 0) 0 else startIndex,
        if ((extra and 8) != 0) size else endIndex
    )
}

public fun IntArray.g() {
    fill(0)
}

public fun Array<Any?>.h(element: Any?) {
    fill(element)
}

/**
 * Uses the default ", " separator inside angle brackets, so [1, 2] gives "<1, 2>"; a null
 * transform appends each element's string form.
 */
public fun Array<Any?>.i(buffer: StringBuilder, transform: Function1<Any?, CharSequence>?) {
    joinTo(buffer, prefix = "<", postfix = ">", transform = transform)
}

/**
 * Joins formatter's output for every byte with no separator.
 */
@Throws(IOException::class)

public fun ByteArray.j(formatter: (Byte) -> CharSequence): String = joinToString("", transform = formatter)
