/*
 * Builds one LayoutPageFragment per entry of layoutIds for a ViewPager2, passing each page the
 * layout id at its position and the shared fromCallScreen flag; the page count is the list's size.
 */
package `in`.weldalix.vitunes.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import `in`.weldalix.vitunes.view.fragment.LayoutPageFragment

class LayoutPagerAdapter(
    fragmentActivity: FragmentActivity?,
    private val fromCallScreen: Boolean,
    private val layoutIds: ArrayList<Int>
) :
    FragmentStateAdapter(fragmentActivity!!) {

    override fun createFragment(position: Int): Fragment {
        return LayoutPageFragment.newInstance(layoutIds[position], fromCallScreen)
    }

    override fun getItemCount(): Int {
        return layoutIds.size
    }
}
