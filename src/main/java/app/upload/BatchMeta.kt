/*
 * Carries an upload batch's preferences, ID, request time, session, device-add-pending flag and
 * integrations; the ID and request time can be reassigned later.
 */
package app.upload

import app.options.DevicePreferences
import app.options.Integration
import session.UserSession

class BatchMeta
    (val preferences: DevicePreferences?, var batchId: String?, var requestTime: String?, val userSession: UserSession?, val isDeviceAddPending: Boolean, val integrations: List<Integration>) {

    // Leaves the session null and the pending flag false.
    constructor(preferences: DevicePreferences?, batchId: String?, requestTime: String?, integrations: List<Integration>) : this(
        preferences,
        batchId,
        requestTime,
        null,
        false,
        integrations
    )
}
