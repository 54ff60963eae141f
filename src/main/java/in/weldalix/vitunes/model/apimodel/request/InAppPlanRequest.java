/*
 * Holds the inputs for an in-app plan request: package and parent package ids, store and super
 * store ids, a user code and a locale. Values pass straight through setters and getters with no
 * checks, so ints left unset read as 0 and the strings as null.
 */
package in.weldalix.vitunes.model.apimodel.request;

public class InAppPlanRequest {

    /**
     * packageId and parentPackageId are independent fields; nothing here derives one from the
     * other, so the caller sets both.
     */
    private int packageId;
    private int parentPackageId;
    private int storeId;
    private int superStoreId;
    private String userCode;
    /**
     * Typed as this class's nested LocaleBean; an instance of another request's LocaleBean, or of
     * the shared model LocaleBean, cannot be assigned here.
     */
    private LocaleBean locale;

    public LocaleBean getLocale() {
        return locale;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getParentPackageId() {
        return parentPackageId;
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

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setParentPackageId(int parentPackageId) {
        this.parentPackageId = parentPackageId;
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
