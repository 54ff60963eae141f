/*
 * Answers connectivity-change broadcasts by checking whether an active network is connected and
 * re-announcing the result inside the app. It sends a local "internet_connection" broadcast whose
 * boolean extra isNetConnected tells in-process listeners the outcome. That broadcast goes out
 * whether the network is up or down, so listeners learn about both transitions.
 */
package in.weldalix.vitunes.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.AppLogger;

import in.weldalix.vitunes.util.AppUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Checks the currently active network only: a missing active network, a disconnected one, or
     * any exception all give false.
     */
    public boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            AppLogger.logError("NetworkChangeReceiver", "isConnected: ", e);
            return false;
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            // Called on every connectivity broadcast before the connected check; its return value
            // is not used here.
            AppUtils.isNetworkFast(context);
            if (isNetworkConnected(context)) {
                AppLogger.logInfo("NetworkChangeReceiver", "onReceive: Internet Available");
                try {
                    Intent timeboundIntent = new Intent("internet_connection");
                    timeboundIntent.setAction("internet_connection");
                    timeboundIntent.putExtra("isNetConnected", true);
                    // LocalBroadcastManager delivers only to receivers registered in this app's
                    // own process.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(timeboundIntent);
                } catch (Exception e) {
                    AppLogger.logException("NetworkChangeReceiver", e);
                }
            } else {
                try {
                    Intent timeboundIntent = new Intent("internet_connection");
                    timeboundIntent.setAction("internet_connection");
                    // The down case sends the same action with false, so one receiver can handle
                    // both outcomes by reading the extra.
                    timeboundIntent.putExtra("isNetConnected", false);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(timeboundIntent);
                } catch (Exception arg2) {
                    AppLogger.logException("NetworkChangeReceiver", arg2);
                }
                AppLogger.logInfo("NetworkChangeReceiver", "onReceive: Internet Connection not Available");
            }
        } catch (Exception e) {
            AppLogger.logError("NetworkChangeReceiver", "onReceive: ", e);
        }
    }

}
