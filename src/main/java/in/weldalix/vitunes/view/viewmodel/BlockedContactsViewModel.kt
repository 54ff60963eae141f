/*
 * View model for blocked contacts that passes its ContactDao to BaseViewModel and keeps a private
 * LiveData for Result-wrapped BlockedContact lists.
 */
package `in`.weldalix.vitunes.view.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.ContactDao
import `in`.weldalix.vitunes.base.BaseViewModel
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.model.BlockedContact

class BlockedContactsViewModel(
    private val dbHelper: ContactDao
) : BaseViewModel(dbHelper) {

    private val TAG = "BlockedContactsViewModel"
    private val uiState = MutableLiveData<Result<List<BlockedContact>>>()

}
