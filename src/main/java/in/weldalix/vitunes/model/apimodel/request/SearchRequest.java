/*
 * Carries a search: the keyword, a page number and page id, store and super store ids, a user
 * code, a popular-keyword flag and a locale. Values are kept exactly as given; nothing trims,
 * checks or derives them, so unset ints read 0 and unset references null.
 */
package in.weldalix.vitunes.model.apimodel.request;

public class SearchRequest {
    /**
     * Typed as this class's nested LocaleBean, not the shared model one or another request's.
     */
    private LocaleBean locale;
    private int page;
    private int pageId;
    /**
     * Stored exactly as set, including null or an empty string; nothing here trims or validates
     * it.
     */
    private String searchKeyword;
    private int storeId;
    private int superStoreId;
    private String userCode;
    /**
     * An int rather than a boolean, and 0 until set.
     */
    private int isPopularKeyword;
    public LocaleBean getLocale() {
        return locale;
    }

    public int getIsPopularKeyword() {
        return isPopularKeyword;
    }

    public void setIsPopularKeyword(int isPopularKeyword) {
        this.isPopularKeyword = isPopularKeyword;
    }

    public int getPage() {
        return page;
    }

    public int getPageId() {
        return pageId;
    }

    public String getSearchKeyword() {
        return searchKeyword;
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

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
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
