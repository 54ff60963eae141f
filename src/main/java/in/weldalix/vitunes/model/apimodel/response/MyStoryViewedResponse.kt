/*
 * Holds one page of user data plus its paging counters.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class MyStoryViewedResponse(
    val currentPage: Int,
    val totalRecords: Int,
    val perPage: Int,
    val lastPage: Int,
    val usersData: ArrayList<UserData>
 )
