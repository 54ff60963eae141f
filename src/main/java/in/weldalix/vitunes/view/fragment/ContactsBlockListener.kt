/*
 * Handles the choices of a block confirmation dialog for one ContactDetail in ContactsFragment.
 * The third action blocks and reports the contact, the first only blocks it, and the second does
 * nothing. Each acting choice asks the fragment's ContactsViewModel to record it, shows a toast,
 * and logs a block event tagged "Contacts" with the user code from the fragment's prefs.
 */
package `in`.weldalix.vitunes.view.fragment

import analytics2.CallEventLogger
import app.callback.ConfirmDialogListener
import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.view.viewmodel.ContactsViewModel

class ContactsBlockListener(private val fragment: ContactsFragment, private val detail: ContactDetail) : ConfirmDialogListener {
    override fun onThirdAction() {
        (fragment.mViewModel as ContactsViewModel).addToBlockReportContact(detail)
        fragment.showToast(fragment.context!!, "Contact Blocked")
        CallEventLogger.logConfirmBlockAndReportSpam(
            fragment.requireContext(),
            fragment.mPrefs!!.getUserCode(),
            "Contacts"
        )
    }
    override fun onSecondAction() {}
    override fun onFirstAction() {
        (fragment.mViewModel as ContactsViewModel).addToBlockContact(detail)
        fragment.showToast(fragment.requireContext(), "Contact Blocked")
        CallEventLogger.logConfirmBlock(
            fragment.requireContext(),
            fragment.mPrefs!!.getUserCode(),
            "Contacts"
        )
    }

}
