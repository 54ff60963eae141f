/*
 * Describes one portlet details request: which portlet, on which page and page id, in which store
 * and super store, for which user code and locale. Nothing is checked or derived; unset ints stay
 * 0 and unset references null.
 */
package in.weldalix.vitunes.model.apimodel.request;

public class PortletDetailsRequest {

    /**
     * page and pageId are independent ints; setting one never changes the other.
     */
    private int page;
    private int pageId;
    /**
     * portletId and userCode are what set this class apart from PortletsRequest, which has the
     * same page, page id, store and locale fields without them.
     */
    private int portletId;
    private int storeId;
    private int superStoreId;
    private String userCode;
    /**
     * Typed as this class's nested LocaleBean, distinct from PortletsRequest.LocaleBean even
     * though the fields match, so a locale built for one cannot be assigned to the other.
     */
    private LocaleBean locale;

    public LocaleBean getLocale() {
        return locale;
    }

    public int getPage() {
        return page;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPortletId() {
        return portletId;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getSuperStoreId() {
        return superStoreId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setLocale(LocaleBean locale) {
        this.locale = locale;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPortletId(int portletId) {
        this.portletId = portletId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setSuperStoreId(int superStoreId) {
        this.superStoreId = superStoreId;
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
