/*
 * Pairs a geo ID with a campaign ID to name one campaign.
 */
package app.campaign

internal class GeoCampaignKey(val geoId: String, val campaignId: String)
