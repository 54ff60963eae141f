package `in`.weldalix.vitunes.view.fragment

import `in`.weldalix.vitunes.model.AlphabetItem

/**
 * Holds a companion function that builds a new, empty AlphabetItem list on each call.
 */
class ContactsAlphabetProvider
{
    companion object {
        val mAlphabetsList: () -> ArrayList<AlphabetItem> = { ArrayList<AlphabetItem>() }
    }
}
