/*
 * Holds one page of ContentListBean items with its paging counters and a trending token.
 */
package `in`.weldalix.vitunes.model.apimodel.response

import `in`.weldalix.vitunes.model.ContentListBean

data class DataX(
    val contentList: List<ContentListBean>,
    val currentPage: Int,
    val lastPage: Int,
    val perPage: Int,
    val totalRecords: Int,
    val trendingToken: String
)
