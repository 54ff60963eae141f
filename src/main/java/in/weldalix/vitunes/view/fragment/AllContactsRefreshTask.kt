package `in`.weldalix.vitunes.view.fragment

/**
 * Runnable that tells the fragment's view model to fetch all contacts.
 */
class AllContactsRefreshTask(private val fragment: AllContactsFragment) : Runnable {
    override fun run() {
        fragment.mViewModel.getAllContacts()
    }
}
