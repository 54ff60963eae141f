package in.weldalix.vitunes.model.apimodel.request;

import in.weldalix.vitunes.model.LocaleBean;

public class ProfileDetailsRequest {
    /**
     * Starts at the int 1; AppConfigRequest holds the same name as the String "1", so the two are
     * not interchangeable.
     */
    private int noSecure = 1;
    private String userCode;
    private LocaleBean locale;

    public LocaleBean getLocale() {
        return locale;
    }

    public int getNoSecure() {
        return noSecure;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setLocale(LocaleBean locale) {
        this.locale = locale;
    }

    public void setNoSecure(int noSecure) {
        this.noSecure = noSecure;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
