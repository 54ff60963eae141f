/*
 * Exposes a LocalRepository that forwards every property and call unchanged to the wrapped
 * localRepository. Counts, campaign lookups, inserts, deletes and the SDK-enabled flag all come
 * from that single store. Results, nulls and exceptions reach the caller exactly as the wrapped
 * repository produces them.
 */
package app.push.data

import android.os.Bundle
import app.options.SdkInstance
import app.push.local.LocalRepository
import push.payload.Payload
import org.json.JSONException

class SdkScopedRepository(
    private val localRepository: LocalRepository,
    private val sdkInstance: SdkInstance
) : LocalRepository {

    /**
     * Each getter reads through on every access, so no value is cached here.
     */
    override val campaignCount: Int
        get() = localRepository.campaignCount

    override val pendingCampaigns: List<Bundle>
        get() = localRepository.pendingCampaigns

    /**
     * Any null result comes straight from the wrapped repository; this wrapper adds no lookup of
     * its own.
     */
    override fun getCampaign(campaignId: String): Bundle? = localRepository.getCampaign(campaignId)

    override fun getNotificationPayload(campaignId: String): Payload? = localRepository.getNotificationPayload(campaignId)

    override fun addPushPayload(pushPayload: Bundle): Int = localRepository.addPushPayload(pushPayload)

    override val displayCount: Int
        get() = localRepository.displayCount

    override val lastId: String?
        get() = localRepository.lastId

    override fun updateDisplayCount(count: Int) = localRepository.updateDisplayCount(count)

    override fun insertCampaign(campaignPayload: Payload): Long = localRepository.insertCampaign(campaignPayload)

    override var isSdkEnabled: Boolean
        @Throws(JSONException::class)
        get() = localRepository.isSdkEnabled
        set(value) { localRepository.isSdkEnabled = value }

    override fun getInsertTime(campaignId: String): Long = localRepository.getInsertTime(campaignId)

    override fun insertNotification(notificationPayload: Payload, expiryTime: Long): Long = localRepository.insertNotification(notificationPayload, expiryTime)

    override fun setSyncCount(count: Int) = localRepository.setSyncCount(count)

    override fun deleteCampaign(campaignId: String) = localRepository.deleteCampaign(campaignId)

    override fun isCampaignDisplayed(campaignId: String): Boolean = localRepository.isCampaignDisplayed(campaignId)
}
