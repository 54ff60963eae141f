/*
 * Loads contacts from ContactDao on an IO coroutine and publishes them through two LiveData
 * streams, each going from Loading to Success or Error. fetchSyncContacts serves all stored
 * contacts, reads the device through ContactsUtils when the table is empty, and stores a
 * ContactDetail copy in AppState. fetchViTuneUsersContacts serves only verified contacts,
 * converted to ContactDetail. Both sort by trimmed lowercase name and skip the work while
 * ContactsUtils reports a fetch in progress.
 */
package `in`.weldalix.vitunes.view.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.AppState
import app.contacts.ContactEntity
import app.data.ContactDao
import `in`.weldalix.vitunes.base.BaseViewModel
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.util.ContactsUtils
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreferencesViewModel(
    private val dbHelper: ContactDao
) : BaseViewModel(dbHelper) {

    private val TAG = "PreferencesViewModel"
    private val mutableUiState = MutableLiveData<Result<List<ContactEntity>>>()
    val uiState: LiveData<Result<List<ContactEntity>>> get() = mutableUiState

    private val mutableUiStateViTuneContacts = MutableLiveData<Result<List<ContactDetail>>>()
    val uiStateViTuneContacts: LiveData<Result<List<ContactDetail>>> get() = mutableUiStateViTuneContacts


    fun fetchSyncContacts() {
        // If a device fetch is already running, nothing is posted, so observers keep their
        // previous value.
        if(!ContactsUtils.getInstance().isContactFetchingRunning) {
            CoroutineScope(Dispatchers.IO).launch {
                // The work runs off the main thread, so postValue is used instead of setValue.
                mutableUiState.postValue(Result.Loading)
                try {
                    val tempList: ArrayList<ContactEntity> =
                        ArrayList<ContactEntity>(dbHelper.getAllContacts())
                    if (tempList.isEmpty()) {
                        // With an empty table, the device read receives the LiveData so it can
                        // publish its own result.
                        ContactsUtils.getInstance()
                            .getContactsFromDevice(dbHelper, mutableUiState)
                    } else {
                        try {
                            if (tempList.size > 0) {
                                tempList.sortBy {
                                    try {
                                        // A null name makes the !! throw; the catch then returns
                                        // null, which sortBy orders before every non-null key.
                                        it.userName!!.trim().lowercase()
                                    } catch (e: Exception) {
                                        it.userName
                                    }
                                }
                                // The AppState copy is reordered by copyContacts, while the list
                                // posted below keeps plain name order.
                                if (tempList.size > 0) AppState.getInstance().contacts = copyContacts(tempList)
                            }
                        } catch (e: Exception) {
                        }
                        // Posted even when sorting or copying threw, in which case AppState keeps
                        // its earlier contacts.
                        mutableUiState.postValue(Result.Success(tempList))
                    }
                } catch (e: Exception) {
                    mutableUiState.postValue(Result.Error("Something Went Wrong"))
                }
            }
        }
    }

    fun fetchViTuneUsersContacts() {
        if(!ContactsUtils.getInstance().isContactFetchingRunning) {
            CoroutineScope(Dispatchers.IO).launch {
                mutableUiStateViTuneContacts.postValue(Result.Loading)
                try {
                    val tempList: ArrayList<ContactEntity> =
                        ArrayList<ContactEntity>(dbHelper.getVerifiedContacts())
                    if (tempList.isEmpty()) {
                        // An empty verified list is reported as an Error, not as an empty Success.
                        mutableUiStateViTuneContacts.postValue(Result.Error("Something Went Wrong"))
                    } else {
                        try {
                            if (tempList.size > 0) {
                                tempList.sortBy {
                                    try {
                                        it.userName!!.trim().lowercase()
                                    } catch (e: Exception) {
                                        it.userName
                                    }
                                }
                                // A null update flag in any entry makes copyContacts throw, which
                                // the catch below turns into an Error.
                                mutableUiStateViTuneContacts.postValue(Result.Success(copyContacts(tempList)))
                            }
                        } catch (e: Exception) {
                            mutableUiStateViTuneContacts.postValue(Result.Error("Something Went Wrong"))
                        }
                    }
                } catch (e: Exception) {
                    mutableUiStateViTuneContacts.postValue(Result.Error("Something Went Wrong"))
                }
            }
        }
    }

    private fun copyContacts(contactList: ArrayList<ContactEntity>): ArrayList<ContactDetail> {
        val tempList = updateNumbersInLast(contactList)
        val destList = ArrayList<ContactDetail>()
        for (item in tempList) {
            val contactDetail = ContactDetail()
            // The id is set only when present; the other fields are copied as they are, and
            // booleans become 1 or 0.
            item.contactId?.let { contactDetail.setContactId(it.toLong()) }
            contactDetail.setPhoneNumber(item.userMobile)
            contactDetail.setName(item.userName)
            contactDetail.setNormalisedPhoneNumber(item.userNormalisedNumber)
            contactDetail.setPhoneMatcherNumber(item.matcherNumber)
            contactDetail.setIs_verified(if (item.isVerified) 1 else 0)
            // Throws if either update flag is null, which aborts the whole conversion.
            contactDetail.setUpdate_flag_server(if (item.updateFlagServer!!) 1 else 0)
            contactDetail.setUpdate_flag(if (item.updateFlag!!) 1 else 0)
            contactDetail.setExclude(item.isExclude)
            contactDetail.setInclude(item.isInclude)
            contactDetail.setUserCode(item.userCode)
            contactDetail.setViUser(item.isVerified)
            destList.add(contactDetail)
        }
        return destList
    }

    // Keeps contacts whose names start with a letter first, in order; names starting with a digit or symbol go last.
    private fun updateNumbersInLast(contactList: ArrayList<ContactEntity>): ArrayList<ContactEntity> {
        val tempList = ArrayList<ContactEntity>()
        // Next insertion slot for name-first entries; it advances only on those inserts, so they
        // stay in input order.
        var index = 0
        val startingCharacterInNumber: List<String> =
            listOf("+", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "#", "*")
        for (item in contactList) {

            // Only names starting with one of the listed characters count as number-like; empty or
            // null names also go last.
            if (!TextUtils.isEmpty(item.userName) && !startingCharacterInNumber.any {
                    item.userName!!.startsWith(
                        it
                    )
                }) {
                // Example: Bob, +91 5, Amy gives Bob at 0, then +91 5 appended, then Amy at 1, so
                // the result is Bob, Amy, +91 5.
                tempList.add(index, item)
                index++
            } else tempList.add(item)
        }
        return tempList
    }

}
