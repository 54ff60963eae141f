/*
 * Exposes the favourite contacts list to the UI as a LiveData of Result, and handles starring,
 * reordering, blocking and unblocking of contacts. Each public action launches a coroutine on the
 * IO dispatcher that calls ContactsUtils and, for blocked numbers, the ContactDao passed to the
 * constructor. Results reach the UI through postValue, because they are produced on background
 * threads. A load fetches the favourites, writes their order into FavoriteContactsStore, then
 * posts Success. The loadStarted flag is shared by startLoad, loadFavourites and resetLoaded.
 */
package `in`.weldalix.vitunes.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.AppLogger
import app.prefs.ContactNumberChoiceStore
import app.prefs.FavoriteContactsStore
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseViewModel
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.model.ContactInfo
import `in`.weldalix.vitunes.util.ContactsUtils
import app.data.ContactDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavouritesViewModel(dbHelper: ContactDao) : BaseViewModel(dbHelper) {

    private val contactDao = dbHelper
    private val tag = "FavouritesViewModel"
    // Keeps a second load from starting while one is running
    private var loadStarted = false
    // Number of favourites last shown
    var favouriteCount = 0
        private set

    /**
     * Set only through postValue, since every writer runs on an IO thread; uiState gives observers
     * a read-only view.
     */
    private val mutableUiState = MutableLiveData<Result<List<ContactInfo>>>()
    val uiState: LiveData<Result<List<ContactInfo>>> get() = mutableUiState

    private var firstRun: Boolean

    init {
        firstRun = true
    }

    /**
     * Starts a new IO-dispatcher scope, so this returns before the update has finished.
     */
    fun setFavourite(contactDetail: ContactInfo, valStarred: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            updateFavourite(contactDetail, valStarred)
        }
    }

    fun updatePositions(contactDetails: ArrayList<ContactInfo>) {
        CoroutineScope(Dispatchers.IO).launch {
            savePositions(contactDetails)
        }
    }

    fun blockContact(contactDetail: ContactInfo) {
        CoroutineScope(Dispatchers.IO).launch {
            addToBlock(contactDetail)
        }
    }

    fun storeBlockedNumbers(contactDetail: ContactInfo) {
        CoroutineScope(Dispatchers.IO).launch {
            saveBlockedNumbers(contactDetail)
        }
    }

    /**
     * Blocks through ContactsUtils first, then records each phone number in the DAO. A contact
     * whose phoneNumbers is null or empty gets only the ContactsUtils call.
     */
    suspend fun saveBlockedNumbers(contactDetail: ContactInfo) {
        ContactsUtils.getInstance().addToBlockContact(contactDetail)
        if (contactDetail.phoneNumbers != null && contactDetail.phoneNumbers!!.size > 0) {
            contactDetail.phoneNumbers!!.forEach { phoneNumberInfo ->
                contactDao.addBlockedNumber(phoneNumberInfo.phoneNumber)
            }
        }
    }

    fun updateFavouriteCount(count: Int) {
        favouriteCount = count
    }

    /**
     * Clears the guard so the next startLoad fetches again; index is not read.
     */
    fun resetLoaded(index: Int) {
        loadStarted = false
    }

    fun startLoad() {
        CoroutineScope(Dispatchers.IO).launch {
            mutableUiState.postValue(Result.Loading)
            loadFavourites()
        }
    }

    /**
     * Returns at once while another load is running. startLoad still posts Loading before this
     * check.
     */
    suspend fun loadFavourites() {
        if (loadStarted) return
        loadStarted = true
        val listContactResult = ContactsUtils.getInstance().getFavoriteContacts()
        // Stores the fetched order before publishing, so the saved positions match the list the UI
        // receives.
        savePositions(listContactResult)
        mutableUiState.postValue(Result.Success(listContactResult))
        loadStarted = false
    }

    suspend fun addToBlock(contactDetail: ContactInfo) {
        ContactsUtils.getInstance().addToBlockContact(contactDetail)
    }

    /**
     * Each number is unblocked in ContactsUtils and then removed from the DAO. A DAO exception for
     * one number is caught, so the loop goes on to the remaining numbers.
     */
    fun unblockNumbers(contactDetail: ContactInfo) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                if (contactDetail.phoneNumbers != null && contactDetail.phoneNumbers!!.size > 0) {
                    contactDetail.phoneNumbers!!.forEach {
                        ContactsUtils.getInstance().unBlockContactNumber(it.phoneNumber)
                        try {
                            contactDao.removeBlockedNumber(it.phoneNumber)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Saves each contact's list index as its position, so a list [A, B, C] stores A at 0, B at 1
     * and C at 2. An exception ends the loop, and positions already written stay in place.
     */
    private suspend fun savePositions(contactDetails: ArrayList<ContactInfo>) {
        try {
            AppLogger.log(tag, "Position Updation: ")
            val context = ViTunesApplication.getInstance().applicationContext
            for (i in 0 until contactDetails.size) {
                FavoriteContactsStore.setFavorite(context, i, contactDetails[i].contactId)
                AppLogger.log(
                    tag,
                    "Position Updated: " + contactDetails[i].name + " " + i
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A valueStarred of 0 also sets the contact's position to -1 and overwrites its saved number
     * choice with an empty string. Any other value only updates ContactsUtils.
     */
    suspend fun updateFavourite(contactDetail: ContactInfo, valueStarred: Int) {
        ContactsUtils.getInstance().updateFavouriteContact(contactDetail, valueStarred)
        val context = ViTunesApplication.getInstance().applicationContext
        if (valueStarred == 0) {
            FavoriteContactsStore.setFavorite(context, -1, contactDetail.contactId)
            ContactNumberChoiceStore.saveContactNumber(
                context,
                contactDetail.contactId,
                ""
            )
        }
    }
}
