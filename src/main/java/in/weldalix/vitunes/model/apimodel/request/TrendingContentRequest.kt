/*
 * Immutable payload requesting one page of trending content for a user and preferred language.
 */
package `in`.weldalix.vitunes.model.apimodel.request

import `in`.weldalix.vitunes.model.LocaleBean

data class TrendingContentRequest(
    val locale: LocaleBean,
    val noSecure: String,
    val page: Int,
    val preferencesLanguage: String,
    val userCode:String
)
