/*
 * Keeps one process-wide mutable list of PermissionListener objects for callers.
 */
package app.push.data

import listeners.PermissionListener

object CampaignRegistry {

    val campaigns = mutableListOf<PermissionListener>()
}
