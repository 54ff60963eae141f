/*
 * Request data naming the shared content, its locale and two user codes.
 */
package `in`.weldalix.vitunes.model.apimodel.request

import `in`.weldalix.vitunes.model.LocaleBean

data class ContentShareRequest(
	val contentId: String,
	val locale: LocaleBean,
	val shareUserCode: String,
	val userCode: String,
	val noSecure: Int
)
