package in.weldalix.vitunes.model.apimodel.request;

import in.weldalix.vitunes.model.LocaleBean;

/**
 * Both fields stay null until set; locale is the shared model LocaleBean type.
 */
public class CheckUserNameExistRequest {

    private LocaleBean locale;
    private String userName;

    public LocaleBean getLocale() {
        return locale;
    }

    public String getUserName() {
        return userName;
    }

    public void setLocale(LocaleBean locale) {
        this.locale = locale;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
