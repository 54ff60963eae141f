/*
 * Holds one stored campaign row: row id, campaign id, expiry and raw payload.
 */
package notification.model

class CampaignRecord(
    val id: Long,
    val campaignId: String,
    val expiry: Long,
    val payload: String
)
