/*
 * Passes both the list position and the clicked, non-null FeaturedModel.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.FeaturedModel

/**
 * Click on a featured background item.
 */
interface FeaturedClickListener {
    fun onFeaturedClick(position: Int, featuredModel: FeaturedModel)
}
