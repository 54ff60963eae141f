/*
 * Declares a listener handed an AccountMeta, meant to be called on the main thread.
 */
package callbacks

import androidx.annotation.MainThread

import model.AccountMeta

interface StatusCallback {

    @MainThread
    fun onStatus(accountMeta: AccountMeta)
}
