/*
 * Declares a listener handed a Context and an InitResult, with no thread annotation.
 */
package callbacks

import android.content.Context

import model.InitResult

interface ResultCallback {
    fun onResult(context: Context,initResult: InitResult)
}
