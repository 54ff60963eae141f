/*
 * Holds one page of Category and FeaturedModel items with paging counters, both kept in mutable
 * ArrayLists.
 */
package `in`.weldalix.vitunes.model.apimodel.response

import java.util.ArrayList

data class FeaturedBgResponse(
    val currentPage: Int,
    val totalRecords: Int,
    val perPage: Int,
    val lastPage: Int,
    val categoryList: ArrayList<Category>,
    val templateList: ArrayList<FeaturedModel>
)
