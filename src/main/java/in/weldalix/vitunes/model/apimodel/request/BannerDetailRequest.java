/*
 * Holds a locale and three numeric ids (page, store and super store) for a banner detail request.
 * Both the class and its nested locale type implement Serializable, so a whole request can go
 * through Java serialization.
 */
package in.weldalix.vitunes.model.apimodel.request;

import java.io.Serializable;

public class BannerDetailRequest implements Serializable {

    /**
     * Typed as the nested LocaleBean below, not the shared model one, so callers must build this
     * file's own type; the nested type must stay Serializable or serializing a request with a
     * non-null locale throws NotSerializableException.
     */
    private LocaleBean locale;
    /**
     * Unset ids stay 0, the int default, and nothing here can tell 0 apart from a value that was
     * never set.
     */
    private int pageId;
    private int storeId;
    private int superStoreId;

    public LocaleBean getLocale() {
        return locale;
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
     * Five locale strings (country, language, platform, segment, version) with plain accessors;
     * all start null.
     */
    public static class LocaleBean implements Serializable {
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
