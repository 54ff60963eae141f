/*
 * Mutable word entry with its position and an active flag.
 */
package `in`.weldalix.vitunes.model

class AlphabetItem(var position: Int, var word: String, var isActive: Boolean)
