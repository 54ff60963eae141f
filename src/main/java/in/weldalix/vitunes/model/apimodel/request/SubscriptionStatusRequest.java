/*
 * Holds the values for a subscription status request: a user code, four integer identifiers and a
 * nested locale bean. Each value is read and written through a plain getter and setter pair with
 * no checks. Both this class and its nested LocaleBean implement Serializable, so an instance with
 * a locale set can go through Java serialization as a whole.
 */
package in.weldalix.vitunes.model.apimodel.request;

import java.io.Serializable;

public class SubscriptionStatusRequest implements Serializable {

    private LocaleBean locale;
    /**
     * The four int identifiers start at 0 when never set, so a reader of these fields cannot tell
     * an unset id from an explicit 0.
     */
    private int packageId;
    private int parentPackageId;
    private int storeId;
    private int superStoreId;
    /**
     * Null until set; the setter stores whatever it is given, including null or an empty string.
     */
    private String userCode;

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
     * This nested LocaleBean is a different type from in.weldalix.vitunes.model.LocaleBean, which
     * ValidateOTPRequest uses. One cannot be passed where the other is expected.
     */
    public static class LocaleBean implements Serializable{

        /**
         * All five values are free-form strings that stay null until their setters are called, and
         * nothing here checks their format.
         */
        private String platform;
        private String version;
        private String country;
        private String language;
        private String segment;

        public String getPlatform() {
            return platform;
        }

        public String getVersion() {
            return version;
        }

        public String getCountry() {
            return country;
        }

        public String getLanguage() {
            return language;
        }

        public String getSegment() {
            return segment;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setSegment(String segment) {
            this.segment = segment;
        }
    }
}
