/*
 * A ContentObserver whose every change notice queues a contact fetch, passing the login flag read
 * from AppSettings at that moment.
 */
package app.common;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import app.prefs.AppSettings;
import in.weldalix.vitunes.util.AppUtils;

/**
 * Watches the device contacts; on every change the contacts are read into the local DB again
 * (and synced to the server when the user is logged in), which ends in the "contact_fetch"
 * broadcast the lists refresh on.
 */
public class ContactsObserver extends ContentObserver {

    private final Context context;

    public ContactsObserver(Context context) {
        // Main-looper handler, so onChange runs on the main thread.
        super(new Handler(Looper.getMainLooper()));
        // Application context, so the observer does not keep a caller's activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        AppLogger.debug("ContactsObserver", "Contacts changed");
        AppUtils.enqueueContactFetch(context, new AppSettings(context).isLoginScreen());
    }
}
