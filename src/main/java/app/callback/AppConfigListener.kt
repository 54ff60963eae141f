/*
 * Receives the loaded app configuration, and the response may be null.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.AppConfigResponse

interface AppConfigListener {
    fun onAppConfigLoaded(response: AppConfigResponse?)
}
