package `in`.weldalix.vitunes.view.fragment

/**
 * Runnable that disables the fragment's keypad, then asks its view model for device contacts.
 */
class AllContactsDeviceLoadTask(private val fragment: AllContactsFragment) : Runnable {
    override fun run() {
        fragment.disableKeypad()
        fragment.mViewModel.getDeviceContacts()
    }
}
