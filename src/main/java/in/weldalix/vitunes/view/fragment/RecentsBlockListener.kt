/*
 * Handles a block confirmation dialog for one CallLogs entry in RecentsFragment. The third action
 * has the RecentsViewModel block the caller and remove the call log. The first blocks the caller
 * number and redraws the whole recents adapter, and the second does nothing. Both acting choices
 * show a toast and log a block event tagged "Recents" with the user code from the fragment's
 * prefs.
 */
package `in`.weldalix.vitunes.view.fragment

import analytics2.CallEventLogger
import app.callback.ConfirmDialogListener
import `in`.weldalix.vitunes.model.CallLogs
import `in`.weldalix.vitunes.view.viewmodel.RecentsViewModel

class RecentsBlockListener(private val fragment: RecentsFragment, private val logs: CallLogs) : ConfirmDialogListener {
    override fun onThirdAction() {
        (fragment.mViewModel as RecentsViewModel).blockAndRemoveCallLog(logs)
        fragment.showToast(fragment.context!!, "Contact Blocked")
        CallEventLogger.logConfirmBlockAndReportSpam(
            fragment.requireContext(),
            fragment.mPrefs!!.getUserCode(),
            "Recents"
        )
    }

    override fun onSecondAction() {}
    override fun onFirstAction() {
        (fragment.mViewModel as RecentsViewModel).blockCallerNumber(logs)
        fragment.mRecentsAdapter!!.notifyDataSetChanged()
        fragment.showToast(fragment.requireContext(), "Contact Blocked")
        CallEventLogger.logConfirmBlock(
            fragment.requireContext(),
            fragment.mPrefs!!.getUserCode(),
            "Recents"
        )
    }

}
