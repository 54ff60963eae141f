/*
 * Mutable payload for sending an email OTP; locale has no default, so callers must pass it, even
 * as null.
 */
package `in`.weldalix.vitunes.model.apimodel.request

import `in`.weldalix.vitunes.model.LocaleBean

data class SendEmailOtpRequest(
    var key: String = "",
    var name: String = "",
    var locale: LocaleBean?,
    var loginType: Long = 0L,
    var emailId: String = "",
    var noSecure: Int = 1
)
