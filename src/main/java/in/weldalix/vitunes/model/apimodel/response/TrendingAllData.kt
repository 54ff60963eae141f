/*
 * Holds one page of a paged ContentListBean listing with its page and record counters.
 */
package `in`.weldalix.vitunes.model.apimodel.response

import `in`.weldalix.vitunes.model.ContentListBean

/**
 * previousPage alone is Any? and nullable, so callers must cast-check it before numeric use.
 */
data class TrendingAllData(
    val masterBucketInfoToken: String,
    val currentPage: Int,
    val totalRecords: Int,
    val perPage: Int,
    val previousPage: Any?,
    val lastPage: Int,
    val nextPage: Int,
    val contentList: List<ContentListBean>
)
