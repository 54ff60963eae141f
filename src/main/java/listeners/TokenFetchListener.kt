/*
 * A single callback; the outcome arrives wrapped in one TokenResult object.
 */
package listeners

import token.TokenResult

/**
 * Result of fetching the FCM push token.
 */
interface TokenFetchListener {
    fun onTokenFetched(result: TokenResult)
}
