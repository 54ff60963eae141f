/*
 * Carries only a locale, of the shared model type, for an auth token request; it stays null until
 * setLocale is called.
 */
package in.weldalix.vitunes.model.apimodel.request;

import in.weldalix.vitunes.model.LocaleBean;

public class AuthTokenRequest {

    private LocaleBean locale;

    public LocaleBean getLocale() {
        return locale;
    }

    public void setLocale(LocaleBean locale) {
        this.locale = locale;
    }
}
