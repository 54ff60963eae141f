/*
 * Carries the inputs for validating a one-time code: country code, code, user code, mobile number,
 * platform, a locale bean and two int flags, each set and read through plain accessors. Unlike
 * SubscriptionStatusRequest, it does not implement Serializable.
 */
package in.weldalix.vitunes.model.apimodel.request;

import in.weldalix.vitunes.model.LocaleBean;

public class ValidateOTPRequest {

    /**
     * The field name already starts with get, so its accessors are getGetUpdateOnWhatsapp and
     * setGetUpdateOnWhatsapp; this flag and isRequestForVerification both default to 0.
     */
    private int getUpdateOnWhatsapp;

    private LocaleBean locale;

    private String countryCode;

    private String otp;

    private String userCode;

    private String mobile;

    private String platform;

    private int isRequestForVerification;


    public ValidateOTPRequest() {
    }


    public String getCountryCode() {
        return countryCode;
    }

    public String getOtp() {
        return otp;
    }

    public String getUserCode() {
        return userCode;
    }

    /**
     * The accessors use the name mobileNo while the field is mobile, so tools that map by accessor
     * see mobileNo and tools that map by field see mobile.
     */
    public String getMobileNo() {
        return mobile;
    }

    public String getPlatform() {
        return platform;
    }

    public LocaleBean getLocale() {
        return locale;
    }

    public int getGetUpdateOnWhatsapp() {
        return getUpdateOnWhatsapp;
    }


    public int getIsRequestForVerification() {
        return isRequestForVerification;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setMobileNo(String mobile) {
        this.mobile = mobile;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setLocale(LocaleBean locale) {
        this.locale = locale;
    }

    public void setGetUpdateOnWhatsapp(int getUpdateOnWhatsapp) {
        this.getUpdateOnWhatsapp = getUpdateOnWhatsapp;
    }

    public void setIsRequestForVerification(int isRequestForVerification) {
        this.isRequestForVerification = isRequestForVerification;
    }
}
