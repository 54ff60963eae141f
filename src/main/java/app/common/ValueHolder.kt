/*
 * Wraps a single immutable Int; the empty companion lets extensions be declared on
 * ValueHolder.Companion.
 */
package app.common

class ValueHolder(val value: Int) {
    companion object
}
