/*
 * Holds one page of contacts plus paging numbers locating it within all results.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class MuteContactsListResponse(
    val contacts: List<Contact>,
    val currentPage: Int,
    val lastPage: Int,
    val nextPage: Any,
    val perPage: Int,
    val previousPage: Any,
    val totalRecords: Int
) {
    /**
     * One listed contact, with name, number, profile and story details.
     */
    data class Contact(
        val contactName: String,
        val contactNo: String,
        val isVIuser: Int,
        val profile: String,
        val storyCount: Int,
        val thumbnailUrl: String,
        val userCode: String
    )
}
