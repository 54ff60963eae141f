/*
 * Callbacks for syncing and removing contacts. Every method has an empty default body, so
 * implementers override only what they need.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.ContactSyncResponse

interface ContactSyncListener {
    fun onSuccessContactSync(contactSyncResponse: ContactSyncResponse) {

    }

    /**
     * position defaults to 0 when the caller leaves it out.
     */
    fun onFailureContactSync(message: String, position: Int = 0) {

    }

    fun onFailureRemoveContact(message: String, position: Int = 0) {

    }

    fun onSuccessRemoveContact(contactSyncResponse: ContactSyncResponse) {

    }
}
