package `in`.weldalix.vitunes.model.apimodel.request

import `in`.weldalix.vitunes.model.LocaleBean

/**
 * A plain class with mutable fields, so it has no data-class equals or copy.
 */
class ContentDetailRequest {
    var contentId: String? = null
    var locale: LocaleBean? = null
    var userCode: String? = null
    /**
     * Starts at 0, but as Int? it can still be set to null.
     */
    var noSecure: Int? = 0
}
