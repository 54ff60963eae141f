/*
 * WorkManager worker that calls refreshVerifiedUsersAndStories, between two timestamped log lines,
 * only when its input action equals CallLogConstants.checkVituneUsers. A missing or other action
 * does nothing.
 */
package in.weldalix.vitunes.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.prefs.AppSettings;

import app.common.CallLogConstants;
import app.common.AppLogger;

public class VerifiedUserAndStoryWorkManager extends Worker {

    private Context context;
    private String action;
    private AppSettings userPreferences;

    public VerifiedUserAndStoryWorkManager(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        userPreferences = new AppSettings(context);

    }

    @NonNull
    @Override
    public Result doWork() {
        action = getInputData().getString("action");
        // Exceptions from the refresh are logged. The result is success in every case, so
        // WorkManager never retries.
        if (action != null && action.equalsIgnoreCase(CallLogConstants.checkVituneUsers)) {
            try {
                AppLogger.info("VerifiedUserAndStoryWorkManager", "Verified Users check Started :" + System.currentTimeMillis());
                refreshVerifiedUsersAndStories(context);
                AppLogger.info("VerifiedUserAndStoryWorkManager", "Verified Users check End :" + System.currentTimeMillis());
            } catch (Exception ex) {
                AppLogger.logException("VerifiedUserAndStoryWorkManager", ex);
            }
        }
        return Result.success();
    }

    public void refreshVerifiedUsersAndStories(Context context) {
    }
}
