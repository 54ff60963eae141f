/*
 * Backs the four-page main ViewPager2: favourites, recents, contacts and keypad at positions 0 to
 * 3. Each fragment is reused from the activity's fragment manager when one of its type is present,
 * so the public getters and the pager refer to the same instances.
 */
package `in`.weldalix.vitunes.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import `in`.weldalix.vitunes.view.fragment.ContactsFragment
import `in`.weldalix.vitunes.view.fragment.FavouritesFragment
import `in`.weldalix.vitunes.view.fragment.KeypadFragment
import `in`.weldalix.vitunes.view.fragment.RecentsFragment

class MainPagerAdapter2(fragmentActivity: FragmentActivity?) : FragmentStateAdapter(fragmentActivity!!) {
    private val pageCount = 4
    /**
     * Snapshot of the fragments the activity holds when the adapter is built, such as those
     * restored after recreation; fragments added later are not seen.
     */
    private val restored = fragmentActivity!!.supportFragmentManager.fragments
    /**
     * Each fragment is taken from the activity's restored fragments if present, else created once
     * with the adapter, and the getters return the same instances that createFragment hands out.
     */
    val favouritesFragment = restored.filterIsInstance<FavouritesFragment>().firstOrNull() ?: FavouritesFragment()
    val recentsFragment = restored.filterIsInstance<RecentsFragment>().firstOrNull() ?: RecentsFragment()
    val contactsFragment = restored.filterIsInstance<ContactsFragment>().firstOrNull() ?: ContactsFragment()
    private val otherFragment = restored.filterIsInstance<KeypadFragment>().firstOrNull() ?: KeypadFragment()
    override fun createFragment(position: Int): Fragment {
        // Any position outside 0 to 2 yields the keypad fragment.
        return when (position) {
            0 -> favouritesFragment
            1 -> recentsFragment
            2 -> contactsFragment
            else -> otherFragment
        }
    }

    override fun getItemCount(): Int {
        return pageCount
    }

}
