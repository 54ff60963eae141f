/*
 * Holds one shared list of activities behind a lazily created single instance; register adds an
 * activity once, ignoring repeats, and unregister removes it. All three methods lock, so calls
 * from different threads never interleave.
 */
package lifecycle;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the app's screens between their start and their destruction.
 */
public class AppLifecycleHelper {

    private static AppLifecycleHelper instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized AppLifecycleHelper getInstance() {
        if (instance == null) {
            instance = new AppLifecycleHelper();
        }
        return instance;
    }

    public synchronized void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }
}
