package `in`.weldalix.vitunes.view.fragment

/**
 * Runnable that asks the fragment's view model to load all contacts.
 */
class AllContactsPermissionRefreshTask(private val fragment: AllContactsFragment) : Runnable {
    override fun run() {
        fragment.mViewModel.getAllContacts()
    }
}
