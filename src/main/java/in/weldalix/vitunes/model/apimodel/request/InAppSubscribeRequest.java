/*
 * Collects a subscribe request's inputs: a plan id and amount with currency and unit type, channel
 * and content ids, package ids with their page and store context, a user code, an event id and a
 * locale. It only stores values; nothing is computed or checked, so every int left unset is 0 and
 * every reference left unset is null.
 */
package in.weldalix.vitunes.model.apimodel.request;

public class InAppSubscribeRequest {

    /**
     * amount is an int and holds no fractional part; currency and unitType are separate strings
     * and nothing in this class ties them to amount.
     */
    private int amount;
    private String channelTag;
    private String cmode;
    private String contentType;
    /**
     * channelId and contentId are ints while channelTag and contentType are strings; each of the
     * four has its own setter and must be set separately.
     */
    private int channelId;
    private int contentId;
    private String currency;
    /**
     * eventId is a String, unlike the int ids around it.
     */
    private String eventId;
    /**
     * Typed as this class's nested LocaleBean, not the shared model one or another request's.
     */
    private LocaleBean locale;
    private int packageId;
    private int pageId;
    private int parentPackageId;
    /**
     * A planId of 0 reads the same as a plan id that was never set.
     */
    private int planId;
    private int storeId;
    private int superStoreId;
    private String unitType;
    private String userCode;

    public int getAmount() {
        return amount;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public String getCmode() {
        return cmode;
    }

    public int getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEventId() {
        return eventId;
    }

    public LocaleBean getLocale() {
        return locale;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getPageId() {
        return pageId;
    }

    public int getParentPackageId() {
        return parentPackageId;
    }

    public int getPlanId() {
        return planId;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getSuperStoreId() {
        return superStoreId;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public void setCmode(String cmode) {
        this.cmode = cmode;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setLocale(LocaleBean locale) {
        this.locale = locale;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setParentPackageId(int parentPackageId) {
        this.parentPackageId = parentPackageId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setSuperStoreId(int superStoreId) {
        this.superStoreId = superStoreId;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Five locale strings with plain accessors, all null until set.
     */
    public static class LocaleBean {

        private String country;
        private String language;
        private String platform;
        private String segment;
        private String version;

        public String getCountry() {
            return country;
        }

        public String getLanguage() {
            return language;
        }

        public String getPlatform() {
            return platform;
        }

        public String getSegment() {
            return segment;
        }

        public String getVersion() {
            return version;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setSegment(String segment) {
            this.segment = segment;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
