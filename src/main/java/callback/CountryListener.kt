/*
 * Callback that receives the picked country entry and its position in the list.
 */
package callback

import `in`.weldalix.vitunes.model.apimodel.response.CountryResponse

/**
 * The country the user picked from the country list, with its position.
 */
interface CountryListener {
    fun onCountrySelected(position: Int, country: CountryResponse.DataBean.CountryListBean)
}
