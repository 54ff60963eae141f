package `in`.weldalix.vitunes.model.apimodel.request

import `in`.weldalix.vitunes.model.LocaleBean

data class VerifyEmailOtpRequest(
    var key: String = "",
    var userCode: String = "",
    var locale: LocaleBean?,
    var isRequestForVerification: Int = 1,
    var emailId: String = "",
    var otp: String = "",
    var noSecure: Int = 1
)
