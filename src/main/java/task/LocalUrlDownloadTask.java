/*
 * Follows AsyncTask's order: onPreExecute and onPostExecute run on the main thread around
 * doInBackground, which writes one database row per contact. Nothing is downloaded here; localUrl
 * and videoId are copied into each row as given.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import app.callback.ContactActionListener2;
import app.config.DBManager;
import app.prefs.AppSettings;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;

/**
 * Sets an already downloaded tune (its local file) for the given contacts, phone number to name, and
 * reports the job id to the listener before and after.
 */
public class LocalUrlDownloadTask extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private final ContactActionListener2 listener;
    private final HashMap<String, String> contacts;
    private final String videoId;
    private final String localUrl;
    private final int jobId;

    public LocalUrlDownloadTask(Context context, ContactActionListener2 listener, HashMap<String, String> contacts,
                                String videoId, String localUrl, int jobId) {
        this.context = context;
        this.listener = listener;
        this.contacts = contacts;
        this.videoId = videoId;
        this.localUrl = localUrl;
        this.jobId = jobId;
    }

    @Override
    protected void onPreExecute() {
        listener.onJobStarted(jobId);
    }

    /**
     * insertContact replaces the row of a number that already has a tune.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        // Read once, then stored in every row this job writes.
        String userMobile = new AppSettings(context).getUserNumber();
        DBManager dbManager = DBManager.getInstance(context);
        for (Map.Entry<String, String> contact : contacts.entrySet()) {
            // The map key is the number and the value is the name, and ContactInfo takes the name
            // first. An empty map writes nothing, but both listener calls still happen.
            dbManager.insertContact(new ContactInfo(contact.getValue(), contact.getKey(), "", videoId, localUrl, 0, userMobile));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // AsyncTask skips this method when the task is cancelled, so the listener then never hears
        // that the job finished.
        listener.onJobFinished(jobId);
    }
}
