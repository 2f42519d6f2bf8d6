/*
 * A function object that returns a new, empty ArrayList on each call.
 */
package com.telvotor.identify.picker

object ArrayListFactory : () -> ArrayList<Any> {
    override fun invoke(): ArrayList<Any> = ArrayList()
}
