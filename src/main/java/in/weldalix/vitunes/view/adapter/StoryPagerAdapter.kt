/*
 * Pages a story's details in two tabs: page 0 is a StoryTabFragment built with index 0 and page 1
 * one built with index 1, both for the same storyId and listener. Both fragments are created once,
 * when the adapter is built. fragmentManager must not be null.
 */
package `in`.weldalix.vitunes.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.callback.DimensionListener
import `in`.weldalix.vitunes.view.fragment.StoryTabFragment

class StoryPagerAdapter(
    fragmentManager: FragmentManager?, storyId: String,
    tabTextUpdateListener: DimensionListener
) : FragmentPagerAdapter(fragmentManager!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pageCount = 2
    private val viewedFragment =
        StoryTabFragment.newInstance(
            0,
            storyId, tabTextUpdateListener
        )

    private val likedFragment =
        StoryTabFragment.newInstance(1,
            storyId, tabTextUpdateListener
        )


    override fun getCount(): Int {
        return pageCount
    }

    override fun getItem(position: Int): Fragment {
        // Any position other than 0 returns likedFragment.
        return if (position == 0) viewedFragment else likedFragment

    }
}
