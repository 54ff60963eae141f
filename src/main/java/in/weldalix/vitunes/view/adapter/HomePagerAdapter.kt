/*
 * Supplies the two home tabs to a view pager: position 0 gets the featured fragment and every
 * other position gets the dialer upload fragment. Both fragments are created once in init and
 * returned on each getItem call, only the visible one is resumed, and a null FragmentManager fails
 * at construction.
 */
package `in`.weldalix.vitunes.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import `in`.weldalix.vitunes.view.fragment.DialerUploadFragment
import `in`.weldalix.vitunes.view.fragment.FeaturedFragment

internal class HomePagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val TAB_COUNT = 2

    private val featuredFragment: FeaturedFragment
    private val dialerFragment : DialerUploadFragment

    override fun getCount(): Int {
        return TAB_COUNT
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0)
        featuredFragment
        else
            dialerFragment
    }

    init {
        featuredFragment=FeaturedFragment.newInstance()
        dialerFragment = DialerUploadFragment.createFragment()

    }
}
