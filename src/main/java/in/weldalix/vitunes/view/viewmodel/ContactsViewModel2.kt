/*
 * Keeps a list of background entities from the DAO as LiveData wrapped in Result, for a UI to
 * observe. Each method launches a coroutine on the IO dispatcher, may delete or insert one entity,
 * then rereads the full list and posts Success. Any exception posts Error instead. postValue is
 * used because the work runs off the main thread.
 */
package `in`.weldalix.vitunes.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import background.storage.BackgroundEntity
import app.data.ContactDao
import `in`.weldalix.vitunes.base.BaseViewModel
import `in`.weldalix.vitunes.base.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactsViewModel2(dbHelper: ContactDao) : BaseViewModel(dbHelper) {

    private val database: ContactDao = dbHelper
    private val tag = "ContactsViewModel"
    /**
     * The class posts to this backing state, and observers only see the read-only uiState.
     */
    private val _uiState = MutableLiveData<Result<List<BackgroundEntity>>>()
    val uiState: LiveData<Result<List<BackgroundEntity>>>
        get() = _uiState


    fun refreshAfterDelay(
        myBackground: BackgroundEntity
    ) {

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The delete runs before the reread, so the posted list no longer holds that id.
                database.deleteBackground(myBackground.id)
                val list=database.getAllBackgrounds()
                _uiState.postValue(Result.Success(list))

            } catch (e: Exception) {
                _uiState.postValue(Result.Error("Something Went Wrong"))
            }
        }
    }

    fun loadContacts() {
        CoroutineScope(Dispatchers.IO).launch {
            // Only this method posts Loading, so delete and save show no loading state.
            _uiState.postValue(Result.Loading)
            try {
                val list=database.getAllBackgrounds()
                _uiState.postValue(Result.Success(list))

            } catch (e: Exception) {
                _uiState.postValue(Result.Error("Something Went Wrong"))
            }
        }
    }


    fun saveBackgroundAndLoad(
        myBackground: BackgroundEntity
    ) {

        CoroutineScope(Dispatchers.IO).launch {
            try {
                database.insertBackground(myBackground)
                val list=database.getAllBackgrounds()
                _uiState.postValue(Result.Success(list))

            } catch (e: Exception) {
                _uiState.postValue(Result.Error("Something Went Wrong"))
            }
        }
    }

}
