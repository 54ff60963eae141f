/*
 * Wraps a list of geo campaigns and prints all of them in toString.
 */
package app.campaign

class CampaignData(val campaigns: List<GeoCampaign>) {

    override fun toString(): String {
        return "CampaignData(campaigns=${campaigns})"
    }
}
