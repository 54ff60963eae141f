/*
 * Mutable holder that pairs a previous and a current channel name with a portlet id and a store
 * id. It has no logic of its own: names read as null and ids as 0 until the setters are called,
 * and any value, including null or a negative id, is stored as given.
 */
package in.weldalix.vitunes.model;

public class ChannelDownloadFromAds {
    private String previousChannelName;
    private String currentChannelName;
    private int portletId;
    private int storeId;

    public String getCurrentChannelName() {
        return currentChannelName;
    }

    public int getPortletId() {
        return portletId;
    }

    public String getPreviousChannelName() {
        return previousChannelName;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setCurrentChannelName(String currentChannelName) {
        this.currentChannelName = currentChannelName;
    }

    public void setPortletId(int portletId) {
        this.portletId = portletId;
    }

    public void setPreviousChannelName(String previousChannelName) {
        this.previousChannelName = previousChannelName;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
