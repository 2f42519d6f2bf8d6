@file:JvmName("CollectionsKt")

package stdlib.collections

import java.util.ArrayList
import java.util.EnumSet
import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.sequences.Sequence

public fun MutableCollection<Any?>.a(elements: Iterable<Any?>) {
    addAll(elements)
}
public fun MutableCollection<Any?>.b(elements: Sequence<Any?>) {
    addAll(elements)
}
public fun MutableList<Any?>.c(elements: Array<out Any?>) {
    addAll(elements)
}

/**
 * The list must already be sorted by its natural order, or the result is undefined; a miss returns
 * minus the insertion point minus one.
 */
public fun <T : Comparable<T>> List<T?>.d(key: T?): Int {
    return binarySearch(key)
}

/**
 * Non-collections report 10 as a size guess, so callers can use this only as a capacity hint,
 * never as a true count.
 */
@PublishedApi
internal fun Iterable<Any?>.e(): Int = (this as? Collection<*>)?.size ?: 10

/**
 * Returns `true` if [element] is found in the collection.
 */
public fun Collection<Any?>.f(element: Any?): Boolean {
    return contains(element)
}


/**
 * Returns a list containing all elements except first [n] elements.
 *
 * @throws IllegalArgumentException if [n] is negative.
 */
public fun List<Any?>.g(n: Int): List<Any?> {
    return drop(n)
}


/**
 * Returns a list containing all elements except last single element.
 *
 */
public fun MutableList<Any?>.h(): List<Any?> {
    return dropLast(1)
}




/**
 * Returns a set containing all elements that are contained by both this list and the specified list.
 *
 */
public infix fun ArrayList<Any?>.i(other: ArrayList<Any?>): Set<Any?> {
    return intersect(other)
}


/**
 * Returns the same buffer it was given, after appending the elements joined by separator.
 */
public fun MutableList<Any?>.j(buffer: StringBuilder, separator: String): Appendable {
    return joinTo(buffer, separator)
}
// Each set bit of [defaultMask] makes the matching joinToString argument take its default value instead
public fun Collection<Any?>.k(separator: String, prefix: String, postfix: String, transform: ((Any?) -> CharSequence)?, defaultMask: Int): String = joinToString(
    if ((defaultMask and 1) != 0) ", " else separator,
    if ((defaultMask and 2) != 0) "" else prefix,
    if ((defaultMask and 4) != 0) "" else postfix,
    -1,
    "...",
    if ((defaultMask and 32) != 0) null else transform
)

/**
 * Returns null for an empty list rather than throwing.
 */
@SinceKotlin("1.4")
public fun List<Comparable<Any?>>.l(): Comparable<Any?>? {
    return maxOrNull()
}


/**
 * Returns null for an empty list rather than throwing.
 */
@SinceKotlin("1.4")
public fun ArrayList<Comparable<Any?>>.m(): Comparable<Any?>? {
    return minOrNull()
}


/**
 * Returns a list containing all elements of the original collection and then all elements of the specified collection [elements].
 */
public fun Collection<Any?>.n(elements: List<Any?>): List<Any?> {
    return plus(elements)
}

/**
 * Removes all elements from this MutableCollection that match the given [predicate].
 */
public fun MutableCollection<Any?>.o(predicate: (Any?) -> Boolean) {
    removeAll(predicate)
}


/**
 * Keeps only the enum constants for which predicate returns true, changing this set in place.
 */
public fun <E : Enum<E>> EnumSet<E>.p(predicate: Function1<E, Boolean>) {
    retainAll(predicate)
}
/**
 * Leaves this list unchanged and returns a reversed copy.
 */
public fun MutableList<Any?>.q(): List<Any?> {
    return reversed()
}


/**
 * A negative n throws IllegalArgumentException; an n past the size returns every element.
 */
public fun List<Any?>.r(n: Int): List<Any?> {
    return take(n)
}


/**
 * A null element fails during unboxing.
 */
public fun ArrayList<Int>.s(): IntArray {
    return toIntArray()
}


/**
 * Duplicates collapse while first-seen order is kept.
 */
public fun List<Any?>.t(): Set<Any?> {
    return toSet()
}


/**
 * The result is as long as the shorter list; extra elements of the longer list are dropped.
 */
public infix fun List<Any?>.u(other: ArrayList<Any?>): List<Pair<Any?, Any?>> {
    return zip(other)
}
