/*
 * Looks up the contact for a dialled number off the main thread and publishes the result as
 * LiveData. lookupContact posts Loading, then the ContactsUtils result as Success, into uiState,
 * and callers observe it through getUiState.
 */
package `in`.weldalix.vitunes.view.viewmodel

import android.provider.CallLog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.common.CallLogManager
import app.contacts.ContactEntity

import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseViewModel
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.util.ContactsUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.data.ContactDao

class KeypadViewModel(
    private val dbHelper: ContactDao
) : BaseViewModel(dbHelper) {

    private val TAG = "KeypadViewModel"
    private val uiState = MutableLiveData<Result<ContactEntity?>>()
    private val contactHelper =
        CallLogManager(ViTunesApplication.getInstance().applicationContext)

    private suspend fun loadContactDetail(phoneNumber: String) {
        val contact =
            ContactsUtils.getInstance()
                .getContactDetail(phoneNumber)
        // postValue is needed because this runs on an IO thread, and a null contact is still
        // posted as Success.
        uiState.postValue(Result.Success(contact))
    }

    fun lookupContact(phoneNumber: String) {
        // Each call launches on a new scope that is not tied to this view model, so a later lookup
        // does not cancel an earlier one.
        CoroutineScope(Dispatchers.IO).launch {
            uiState.postValue(Result.Loading)
            loadContactDetail(phoneNumber)

        }
    }

    fun getLastOutgoingNumber(): String? {
        return CallLog.Calls.getLastOutgoingCall(
            ViTunesApplication.getInstance()
        )
    }

    fun getUiState(): LiveData<Result<ContactEntity?>> {
        return uiState
    }
}
