/*
 * Holds what an OTP send needs: a country code, a mobile number, a login type, a key and a
 * shared-model locale, all stored through setters with no checks.
 */
package in.weldalix.vitunes.model.apimodel.request;

import in.weldalix.vitunes.model.LocaleBean;

public class SendOTPRequest {

    /**
     * Starts as an empty string rather than null, so getCountryCode returns a non-null value until
     * a caller sets null.
     */
    private String countryCode = "";
    private String otpKey;
    private LocaleBean locale;
    private int loginType;
    private String mobile;

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Accessor names differ from the field names: getKey and setKey work on otpKey, and
     * getMobileNo and setMobileNo work on mobile.
     */
    public String getKey() {
        return otpKey;
    }

    public LocaleBean getLocale() {
        return locale;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getMobileNo() {
        return mobile;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setKey(String otpKey) {
        this.otpKey = otpKey;
    }

    public void setLocale(LocaleBean locale) {
        this.locale = locale;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setMobileNo(String mobile) {
        this.mobile = mobile;
    }
}
