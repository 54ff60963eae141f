package `in`.weldalix.vitunes.model.apimodel.request

import `in`.weldalix.vitunes.model.LocaleBean

data class ContentViewRequest(
	var userCode: String,
	val contentId: String? = null,
	val contentSequenceNo: Int? = null,
	val locale: LocaleBean? = null,
	val noSecure: Int = 0
)
