/*
 * When background closing finishes, turns off the recents adapter's selection mode and adds the
 * fragment's swipe-option touch listener back.
 */
package `in`.weldalix.vitunes.view.fragment

import `in`.weldalix.vitunes.customview.RecyclerTouchListener

class RecentsSwipeAddListener(private val fragment: RecentsFragment) : RecyclerTouchListener.OnBackgroundCloseListener {
    override fun onCloseStarted() {}
    override fun onCloseFinished() {
        fragment.mRecentsAdapter!!.setSelectionMode(false)
        fragment.addSwipeOptionTouchListener()
    }

}
