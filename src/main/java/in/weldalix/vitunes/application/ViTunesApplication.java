/*
 * The Application subclass: onCreate stores the running instance in a static field, then sets up
 * the analytics and push SDK and registers the push message listener. getInstance returns null
 * before onCreate has run.
 */
package in.weldalix.vitunes.application;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import evaluator.SdkRegistry;
import push.PushHelper;
import push.custom.CustomPushListener;

/**
 * The app's Application (declared in the manifest). Keeps the running instance for the many
 * helpers that need a context without being handed one, and the screen name that analytics
 * events carry as their deep-link field.
 */
public class ViTunesApplication extends Application implements Configuration.Provider {

    public static ViTunesApplication instance;

    /** Name of the screen that is showing, sent with analytics events; "" when none is set. */
    public static String deepLinkData = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDK set-up, so getInstance already works while that runs.
        instance = this;
        // The analytics/push SDK's default instance, which every analytics event goes through.
        SdkRegistry.initialise(getPackageName());
        // Registered only after SdkRegistry.initialise; incoming push messages go to
        // CustomPushListener.
        PushHelper.getInstance().registerMessageListener(new CustomPushListener());
    }

    /** WorkManager starts on first use with its default configuration. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Built anew on each call, using WorkManager's defaults only.
        return new Configuration.Builder().build();
    }

    public static ViTunesApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate, while instance is still null.
        return instance.getApplicationContext();
    }
}
