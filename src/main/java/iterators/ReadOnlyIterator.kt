/*
 * Iterates a list in order and offers no removal.
 */
package iterators

class ReadOnlyIterator(private val list: List<Any?>) : Iterator<Any?> {
    private var index = 0
    override fun hasNext(): Boolean = index < list.size
    override fun next(): Any? = list[index++]
}
