/*
 * Supplies a two-page ViewPager2 with an all-contacts page and a personalize page. Both fragments
 * are created with the adapter, and only AllContactsFragment is given the ContactActionListener3
 * listener; the init block also passes that listener to every AllContactsFragment the activity's
 * fragment manager already holds. createFragment returns the same instance for a position each
 * time, creating a fragment again only if its field is null.
 */
package `in`.weldalix.vitunes.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.callback.ContactActionListener3
import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.view.fragment.AllContactsFragment
import `in`.weldalix.vitunes.view.fragment.PersonalizeContactsFragment

/**
 * fragmentActivity must be non-null, since both the superclass call and init dereference it with
 * !!.
 */
class ContactsPagerAdapter(fragmentActivity: FragmentActivity?, private val listener: ContactActionListener3<ContactDetail>) : FragmentStateAdapter(fragmentActivity!!) {
    private val pageCount = 2

    private var allContactsFragment: AllContactsFragment?= AllContactsFragment().also {
        it.setListener(listener)
    }
    private var personalizeContactsFragment: PersonalizeContactsFragment? = PersonalizeContactsFragment()

    init {
        // Fragments restored by the framework after recreation never pass through createFragment.
        fragmentActivity!!.supportFragmentManager.fragments
            .filterIsInstance<AllContactsFragment>()
            .forEach { it.setListener(listener) }
    }
    override fun createFragment(position: Int): Fragment {
        if(allContactsFragment==null) {
            allContactsFragment = AllContactsFragment()
            allContactsFragment?.setListener(listener)
        }
        if(personalizeContactsFragment==null)
            personalizeContactsFragment = PersonalizeContactsFragment()
        // Position 1 gets the personalize page; every other position, 0 included, gets the
        // all-contacts page.
        return if (position == 1) {
            personalizeContactsFragment!!
        } else {
            allContactsFragment!!
        }
    }

    override fun getItemCount(): Int {
        return pageCount
    }

}
