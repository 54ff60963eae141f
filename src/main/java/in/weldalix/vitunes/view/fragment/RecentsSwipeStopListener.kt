package `in`.weldalix.vitunes.view.fragment

import `in`.weldalix.vitunes.customview.RecyclerTouchListener

class RecentsSwipeStopListener(private val fragment: RecentsFragment) : RecyclerTouchListener.OnBackgroundCloseListener {
    override fun onOpen() {}
    /**
     * Leaves selection mode and detaches the swipe-option touch listener.
     */
    override fun onClose() {
        fragment.mRecentsAdapter!!.setSelectionMode(false)
        fragment.removeSwipeOptionTouchListener()
    }

}
