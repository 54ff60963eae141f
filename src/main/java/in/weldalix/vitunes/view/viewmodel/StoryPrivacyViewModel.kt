/*
 * Passes the contact DAO up to BaseViewModel and declares a private LiveData that holds a Result
 * wrapping a nullable ContactEntity.
 */
package `in`.weldalix.vitunes.view.viewmodel

import androidx.lifecycle.MutableLiveData
import `in`.weldalix.vitunes.base.BaseViewModel
import `in`.weldalix.vitunes.base.Result
import app.data.ContactDao
import app.contacts.ContactEntity

class StoryPrivacyViewModel(private val dbHelper: ContactDao) : BaseViewModel(dbHelper) {
    private val TAG = StoryPrivacyViewModel::class.java.simpleName

    private val uiState = MutableLiveData<Result<ContactEntity?>>()

}
