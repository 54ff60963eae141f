/*
 * One callback carries the tapped item's position, model and new state.
 */
package listener

/**
 * Remove button on an item of the selected-media strip; isSelected is the item's new state.
 */
interface SelectedItemListener {
    fun onRemoveClick(position: Int, model: Any, isSelected: Boolean)
}
