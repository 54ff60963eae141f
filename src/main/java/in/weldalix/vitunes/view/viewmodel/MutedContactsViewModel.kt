/*
 * Passes its ContactDao to BaseViewModel and declares a tag and a private uiState for
 * single-contact results.
 */
package `in`.weldalix.vitunes.view.viewmodel

import androidx.lifecycle.MutableLiveData

import app.contacts.ContactEntity

import `in`.weldalix.vitunes.base.BaseViewModel
import `in`.weldalix.vitunes.base.Result

import app.data.ContactDao

class MutedContactsViewModel(
    private val dbHelper: ContactDao
) : BaseViewModel(dbHelper) {

    private val TAG = "MutedContactsViewModel"
    private val uiState = MutableLiveData<Result<ContactEntity>>()
}
