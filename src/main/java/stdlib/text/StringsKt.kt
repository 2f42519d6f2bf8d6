@file:JvmName("StringsKt")

package stdlib.text

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin

/**
 * Returns a substring after the specified string [delimiter].
 */
public fun String.A(delimiter: String): String {
    return substringAfter(delimiter)
}

/**
 * Returns the text after the last dot, or an empty string when there is no dot; for "a.b.txt" this
 * gives "txt".
 */
public fun String.B(): String {
    return substringAfterLast('.', "")
}

/**
 * With no dot this returns the whole string, unlike B; for "a.b.txt" it gives "txt".
 */
public fun String.C(): String {
    return substringAfterLast(delimiter = '.')
}

/**
 * Returns a substring before the last occurrence of ".".
 */
public fun String.D(): String {
    return substringBeforeLast(".")
}


/**
 * Strips leading whitespace up to and including the "|" margin on each line and drops a blank
 * first and last line.
 */
public fun String.E(): String {
    return trimMargin()
}
@SinceKotlin("1.4")
public fun CharArray.a(offset: Int): String {
    // The end is fixed at 8, so the array must hold at least 8 chars and offset must be 8 or less;
    // for offset 3 this gives 5 chars.
    return concatToString(startIndex = offset, endIndex = 8)
}


/**
 * Returns `true` if this char sequence contains the specified [char] as an element.
 */
public fun CharSequence.b(char: Char): Boolean {
    return contains(char)
}


/**
 * Returns `true` if this char sequence contains the specified [string] as a substring.
 */
public fun CharSequence.c(string: String): Boolean {
    return contains(string )
}

/**
 * An empty string stays empty instead of throwing.
 */
public fun String.d(): String {
    return drop(1)
}


/**
 * Returns `true` if this char sequence ends with the specified [char].
 */
public fun CharSequence.e(char: Char): Boolean {
    return endsWith(char)
}

/**
 * Returns `true` if this string ends with the specified suffix.
 */
public fun String.f(suffix: String): Boolean = this.endsWith(suffix)


/**
 * Compares this string with the specified [other] string for equality, ignoring case difference.
 */
public fun String.g(other: String ): Boolean =
    this.equals(other, true)

/**
 * Returns the index within this string of the first occurrence of the specified [char], starting from the specified [startIndex].
 * A set second bit of [defaultMask] searches from the start instead.
 */
public fun CharSequence.h(char: Char, startIndex: Int, defaultMask: Int): Int = indexOf(char, if ((defaultMask and 2) != 0) 0 else startIndex)

/**
 * Returns the index within this string of the first occurrence of the specified [string], starting from the specified [startIndex].
 * A set second bit of [defaultMask] searches from the start instead.
 */
public fun CharSequence.i(string: String, startIndex: Int, defaultMask: Int): Int = indexOf(string, if ((defaultMask and 2) != 0) 0 else startIndex)


/**
 * Returns the index within this string of the last occurrence of the specified [char], searching backward starting at the specified [startIndex].
 * A set second bit of [defaultMask] searches from the end instead.
 */
public fun CharSequence.j(char: Char, startIndex: Int, defaultMask: Int): Int = lastIndexOf(char, if ((defaultMask and 2) != 0) lastIndex else startIndex)

/**
 * Left-pads this string to the given [length] with '0' characters.
 *
 * If the string is already equal to or longer than the requested length, returns the original string.
 */
public fun String.k(length: Int): String = this.padStart(length,'0')

/**
 * Compares length chars from startIndex with the start of "Infinity", ignoring case; a length over
 * 8 or a range past the end returns false.
 */
public fun String.l(startIndex: Int, length: Int): Boolean {
    return regionMatches(startIndex, "Infinity", 0, length, true)
}
/**
 * Returns `true` if the specified range of this string matches the substring of the specified string starting from an [otherOffset].
 * Character case is not ignored.
 *
 * @param startIndex the start offset of the range in this string.
 * @param otherOffset the start offset of the range in the [other] string.
 * @param length the length of the range to compare.
 *
 */

public fun String.m(startIndex: Int, other: String, otherOffset: Int, length: Int): Boolean {
    return regionMatches(startIndex, other, otherOffset, length)
}



public fun String.n(prefix: String): String {
    return removePrefix(prefix)
}

/**
 * Returns this string with the "Client" suffix removed, if this string ends with it.
 *
 * Otherwise, returns this string unchanged.
 */
public fun String.o(): String {
    return removeSuffix("Client")
}

/**
 * Returns this string with the surrounding double quotes removed if it both starts and ends with one. Otherwise, returns this string unchanged.
 */
public fun String.p(): String {
    return removeSurrounding("\"")
}

/**
 * Returns a string containing this char sequence repeated [count] times.
 *
 * @throws IllegalArgumentException if [count] is negative.
 */
public fun String.q(count: Int): String {
    return this.repeat(count)
}




/**
 * Returns new string with all occurrences of [oldChar] replaced with [newChar].
 * Character case is not ignored.
 *
 */
public fun String.r(oldChar: Char, newChar: Char): String {
    return replace(oldChar, newChar)
}

/**
 * Returns new string with all occurrences of [oldValue] replaced with [newValue].
 * Character case is not ignored.
 *
 */
public fun String.s(oldValue: String, newValue: String): String {
    return replace(oldValue, newValue)
}


/**
 * Splits this char sequence to a list of strings around the given [delimiters].
 *
 * @param delimiters One or more characters to be used as delimiters.
 */
public fun CharSequence.t(vararg delimiters: Char): List<String> {
    return split(*delimiters)
}

/**
 * Returns `true` if this string starts with the specified [prefix], ignoring character case.
 *
 */
public fun String.u(prefix: String): Boolean {
    return startsWith(prefix, true)
}

/**
 * Returns `true` if the substring of this string starting at [startIndex] starts with the specified [prefix], ignoring character case.
 *
 * @param startIndex the start index of the substring to match
 *
 */
public fun String.v(prefix: String, startIndex: Int): Boolean {
    return startsWith(prefix, startIndex, true)
}
/**
 * Checks only the first char; an empty sequence returns false.
 */
public fun CharSequence.w(): Boolean {
    return startsWith('-')
}
public fun String.x(prefix: String): Boolean = this.startsWith(prefix)

/**
 * A startIndex outside the string returns false rather than throwing.
 */
public fun String.y(prefix: String, startIndex: Int): Boolean = this.startsWith(prefix, startIndex)

/**
 * Returns a substring after the specified character [delimiter].
 *
 */
public infix fun String.z(delimiter: Char): String {
    // With no delimiter the whole string is returned.
    return substringAfter(delimiter)
}
