/*
 * Carries out the choice made in a contact's block confirmation sheet. The first action blocks the
 * contact, the third blocks and reports it, and each one ends with a toast and an analytics event.
 * The second action does nothing.
 */
package `in`.weldalix.vitunes.view.fragment

import app.callback.ConfirmDialogListener

import analytics2.CallEventLogger

import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.view.viewmodel.ContactsViewModel

class BlockContactListener(private val fragment: PersonalizeContactsFragment, private val detail: ContactDetail) :
    ConfirmDialogListener {
    /**
     * The third action saves the contact through addToBlockReportContact instead of
     * addToBlockContact. It also logs the confirm-block-and-report event.
     */
    override fun onThirdAction() {
        (fragment.mViewModel as ContactsViewModel).addToBlockReportContact(detail)
        fragment.showToast(fragment.context!!, "Contact Blocked")
        CallEventLogger.logConfirmBlockAndReportSpam(fragment.requireContext(),
            fragment.mPrefs!!.userCode,"Contacts")
    }

    override fun onSecondAction() {
    }

    override fun onFirstAction() {
        (fragment.mViewModel as ContactsViewModel).addToBlockContact(detail)
        fragment.showToast(fragment.requireContext(), "Contact Blocked")
        CallEventLogger.logConfirmBlock(fragment.requireContext(),
            fragment.mPrefs!!.userCode,"Contacts")
    }

}
