/*
 * WorkManager worker that, for the contact-service action, reads device contacts through
 * ContactsUtils when contact permissions are granted. When that read finishes, it can queue a
 * server sync and announces completion with a local "contact_fetch" broadcast. The static
 * fetchInProgress flag is set when work starts, and cleared on an unmatched action, on an
 * exception, or when the fetch callback finishes. doWork returns without waiting for the callback.
 */
package in.weldalix.vitunes.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.common.CallLogConstants;
import app.common.AppLogger;

import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.util.ContactsUtils;

import java.util.List;

public class ContactFetchToLocalDBWorkManager extends Worker {
    private Context context;
    private boolean serverSync;

    /**
     * Static, so it is shared across worker instances and readable by other classes.
     */
    public static boolean fetchInProgress;

    public ContactFetchToLocalDBWorkManager(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @NonNull

    @Override
    public Result doWork() {

        try {
            String action = getInputData().getString("action");
            fetchInProgress = true;
            if (action != null && action.equalsIgnoreCase(CallLogConstants.callContactServiceAction)) {
                // The server_sync input defaults to true when absent.
                this.serverSync = getInputData().getBoolean("server_sync", true);

                if (AppUtils.hasPermissions(context, BasePermissionActivity.contactsPermissions)) {
                    ContactsUtils.Companion.getInstance().getContactsFromDevice(list -> onContactsFetched(list));
                }
            } else {
                fetchInProgress = false;
            }
        } catch (Exception e) {
            AppLogger.debug("ContactFetchToLocalDBWorkManager", "error" + e);
            fetchInProgress = false;
        }
        // Success is returned even after a caught error, so WorkManager never retries this work.
        return Result.success();
    }

    private void onContactsFetched(List list) {
        try {
            if (context != null) {
                // serverSync is set in doWork before the fetch starts, so the callback sees this
                // request's value.
                if (serverSync) {
                    AppUtils.enqueueContactSync(context);
                }
                Intent syncFinish = new Intent("contact_fetch");
                syncFinish.setAction("contact_fetch");
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(syncFinish);
            }

            fetchInProgress = false;
        } catch (Exception ex) {
            AppLogger.error("ContactFetchToLocalDBWorkManager", "onPostExecute: ", ex);
            fetchInProgress = false;
        }

    }
}
