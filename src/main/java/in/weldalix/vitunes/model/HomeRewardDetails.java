/*
 * Mutable bean holding a portlet id kept as a String, an int status and a long unlock time; values
 * are stored as given, and unset fields read as null, 0 and 0.
 */
package in.weldalix.vitunes.model;

public class HomeRewardDetails {
    private String portletId;
    private int portletStatus;
    private long unlockTime;

    public String getPortletId() {
        return portletId;
    }

    public int getPortletStatus() {
        return portletStatus;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public void setPortletId(String portletId) {
        this.portletId = portletId;
    }

    public void setPortletStatus(int portletStatus) {
        this.portletStatus = portletStatus;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }
}
