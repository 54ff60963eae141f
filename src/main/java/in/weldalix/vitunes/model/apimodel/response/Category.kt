/*
 * Describes a named category with a template count and its FeaturedModel templates.
 */
package `in`.weldalix.vitunes.model.apimodel.response

import java.util.ArrayList

data class Category(
    val _id: String,
    val name: String,
    val templateCount: Int,
    val templates: ArrayList<FeaturedModel>,
)
