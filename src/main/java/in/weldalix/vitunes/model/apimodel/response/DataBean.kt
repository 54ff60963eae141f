/*
 * Has the same envelope shape as Data, but carries a DataBeanX payload.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class DataBean(
    val code: Int,
    val `data`: DataBeanX,
    val message: String,
    val status: String
)
