/*
 * Holds a client's settings as final fields: API key, session, user id, options, an enabled flag,
 * the fixed platform tag ANDROID, and the app version from BuildInfo. Constructors that take no
 * flag set enabled to false, and the copy constructors reuse another instance's values.
 */
package app.request;

import build.BuildInfo;
import app.core.Session;
import app.options.DefaultOptions;

public class ClientConfig {
    public final String apiKey;
    public final Session session;
    public final String userId;
    public final String platform = "ANDROID";
    /**
     * Read from BuildInfo for each new instance, never copied from a source config.
     */
    public final int appVersion = BuildInfo.getAppVersion();
    public final DefaultOptions options;
    public final Boolean enabled;

    public ClientConfig(String apiKey, Session session, String userId){
        this.apiKey = apiKey;
        this.session = session;
        this.userId = userId;
        this.options = DefaultOptions.getDefault();
        // Without options, DefaultOptions.getDefault() supplies them, and enabled stays false.
        this.enabled = false;
    }

    /**
     * Copies key, session, user and options but not enabled, so the copy is always disabled; the
     * two-argument copy carries a flag.
     */
    public ClientConfig(ClientConfig conf){
        this(conf.apiKey, conf.session, conf.userId, conf.options);
    }

    public ClientConfig(String apiKey, Session session, String userId, DefaultOptions options){
        this.apiKey = apiKey;
        this.session = session;
        this.userId = userId;
        this.options = options;
        this.enabled = false;
    }

    public ClientConfig(ClientConfig conf, Boolean enabled){
        this(conf.apiKey, conf.session, conf.userId, conf.options, enabled);
    }

    public ClientConfig(String apiKey, Session session, String userId, DefaultOptions options, Boolean enabled){
        this.apiKey = apiKey;
        this.session = session;
        this.userId = userId;
        this.options = options;
        this.enabled = enabled;
    }
}
