/*
 * Holds a fixed id and image, while title, count and isSeeAll can change and have defaults.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class FeaturedModel(
    val _id: String, val image: String, var title: String = "",
    var count: Int = 0,
    var isSeeAll: Boolean = false
)
