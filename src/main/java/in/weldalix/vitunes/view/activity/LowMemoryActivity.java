/*
 * Offers to clear the app's cache. Tapping clean runs CleanMemoryTask: on the main thread it hides
 * the clean prompt and shows progress, calls AppState's clearCache in the background, then shows
 * the result container. Cancel, close and back all end through finishTask; onDestroy cancels a
 * task that is still running.
 */
package in.weldalix.vitunes.view.activity;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.binding.LowMemoryBinding;
import app.common.AppLogger;

import api.AppState;

public class LowMemoryActivity extends AppCompatActivity {
    private static final String TAG = LowMemoryActivity.class.getName();

    private LowMemoryBinding binding;
    private CleanMemoryTask cleanTask;

    /**
     * Inner, not static, so it can reach binding and pass the activity as context to clearCache.
     */
    public class CleanMemoryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Errors are logged and swallowed, so onPostExecute still runs and shows the
                // result.
                AppState.Companion.getInstance().clearCache(LowMemoryActivity.this);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                binding.cleanContainer.setVisibility(View.GONE);
                binding.progressIndicator.setVisibility(View.VISIBLE);
                // Close is shown during progress, so the user can leave before clearing ends.
                binding.closeButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                binding.resultContainer.setVisibility(View.VISIBLE);
                binding.closeButton.setVisibility(View.VISIBLE);
                binding.cleanContainer.setVisibility(View.GONE);
                binding.progressIndicator.setVisibility(View.GONE);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            binding = LowMemoryBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            try {
                // Portrait is locked only below Android O.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (Exception e) {
                AppLogger.logError(TAG, "onCreate: ", e);
            }

            binding.cancelButton.setOnClickListener(this::onCancelClick);
            binding.closeButton.setOnClickListener(this::onCloseClick);
            binding.cleanButton.setOnClickListener(this::onCleanClick);

            try {
                String text = binding.recentAppsText.getText().toString();
                SpannableString ss = new SpannableString(binding.recentAppsText.getText());
                text.indexOf("Recent Apps");
                binding.recentAppsText.setText(ss);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }

            try {
                String text = binding.memoryCleanerText.getText().toString();
                SpannableString ss = new SpannableString(binding.memoryCleanerText.getText());
                text.indexOf("Memory Cleaner");
                binding.memoryCleanerText.setText(ss);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }

        } catch (Exception e) {
            AppLogger.logError(TAG, "onCreate: ", e);
        }
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling finishes, finishTask also removes the task from recents.
        super.onBackPressed();
        finishTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (cleanTask != null) {
                // cancel(true) may interrupt the background work; a cancelled AsyncTask skips
                // onPostExecute, so the result views are not touched after destroy.
                cleanTask.cancel(true);
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    private void onCancelClick(View view) {
        finishTask();
    }

    private void onCloseClick(View view) {
        finishTask();
    }

    private void onCleanClick(View view) {
        cleanTask = new CleanMemoryTask();
        cleanTask.execute();
        // Disabling clean stops a second task from starting and replacing cleanTask.
        binding.cleanButton.setEnabled(false);
    }

    private void finishTask() {
        try {
            // Ends the activity and removes its task from the recent-apps list.
            finishAndRemoveTask();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }
}
