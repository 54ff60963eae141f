/*
 * Reports a contact-settings request as either a non-null response or an error message string.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.ContactSettingsResponse

interface ContactSettingsListener {
    fun onContactSettingsSuccess(response: ContactSettingsResponse)
    fun onContactSettingsFailure(errorMessage: String)
}
