/*
 * Generic over the item type; isAdded is true when the item was selected and false when it was
 * unselected.
 */
package listeners

/**
 * A picker item was selected or unselected.
 */
interface ImageSelectionListener<T> {
    fun onSelectionChanged(isAdded: Boolean, file: T)
}
