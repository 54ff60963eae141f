package `in`.weldalix.vitunes.view.fragment

import `in`.weldalix.vitunes.customview.RecyclerTouchListener

/**
 * After the close finishes, clears the recents adapter's selection mode, then takes the fragment's
 * swipe-option touch listener off; the start hook is empty.
 */
class RecentsSwipeResetListener(private val fragment: RecentsFragment) : RecyclerTouchListener.OnBackgroundCloseListener {
        override fun onCloseStarted() {

        }

        override fun onCloseFinished() {
            fragment.mRecentsAdapter!!.setSelectionMode(false)
            fragment.removeSwipeOptionTouchListener()
        }

}
