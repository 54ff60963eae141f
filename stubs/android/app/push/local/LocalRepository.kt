// Stand-in for the push SDK's local campaign store interface (the SDK is not served by any registry here), written from the app's callers.
package app.push.local

import android.os.Bundle
import push.payload.Payload

/** The push campaigns and notifications an instance keeps on the device. */
interface LocalRepository {
    val campaignCount: Int
    val pendingCampaigns: List<Bundle>
    val displayCount: Int
    val lastId: String?
    var isSdkEnabled: Boolean
    fun getCampaign(campaignId: String): Bundle?
    fun getNotificationPayload(campaignId: String): Payload?
    fun addPushPayload(pushPayload: Bundle): Int
    fun updateDisplayCount(count: Int)
    fun insertCampaign(campaignPayload: Payload): Long
    fun getInsertTime(campaignId: String): Long
    fun insertNotification(notificationPayload: Payload, expiryTime: Long): Long
    fun setSyncCount(count: Int)
    fun deleteCampaign(campaignId: String)
    fun isCampaignDisplayed(campaignId: String): Boolean
}
