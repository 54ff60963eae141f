/*
 * Records separately whether the FCM and secondary tokens were sent.
 */
package app.options

data class TokenState(val hasSentFcmToken: Boolean, val hasSentSecondaryToken: Boolean)
