package `in`.weldalix.vitunes.view.fragment

import `in`.weldalix.vitunes.customview.RecyclerTouchListener

/**
 * When background closing finishes, switches the recents adapter into selection mode, makes the
 * swipe-option touch listener swipeable, then removes it from the fragment.
 */
class RecentsSwipeStartListener(private val fragment: RecentsFragment) : RecyclerTouchListener.OnBackgroundCloseListener {
        override fun onCloseStarted() {

        }

        override fun onCloseFinished() {
            // Does nothing while the fragment has no recents adapter.
            if (null != fragment.mRecentsAdapter) {
                fragment.mRecentsAdapter!!.setSelectionMode(true)
                fragment.mSwipeOptionTouchListener!!.setSwipeable(true)
                fragment.removeSwipeOptionTouchListener()
            }
        }

}
