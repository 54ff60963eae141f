package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.DeleteUserAccountResponse

/**
 * Callback interface for delete account API
 */
interface DeleteAccountListener {
    /**
     * Success passes the full response; failure passes only an error message.
     */
    fun onSuccess(response: DeleteUserAccountResponse)
    fun onFailure(errorMessage: String)
}
