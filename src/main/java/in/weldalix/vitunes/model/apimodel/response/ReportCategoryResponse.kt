/*
 * Is itself an ArrayList of category items, each holding an id and a name.
 */
package `in`.weldalix.vitunes.model.apimodel.response

class ReportCategoryResponse : ArrayList<ReportCategoryResponse.ReportCategoryResponseItem>() {
    data class ReportCategoryResponseItem(
        val _id: String,
        val name: String
    )

}
