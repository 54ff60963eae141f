package in.weldalix.vitunes.model.apimodel.request;

import in.weldalix.vitunes.model.LocaleBean;

public class AppConfigRequest {
    private String noSecure;
    private LocaleBean locale;
    private String packageName;

    public AppConfigRequest() {
        this.noSecure = "1";
    }

    public LocaleBean getLocale() {
        return locale;
    }

    public String getNoSecure() {
        return noSecure;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setLocale(LocaleBean locale) {
        this.locale = locale;
    }

    public void setNoSecure(String noSecure) {
        this.noSecure = noSecure;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
