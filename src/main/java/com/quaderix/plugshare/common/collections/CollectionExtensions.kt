/*
 * Builds a changed copy of a list by mutating a temporary mutable copy.
 */
package com.quaderix.plugshare.common.collections

fun <T> List<T>.update(mutator: MutableList<T>.() -> Unit): List<T> =
    toMutableList()
        .apply(mutator)
        .toList()
