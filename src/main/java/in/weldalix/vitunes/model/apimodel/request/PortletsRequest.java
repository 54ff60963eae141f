/*
 * Holds a page number, page id, store and super store ids and a locale for a portlets request,
 * with no portlet id or user code. The fields are plain storage behind getters and setters, with
 * no checks.
 */
package in.weldalix.vitunes.model.apimodel.request;

public class PortletsRequest {

    /**
     * All four ints read 0 until set, and 0 cannot be told apart from an unset value.
     */
    private int page;
    private int pageId;
    private int storeId;
    private int superStoreId;
    /**
     * Typed as this class's nested LocaleBean, distinct from PortletDetailsRequest.LocaleBean
     * although the fields match; a locale built for one cannot be assigned to the other.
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

    public int getStoreId() {
        return storeId;
    }

    public int getSuperStoreId() {
        return superStoreId;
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

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setSuperStoreId(int superStoreId) {
        this.superStoreId = superStoreId;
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
