package `in`.weldalix.vitunes.view.fragment

import `in`.weldalix.vitunes.customview.RecyclerTouchListener

/**
 * When background closing finishes, switches off the recents adapter's selection mode and removes
 * the fragment's swipe-option touch listener.
 */
class RecentsSwipeStopListener(private val fragment: RecentsFragment) : RecyclerTouchListener.OnBackgroundCloseListener {
    override fun onCloseStarted() {}
    override fun onCloseFinished() {
        fragment.mRecentsAdapter!!.setSelectionMode(false)
        fragment.removeSwipeOptionTouchListener()
    }

}
