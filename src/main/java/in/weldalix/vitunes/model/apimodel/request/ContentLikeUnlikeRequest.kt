/*
 * Request data tying a user and a content item to an integer status and a locale.
 */
package `in`.weldalix.vitunes.model.apimodel.request

import `in`.weldalix.vitunes.model.LocaleBean

data class ContentLikeUnlikeRequest(
	val contentUserCode: String,
	val userCode: String,
	val contentId: String,
	val status: Int,
	val locale: LocaleBean,
	val noSecure: Int
)
