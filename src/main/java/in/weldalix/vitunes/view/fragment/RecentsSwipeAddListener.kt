package `in`.weldalix.vitunes.view.fragment

import `in`.weldalix.vitunes.customview.RecyclerTouchListener

class RecentsSwipeAddListener(private val fragment: RecentsFragment) : RecyclerTouchListener.OnBackgroundCloseListener {
    override fun onOpen() {}
    /**
     * Leaves selection mode and attaches the swipe-option touch listener.
     */
    override fun onClose() {
        fragment.mRecentsAdapter!!.setSelectionMode(false)
        fragment.addSwipeOptionTouchListener()
    }

}
