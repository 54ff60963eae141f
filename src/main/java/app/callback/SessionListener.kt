/*
 * The availability answer sits inside the non-null response; onError only reports that the check
 * failed.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.CheckUserNameExistResponse

/**
 * Result of the user-name availability check.
 */
interface SessionListener {
    fun onUserNameExist(response: CheckUserNameExistResponse)
    fun onError()
}
