/*
 * Loads, deletes and blocks call-log entries for the recents screen, and publishes each list
 * through one LiveData of Result. Each public launcher starts its own IO coroutine. Launchers that
 * refresh the list post Result.Loading and then call a suspend worker, which fetches from
 * CallLogManager and posts Result.Success. Construction triggers the full-log load, so observers
 * of getUiState first see Loading and then the whole log. The block and unblock actions go through
 * ContactsUtils and the ContactDao, and none of them posts to uiState.
 */
package `in`.weldalix.vitunes.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.CallLogManager
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseViewModel
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.model.CallLogs
import `in`.weldalix.vitunes.util.ContactsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.data.ContactDao

/**
 * ViewModel for the recent call log list.
 */
class RecentsViewModel(private val dbHelper: ContactDao) : BaseViewModel(dbHelper){
    private val TAG = RecentsViewModel::class.java.simpleName

    fun reset() {
    }

    /**
     * All loads share this one LiveData, so whichever load posts last replaces the list shown,
     * whatever kind of list it was.
     */
    private val uiState = MutableLiveData<Result<List<CallLogs>?>>()

    private val callLogManager = CallLogManager(
        ViTunesApplication.getInstance().applicationContext,
    )

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below uiState and callLogManager. Otherwise the launched coroutine could use them before
     * they are set.
     */
    init {
        loadCallLogs()
    }

    /**
     * Unblocks the number through ContactsUtils first. Any exception from removing it in the DAO
     * is swallowed, and the list is not reloaded.
     */
    fun unblockAndDeleteCallLog(callLog: CallLogs) {
        CoroutineScope(Dispatchers.IO).launch {
            ContactsUtils.getInstance().unBlockContactNumber(callLog.phoneNumber)

            try {
                dbHelper.removeBlockedNumber(callLog.phoneNumber)
            } catch (e: Exception) {
            }
        }

    }

    fun blockCallerNumber(callLog: CallLogs) {
        CoroutineScope(Dispatchers.IO).launch {
            addToBlockList(callLog)
        }
    }

    suspend fun addToBlockList(callLog: CallLogs) {
        ContactsUtils.getInstance().addToBlockContactNumber(callLog.phoneNumber)
    }

    fun blockAndRemoveCallLog(callLog: CallLogs) {
        CoroutineScope(Dispatchers.IO).launch {
            blockAndRemoveSuspend(callLog)
        }
    }

    /**
     * Blocks the number through ContactsUtils, then records it in the DAO only when phoneNumber is
     * non-null.
     */
    suspend fun blockAndRemoveSuspend(callLog: CallLogs) {
        ContactsUtils.getInstance().addToBlockContactNumber(callLog.phoneNumber)
        callLog.phoneNumber?.let {
            dbHelper.addBlockedNumber(it)
        }
    }

    fun loadNextCallLogs(
        maxId: String,
        callLogs: List<CallLogs>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            uiState.postValue(Result.Loading)
            fetchNextCallLogs(maxId, callLogs)
        }
    }

    /**
     * Passes maxId and the list the caller already holds to CallLogManager, then posts whatever it
     * returns as the new list.
     */
    suspend fun fetchNextCallLogs(
        maxId: String,
        callLogs: List<CallLogs>
    ) {
        val response: List<CallLogs> = callLogManager.loadCallLogs(maxId, callLogs)
        uiState?.postValue(Result.Success(response))
    }

    fun getUiState(): LiveData<Result<List<CallLogs>?>> {
        return uiState
    }

    fun loadCallLogs() {
        CoroutineScope(Dispatchers.IO).launch {
            uiState.postValue(Result.Loading)
            postAllCallLogs()
        }
    }

    // NOTE: This function is must be invoked from suspended context.
    suspend fun postAllCallLogs() {
        val response: List<CallLogs> = callLogManager.getAllCallLogs()
        uiState.postValue(Result.Success(response))
    }

    fun loadOlderCallLogs(maxId: String, callLogs: List<CallLogs>) {
        CoroutineScope(Dispatchers.IO).launch {
            uiState.postValue(Result.Loading)
            fetchOlderCallLogs(maxId, callLogs)
        }
    }

    /**
     * Despite the "older" name, this pages through CallLogManager.loadMissedCalls using the same
     * maxId and current-list arguments.
     */
    suspend fun fetchOlderCallLogs(maxId: String, callLogs: List<CallLogs>) {
        val responseTest = callLogManager.loadMissedCalls(maxId, callLogs)
        uiState?.postValue(Result.Success(responseTest))
    }

    fun launchMissedCallLoad() {
        CoroutineScope(Dispatchers.IO).launch {
            uiState.postValue(Result.Loading)
            fetchMissedCalls()
        }
    }

    suspend fun fetchMissedCalls() {
        val response: List<CallLogs> = callLogManager.getMissedCalls()
        uiState.postValue(Result.Success(response))
    }

    fun launchClearCallLogs() {
        CoroutineScope(Dispatchers.IO).launch {
            uiState.postValue(Result.Loading)
            clearCallLogs()
        }
    }

    /**
     * Posts an empty list after clearing, so observers see an empty list and not the stale one.
     */
    suspend fun clearCallLogs() {
        callLogManager.clearAllCallLogs()
        uiState.postValue(Result.Success(arrayListOf()))
    }

    fun deleteCallLog(
        callLog: CallLogs,
        isMissedCallSelected: Boolean
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            deleteCallLogSuspend(callLog, isMissedCallSelected)
        }
    }
    /**
     * Deletes the entry, then reloads the list on screen: true refetches missed calls and false
     * refetches the full log. No Loading is posted first.
     */
    suspend fun deleteCallLogSuspend(
        callLog: CallLogs,
        isMissedCallSelected: Boolean
    ) {
        callLogManager.deleteCallLog(callLog)

        if(isMissedCallSelected) {
            fetchMissedCalls()
        } else {
            postAllCallLogs()
        }
    }
}
