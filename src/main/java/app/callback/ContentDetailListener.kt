package app.callback

import `in`.weldalix.vitunes.model.ContentListBean

/**
 * Callback interface for fetching content details
 */
interface ContentDetailListener {
    /**
     * contentDetail may be null even on success; failure passes no details.
     */
    fun onSuccessContentDetail(contentDetail: ContentListBean?)
    fun onFailureContentDetail()
}
