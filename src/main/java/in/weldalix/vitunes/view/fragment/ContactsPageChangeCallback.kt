/*
 * ViewPager2 page callback whose scroll-state hook only defers to the base class.
 */
package `in`.weldalix.vitunes.view.fragment

import androidx.viewpager2.widget.ViewPager2

class ContactsPageChangeCallback : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
    }
}
