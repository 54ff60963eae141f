/*
 * Describes one scheduled sync by its ID, interval, type and optional persistable extras.
 */
package app.upload

import android.os.PersistableBundle

class SyncMeta(
    val id: Int,
    val syncInterval: Long,
    val syncType: String,
    val extras: PersistableBundle?
) {
    /**
     * Builds a sync with no extras, setting them to null.
     */
    constructor(id: Int, syncInterval: Long, syncType: String) : this(
        id,
        syncInterval,
        syncType,
        null
    )

    override fun toString(): String {
        return "SyncMeta(id=$id, syncInterval=$syncInterval, syncType='$syncType', extras=$extras)"
    }
}
