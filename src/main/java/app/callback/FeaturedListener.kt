package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.Category
import `in`.weldalix.vitunes.model.apimodel.response.FeaturedModel

import java.util.ArrayList

interface FeaturedListener {
    /**
     * Both the lists and their elements are nullable, so check each before use.
     */
    fun onCategoriesLoaded(category: ArrayList<Category?>?)
    fun onFeaturedLoaded(feature: ArrayList<FeaturedModel?>?)
    fun onFeaturedFailed(error: String?)
}
