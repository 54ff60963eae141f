package in.weldalix.vitunes.model.apimodel.request;

import in.weldalix.vitunes.model.LocaleBean;

public class RemoveProfilePhotoRequest {
    /**
     * Defaults to the int 1 at construction, as in ProfileDetailsRequest; userCode and locale stay
     * null until set.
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
