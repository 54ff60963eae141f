package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.Category
import `in`.weldalix.vitunes.model.apimodel.response.FeaturedModel

import java.util.ArrayList

interface FeaturedListener {
    /**
     * The lists are nullable, so check each before use.
     */
    fun onCategoriesLoaded(category: ArrayList<Category>?)
    fun onTemplatesLoaded(feature: ArrayList<FeaturedModel>?)
    fun onError(error: String?)
}
