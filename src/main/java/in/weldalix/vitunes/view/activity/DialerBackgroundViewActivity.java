/*
 * Previews call-screen backgrounds in a swipeable pager and applies the chosen one as the custom
 * call background stored in AppSettings. onCreate reads the intent extras: a non-empty "currentBg"
 * shows only the current background, otherwise "type" builds either a pager of featured models
 * from AppState or a pager of saved backgrounds loaded through ContactsViewModel2. The apply
 * handlers need a network connection and, on API 23 and up, the default dialer role. Without the
 * role they keep the selection in a field, request the role, and onActivityResult finishes the
 * apply. Remote featured images are first downloaded by ImageDownloadTask into the app's files
 * directory before the preferences point at them.
 */
package in.weldalix.vitunes.view.activity;

import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import analytics2.StoryEventLogger;

import api.ApiCallManager;
import api.AppState;

import app.binding.OnboardingBinding;
import app.callback.PermissionCallback;
import app.common.AppLogger;
import app.common.CallLogConstants;
import app.data.ContactRepository;
import app.data.DatabaseProvider;
import app.prefs.AppSettings;
import touch.CustomPageTransformer;

import background.storage.BackgroundEntity;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.Result;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.model.apimodel.response.FeaturedModel;
import in.weldalix.vitunes.service.AppInvokingService;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.adapter.ImagePagerAdapter;
import in.weldalix.vitunes.view.viewmodel.ContactsViewModel2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in the fields below; the pending-selection fields carry a choice across the
 * dialer role request and are cleared once it is applied.
 */
public class DialerBackgroundViewActivity extends BasePermissionActivity<OnboardingBinding, ContactsViewModel2> {

    /**
     * Featured item waiting to be applied; onActivityResult downloads it after a granted 225
     * result and then sets it back to null.
     */
    private FeaturedModel selectedFeatured;
    /**
     * Saved background waiting for a 226 result; consumed and cleared in onActivityResult.
     */
    private BackgroundEntity selectedSavedImage;
    /**
     * Set only when the featured pager's current page holds a BackgroundEntity, which is applied
     * by its local path without a download.
     */
    private BackgroundEntity selectedFeaturedImage;
    /**
     * Cached by createViewModel so that the observer and the loadContacts call in setupSavedPager
     * work on one instance.
     */
    private ContactsViewModel2 viewModel2;
    /**
     * Shared with pagerAdapter, which receives this same list, so additions show after
     * notifyDataSetChanged; it mixes FeaturedModel and BackgroundEntity items, hence Object.
     */
    private List<Object> backgroundItems = new ArrayList<>();
    /**
     * Page to open first, taken from the "position" extra and defaulting to 0.
     */
    private int selectedPosition;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Screen size in pixels, used as the target size when sampling the current background bitmap
     * in onCreate.
     */
    private int screenWidth;
    private int screenHeight;
    private AppSettings preferences;
    /**
     * From the "currentBg" extra; when non-empty the screen shows the current background and no
     * pager is built.
     */
    private String currentBackground;


    /**
     * Refreshes the pager's pages when the local "prefetch_rewarded_video" broadcast arrives;
     * registered at the end of onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver prefetchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Exceptions from the refresh are only logged, so a bad broadcast cannot crash the
            // screen.
            if (intent != null) {
                try {
                    AppLogger.debug(DialerBackgroundViewActivity.class.getSimpleName(), "onReceive: prefetch_rewarded_video");
                    if (intent.getAction().equalsIgnoreCase("prefetch_rewarded_video")) {
                        if (pagerAdapter != null)
                            pagerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    AppLogger.error(DialerBackgroundViewActivity.class.getSimpleName(), "onReceive: ", e);
                }
            }
        }
    };

    /**
     * Builds the featured pager from the featured models held in AppState and opens it on
     * selectedPosition with an animated scroll.
     */
    private void setupFeaturedPager() {
        try {
            if (getIntent().hasExtra("position")){
                selectedPosition=getIntent().getIntExtra("position",0);
            }
            // A fresh list replaces the field before the adapter is created, so the adapter and
            // the field share this new list.
            backgroundItems=new ArrayList<>();
            backgroundItems.addAll(AppState.Companion.getInstance().getFeaturedModels());
            // One featured model hides the page indicator; two or more show it.
            if (backgroundItems.size()>1)
            {
                binding.pagerIndicator.setVisibility(View.VISIBLE);
            }else {
                binding.pagerIndicator.setVisibility(View.GONE);
            }
            pagerAdapter=new ImagePagerAdapter(this,backgroundItems);
            binding.pager.setAdapter (pagerAdapter);
            binding.pager.setPageTransformer(true, new CustomPageTransformer());
            binding.subtitleText.setVisibility(View.INVISIBLE);

            binding.pagerIndicator.attachToPager(binding.pager);
            binding.pager.setCurrentItem(selectedPosition,true);

            binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (pagerAdapter.getCount()>1 && position != 0) {
                        if (position == (pagerAdapter.getCount() - 1)) {

                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        catch (Exception e)
        {
            AppLogger.logException(DialerBackgroundViewActivity.class.getSimpleName(),e);
        }
    }

    /**
     * Builds the saved pager on the current, still empty list and lets onBackgroundsLoaded fill it
     * when the view model reports results.
     */
    private void setupSavedPager(boolean add) {
        try {
            if(getIntent().hasExtra("position"))
            {
                selectedPosition = getIntent().getIntExtra("position", 0);
            }
            final boolean fromAdd = add;
            // The observer is registered before loadContacts so the first result is caught; each
            // Success result is appended to backgroundItems without clearing it.
            createViewModel().getUiState().observe(this, result -> {
                onBackgroundsLoaded(fromAdd, result);
            });
            // createViewModel returns the cached instance, so this load feeds the LiveData
            // observed just above.
            createViewModel().loadContacts();
            // The adapter gets backgroundItems itself, so later additions only need
            // notifyDataSetChanged.
            pagerAdapter = new ImagePagerAdapter(this, backgroundItems);
            binding.pager.setAdapter(pagerAdapter);
            binding.pager.setPageTransformer(true, new CustomPageTransformer());
            binding.subtitleText.setVisibility(View.INVISIBLE);
            binding.pagerIndicator.attachToPager(binding.pager);
            binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (pagerAdapter.getCount() > 1 && position != 0) {
                        if (position == (pagerAdapter.getCount() - 1)) {

                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // These replace the listeners set in onCreate, so in the saved flow the title cancels
            // and the action applies a saved background.
            binding.titleText.setOnClickListener(
                    v -> onCancelClicked(v)
            );
            binding.actionText.setOnClickListener(
                    v -> onApplySavedClicked(v)
            );
        }
        catch (Exception e)
        {
            AppLogger.logException(DialerBackgroundViewActivity.class.getSimpleName(),e);
        }
    }

    /**
     * Sends a page-visit event with the given screen action and action text plus the segment id;
     * any exception, such as preferences not yet set, is only logged at debug level.
     */
    private void sendAnalyticsEvent(String screenAction, String action) {
        try {
            AppUtils.callWithDetails(this, CallLogConstants.pageVisitEvent, screenAction, "", "", "", "", "SCR_Dialer Background Preview",
                    "", action, "", "", "",
                    "", "", preferences.getSegmentId(), String.valueOf(241));
        }
        catch (Exception e)
        {
            AppLogger.debug(DialerBackgroundViewActivity.class.getSimpleName(),"JetAnalytics: "+e);
        }
    }

    private void prepareView()
    {

    }


    /**
     * Only a Success whose data is a non-empty list changes the pager; null, failure or empty
     * results are ignored. In the add flow only the first entity is appended, so a list of five
     * adds one page; otherwise all five are appended. A wrong element type throws a
     * ClassCastException here, which is caught and logged.
     */
    private void onBackgroundsLoaded(boolean fromAdd, Result result) {
        if (result != null) {
            if (result instanceof Result.Success) {
                try {
                    if (((Result.Success) result).getData() != null) {
                        if (((List) ((Result.Success) result).getData()).size() > 0) {
                            if (fromAdd) {
                                if (((List) ((Result.Success) result).getData()).size() > 0){
                                    backgroundItems.add(((List<BackgroundEntity>)((Result.Success) result).getData()).get(0));
                                }
                            }else {
                                for (BackgroundEntity backgroundEntity : ((List<BackgroundEntity>) ((Result.Success) result).getData())) {
                                    backgroundItems.add(backgroundEntity);
                                }
                            }
                            // Indicator visibility is recomputed after the additions, so going
                            // from one page to two makes it visible.
                            if (backgroundItems.size() > 1)
                            {
                                binding.pagerIndicator.setVisibility(View.VISIBLE);
                            }else {
                                binding.pagerIndicator.setVisibility(View.GONE);
                            }
                            // The adapter is notified before the jump so the pager knows the new
                            // page count when selectedPosition is applied.
                            pagerAdapter.notifyDataSetChanged();
                            binding.pager.setCurrentItem(selectedPosition, true);
                        }
                    }
                }catch (Exception e)
                {
                    AppLogger.error(DialerBackgroundViewActivity.class.getSimpleName(),"onPostExecute: ", e);
                }
            }
        }
    }

    /**
     * Cancel behaves exactly like the back key.
     */
    private void onCancelClicked(View v) {
        this.onBackPressed();
    }

    /**
     * Applies the saved background under the current page. Without the dialer role it only records
     * the choice and asks for the role, and onActivityResult finishes the job. With the role it
     * writes the four background preferences at once. Below API 23 it stores the selection and
     * does nothing else.
     */
    private void onApplySavedClicked(View v) {
        try {
            if(AppUtils.isNetworkConnected(this)){
                // The cast relies on the saved pager, which onBackgroundsLoaded fills with
                // BackgroundEntity items only.
                selectedSavedImage=(BackgroundEntity) pagerAdapter.getItems().get(binding.pager.getCurrentItem());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!AppUtils.isDefaultDialer(this))
                    {

                        requestDialerRoleForSaved(selectedSavedImage);
                    }
                    else {

                        preferences.setCustomCallBgEnabled(true);
                        // A saved background is used from its stored path, and its entity id
                        // becomes the background id.
                        preferences.setCustomCallBgPath(selectedSavedImage.getImagePath());
                        preferences.setCustomCallBgId(String.valueOf(selectedSavedImage.getId()));
                        // onCreate compares the type against "MySavedBackground" to decide whether
                        // to show the divider.
                        preferences.setCustomCallBgType("MySavedBackground");
                        AppLogger.debug(DialerBackgroundViewActivity.class.getSimpleName(), "DownloadedImage Path: " + selectedSavedImage.getImagePath());
                        // Both snackbar callbacks finish, so the screen closes whichever way the
                        // snackbar is dismissed.
                        AppUtils.showSnackbar(this, binding.contentLayout, getString(R.string.call_background), getString(R.string.call_bg_set_button), new PermissionCallback() {
                            @Override
                            public void onConfirm() {
                                finish();

                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });

                        // The add-background event is logged with the user id from userPrefs.
                        StoryEventLogger.INSTANCE.logAddBackgroundSet(this, userPrefs.getUserId());


                    }
                }

            }
            else {
                AppUtils.showToast(this,getString(R.string.no_internet));
            }
        }
        catch (Exception e)
        {
            AppLogger.logException(DialerBackgroundViewActivity.class.getSimpleName(),e);
        }
    }

    /**
     * Back-button handler used by the listeners set in onCreate; it only triggers back navigation.
     */
    private void onBackButtonClicked(View v) {
        this.onBackPressed();
    }

    /**
     * Applies the featured pager's current page, which may be a local BackgroundEntity or a remote
     * FeaturedModel. A local entity is written straight to the preferences; a remote model goes
     * through ImageDownloadTask, which sets the preferences only after the file is saved. Without
     * the dialer role the role is requested first and the download runs in onActivityResult.
     */
    private void onApplyClicked(View v) {
        try {
            if(AppUtils.isNetworkConnected(this)){

                // Picks which selection field to fill by the runtime type of the current page.
                if (pagerAdapter.getItems().get(binding.pager.getCurrentItem()) instanceof BackgroundEntity)
                {
                    selectedFeaturedImage=(BackgroundEntity) pagerAdapter.getItems().get(binding.pager.getCurrentItem());
                }else {
                    selectedFeatured=(FeaturedModel) pagerAdapter.getItems().get(binding.pager.getCurrentItem());
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!AppUtils.isDefaultDialer(this))
                    {

                        requestDialerRoleForFeatured(selectedFeatured);
                    }
                    else {
                        // Repeats the type test above, so this branch matches the field that was
                        // filled.
                        if (pagerAdapter.getItems().get(binding.pager.getCurrentItem()) instanceof BackgroundEntity){
                            preferences.setCustomCallBgEnabled(true);
                            preferences.setCustomCallBgPath(selectedFeaturedImage.getImagePath());
                            // Each apply of a local entity gets a new id made from the current
                            // time in milliseconds.
                            preferences.setCustomCallBgId(""+System.currentTimeMillis());
                            preferences.setCustomCallBgType("Featured");
                            AppLogger.debug(DialerBackgroundViewActivity.class.getSimpleName(), "DownloadedImage Path: " + selectedFeaturedImage.getImagePath());
                            AppUtils.showSnackbar(this, binding.contentLayout, getString(R.string.call_background), getString(R.string.call_bg_set_button), new PermissionCallback() {
                                @Override
                                public void onConfirm() {
                                    finish();

                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            });
                            StoryEventLogger.INSTANCE.logAddBackgroundSet(this, userPrefs.getUserId());
                        }
                        else {
                            // The model id serves as both file name and image id, so the image is
                            // saved as "<id>.jpg".
                            new ImageDownloadTask(this,selectedFeatured.getImage(), selectedFeatured.get_id(),selectedFeatured.get_id()).execute();
                        }

                    }
                }
            }else {
                // Without a network connection nothing is selected or changed; only a toast is
                // shown.
                AppUtils.showToast(this,getString(R.string.no_internet));
            }
        }
        catch (Exception e)
        {
            AppLogger.logException(DialerBackgroundViewActivity.class.getSimpleName(),e);
        }
    }




    @NonNull
    @Override
    public OnboardingBinding createBinding() {
        return OnboardingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindViews() {

    }

    /**
     * Builds the view model once, through a factory holding a ContactRepository over the
     * application-wide database, and returns the cached instance afterward.
     */
    @Override
    public ContactsViewModel2 createViewModel() {
        if(viewModel2==null)
        {
            ContactsViewModel2 viewModel = new ViewModelProvider(this,
                    new ViewModelFactory(new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext())))).get(ContactsViewModel2.class);
            viewModel2 = viewModel;
        }

        return viewModel2;
    }


    //to change dialer
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 225 comes from requestDialerRoleForFeatured and 226 from
        // requestDialerRoleForSaved. Results other than RESULT_OK and RESULT_CANCELED are ignored.
        if (requestCode == 225) {
            if (resultCode == RESULT_OK) {
                // A granted role is recorded in three preferences, and the invoking service is
                // started before the pending featured image is applied.
                preferences.setPhoneAppPermissionGiven(true);
                preferences.setUserDialerEnable(true);
                preferences.setUserDialerEnableBefore(true);
                AppLogger.debug(DialerBackgroundViewActivity.class.getSimpleName(), "OnActivityResult :Dialer Permission Allowed");
                startInvokingService();
                if (selectedFeatured!=null){
                    // Cleared right after starting the download so a later 225 result cannot
                    // download the same image again.
                    new ImageDownloadTask(this,selectedFeatured.getImage(), selectedFeatured.get_id(),selectedFeatured.get_id()).execute();
                    selectedFeatured=null;
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A refusal only marks the user dialer as disabled and reports an interaction
                // event; the pending selection is kept.
                preferences.setUserDialerEnable(false);
                AppUtils.showToast(this, "Phone app permission denied");

                AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "Phone app disallowed", "", "", "", "", "SCR_Dialer Background Preview",
                        "", "Phone App permission denied", "", "",
                        "", "", "", preferences.getSegmentId(), String.valueOf(241));

            }
        }
        if (requestCode == 226) {
            if (resultCode == RESULT_OK) {

                // If no saved image is pending, a granted role is not recorded in this branch at
                // all.
                if (selectedSavedImage!=null)
                {
                    preferences.setPhoneAppPermissionGiven(true);
                    preferences.setUserDialerEnable(true);
                    preferences.setUserDialerEnableBefore(true);
                    AppLogger.debug(DialerBackgroundViewActivity.class.getSimpleName(), "OnActivityResult :Dialer Permission Allowed");
                    startInvokingService();
                    // The snackbar is shown before the preferences are written; both of its
                    // callbacks finish the activity.
                    AppUtils.showSnackbar(this, binding.contentLayout, getString(R.string.call_background), getString(R.string.call_bg_set_button), new PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            finish();

                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });

                    preferences.setCustomCallBgEnabled(true);
                    preferences.setCustomCallBgPath(selectedSavedImage.getImagePath());
                    preferences.setCustomCallBgId(String.valueOf(selectedSavedImage.getId()));
                    preferences.setCustomCallBgType("MySavedBackground");
                    AppLogger.debug(DialerBackgroundViewActivity.class.getSimpleName(), "DownloadedImage Path: " + selectedSavedImage.getImagePath());
                    // Cleared so the pending saved selection is applied once.
                    selectedSavedImage = null;

                    StoryEventLogger.INSTANCE.logAddBackgroundSet(this, userPrefs.getUserId());
                }

            } else if (resultCode == RESULT_CANCELED) {
                // Same refusal handling as for 225: dialer disabled, toast, interaction event.
                preferences.setUserDialerEnable(false);
                AppUtils.showToast(this, "Phone app permission denied");
                AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "Phone app disallowed", "", "", "", "", "SCR_MY Background",
                        "", "Phone App permission denied", "", "",
                        "", "", "", preferences.getSegmentId(), String.valueOf(241));
            }
        }
    }

    /**
     * Downloads a featured image into the app's files directory off the main thread, then points
     * the call background preferences at the file. It is an inner class, so onPostExecute can use
     * the activity's binding, finish, getIntent and userPrefs. Any download failure is stored in
     * exception and reported in onPostExecute, which runs on the main thread.
     */
    public class ImageDownloadTask extends AsyncTask<Void, Void, Void> {
        Context context;
        String imageUrl;
        String fileName;
        String imageId;
        /**
         * A separate AppSettings instance built from the context passed to the constructor, not
         * the activity's preferences field.
         */
        AppSettings preferences;
        Exception exception;
        String savePath;

        public ImageDownloadTask(Context context, String imageUrl, String fileName, String imageId) {
            preferences = new AppSettings(context);
            // Clearing happens at construction, so the previous custom background stays disabled
            // unless the download succeeds.
            preferences.setCustomCallBgEnabled(false);
            preferences.setCustomCallBgPath("");
            preferences.setCustomCallBgId("");
            preferences.setCustomCallBgType("");
            this.context = context;
            this.imageUrl = imageUrl;
            this.imageId = imageId;
            // Spaces are removed later in doInBackground, so an id "ab c" ends up as the file
            // "abc.jpg".
            this.fileName = fileName + ".jpg";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // java.io.File.delete only removes a file or an empty directory, and
                // doInBackground recreates this path as a directory.
                File file = new File(context.getFilesDir() + CallLogConstants.callBackgroundPath);
                if (file.exists()) {
                    file.delete();
                }
                // Any failure while preparing is swallowed, so the download still starts.
                AppUtils.showProgressDialog(context, context.getString(R.string.downloading), false);
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Same location that onPreExecute cleared; it is created as a directory if
                // missing.
                String path = context.getFilesDir() + CallLogConstants.callBackgroundPath;

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                    AppLogger.info(DialerBackgroundViewActivity.class.getSimpleName(), "Directory created ");
                }
                // A malformed URL, a timeout or an HTTP error status raised by getInputStream all
                // land in the catch below.
                URL url = new URL(imageUrl);

                HttpURLConnection conn =
                        (HttpURLConnection) url.openConnection();

                // Defaults 'setConnectTimeout' and 'setReadTimeout' both to 0 (infinite timeout)
                conn.setConnectTimeout(30000);
                // 30000 ms is 30 seconds for both connecting and reading.
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                InputStream in = conn.getInputStream();


                File file = new File(dir, fileName.replace(" ", ""));
                // if pre-existing file
                try {
                    if (file.exists()) {
                        // An earlier download with the same id is removed so the new bytes replace
                        // it.
                        file.delete();
                    }
                } catch (Exception ex) {
                    AppLogger.logException(DialerBackgroundViewActivity.class.getSimpleName(), ex);
                }

                OutputStream output = new FileOutputStream(file);
                ApiCallManager.Companion.getInstance(context).copyStream(in, output);
                output.close();
                // savePath is set only after the copy completes, so it holds a value only on the
                // success path.
                savePath = String.valueOf(file);
                if (file.exists()) {
                    AppLogger.info(DialerBackgroundViewActivity.class.getSimpleName(), "DownloadBannerPortletFile " + file + " downloaded " + file.exists());
                }
            } catch (Exception e) {
                // Kept for onPostExecute, because the UI cannot be touched from this background
                // thread.
                this.exception = e;
                AppLogger.logException(DialerBackgroundViewActivity.class.getSimpleName(), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // The progress dialog is dismissed first, on both success and failure.
                AppUtils.dismissProgress();
                // On failure the preferences stay cleared as the constructor left them, and the
                // analytics below are skipped.
                if (exception != null) {
                    AppUtils.showToast(context, context.getString(R.string.img_download_err));
                    AppLogger.debug(DialerBackgroundViewActivity.class.getSimpleName(), "onPostExecute: exception: " + exception);
                    return;
                } else {

                    // On success all four preferences are written together, typed "Featured" with
                    // the model id.
                    preferences.setCustomCallBgEnabled(true);
                    preferences.setCustomCallBgPath(savePath);
                    preferences.setCustomCallBgId(imageId);
                    preferences.setCustomCallBgType("Featured");
                    AppLogger.debug(DialerBackgroundViewActivity.class.getSimpleName(), "DownloadedImage Path: " + savePath);
                    // binding is the outer activity's field, reachable because the task is an
                    // inner class.
                    AppUtils.showSnackbar(context, binding.contentLayout, context.getString(R.string.call_background), context.getString(R.string.call_bg_set_button), new PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            finish();

                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });


                }
            } catch (Exception e) {
                // Returning here also skips the featured-set analytics below.
                AppLogger.debug(DialerBackgroundViewActivity.class.getSimpleName(), "fetchBannerData: " + e);
                return;
            }


            try {

                // Category extras are null when absent and are passed on as they are.
                String categoryId = getIntent().getStringExtra("categoryId");
                String categoryName = getIntent().getStringExtra("categoryName");
                StoryEventLogger.INSTANCE.logFeaturedBackgroundSet(DialerBackgroundViewActivity.this, userPrefs.getUserId(), imageId,
                        categoryId, categoryName);



            } catch (Exception e) {

            }
        }
    }
    /**
     * Stores the model for onActivityResult, then asks for the dialer role under request code 225.
     * The legacy change-default-dialer intent must resolve to an activity before anything is
     * shown. On API 29 and up it is replaced by the RoleManager request, and nothing is started if
     * the dialer role is unavailable.
     */
    public void requestDialerRoleForFeatured(FeaturedModel model) {
        try {
            selectedFeatured=model;
            Intent intent = new Intent("android.telecom.action.CHANGE_DEFAULT_DIALER");
            intent.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", this.getPackageName());
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    RoleManager roleManager = this.getSystemService(RoleManager.class);
                    if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                        intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                        startActivityForResult(intent, 225);
                    }
                } else {
                    startActivityForResult(intent, 225);
                }
            } else {
                AppLogger.info(DialerBackgroundViewActivity.class.getSimpleName(), "No contacts found");
            }
        } catch (Exception e) {
            AppLogger.logException(DialerBackgroundViewActivity.class.getSimpleName(), e);
        }
    }

    /**
     * Same role request as requestDialerRoleForFeatured, but stores a saved background and uses
     * request code 226 so onActivityResult can tell the flows apart.
     */
    public void requestDialerRoleForSaved(BackgroundEntity model) {
        try {
            selectedSavedImage=model;
            Intent intent = new Intent("android.telecom.action.CHANGE_DEFAULT_DIALER");
            intent.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", this.getPackageName());
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    RoleManager roleManager = this.getSystemService(RoleManager.class);
                    if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                        intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                        startActivityForResult(intent, 226);
                    }
                } else {
                    startActivityForResult(intent, 226);
                }
            } else {
                AppLogger.info(DialerBackgroundViewActivity.class.getSimpleName(), "No contacts found");
            }
        } catch (Exception e) {
            AppLogger.logException(DialerBackgroundViewActivity.class.getSimpleName(), e);
        }
    }
    /**
     * Starts AppInvokingService on API 23 and up unless it is already running. On API 26 and up
     * startForegroundService is used, which obliges the service to call startForeground soon after
     * starting.
     */
    public void startInvokingService() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!AppUtils.isServiceRunning(this, AppInvokingService.class)) {
                    Intent intent = new Intent(this, AppInvokingService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this.startForegroundService(intent);
                    } else this.startService(intent);
                }
            }
        } catch (Exception e) {
            AppLogger.error(DialerBackgroundViewActivity.class.getSimpleName(), "onCreate: ", e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Reads the screen size and the extras, sets default listeners and then either previews the
     * current background or builds a pager. It ends with a start event and registers the prefetch
     * receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareView();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        boolean fromAdd = false;
        if (getIntent().hasExtra("isFromAdd")){
            fromAdd=getIntent().getBooleanExtra("isFromAdd",false);
        }
        // Only the add flow changes the title text; otherwise the layout's own text stays.
        if(fromAdd){
            binding.titleText.setText(getString(R.string.add_call_background));
        }
        try {
            preferences = new AppSettings(this);
            // Set first, so the saved pager's own cancel/apply listeners replace them.
            binding.titleText.setOnClickListener(
                    v -> onBackButtonClicked(v)
            );
            binding.actionText.setOnClickListener(
                    v -> onApplyClicked(v)
            );
            if (getIntent().hasExtra("currentBg")) {
                currentBackground = getIntent().getStringExtra("currentBg");
            }
            // With a current background, the stored custom image is decoded at screen size when
            // enabled, or the default restore icon is shown; no pager is built on this path.
            if (currentBackground != null && !currentBackground.isEmpty()) {
                if (preferences.getCustomCallBgEnabled()) {
                    binding.iconImage.setImageBitmap(iamutkarshtiwari.github.io.ananas.editimage.utils.BitmapUtils.getSampledBitmap(preferences.getCustomCallBgPath(), screenWidth, screenHeight));
                    // The divider is shown only for backgrounds that came from the saved list.
                    if (preferences.getCustomCallBgType().equals("MySavedBackground")) {
                        binding.divider.setVisibility(View.VISIBLE);
                    } else {
                        binding.divider.setVisibility(View.GONE);
                    }
                } else {
                    binding.iconImage.setImageResource(R.drawable.ic_restore_default);
                }
            }else {
                // Only "Featured" and "MySavedDialerBG" build a pager; a missing or other type
                // leaves the pager empty.
                if (getIntent().hasExtra("type")) {
                    if (getIntent().getStringExtra("type").equals("Featured")) {
                        setupFeaturedPager();
                    } else if (getIntent().getStringExtra("type").equals("MySavedDialerBG")) {
                        setupSavedPager(fromAdd);
                    }
                }
            }


        }
        catch (Exception e)
        {
            AppLogger.logException(DialerBackgroundViewActivity.class.getSimpleName(),e);
        }
        sendAnalyticsEvent("Start", "Dialer Background Preview page started.");
        // Registered after setup and removed in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(prefetchReceiver, new IntentFilter("prefetch_rewarded_video"));
    }



    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (prefetchReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(prefetchReceiver);
            // Nulling the field after unregistering keeps this block from running a second time.
            prefetchReceiver = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The exit event is sent each time the activity stops, not only when it finishes.
        sendAnalyticsEvent("Exit", "Dialer Background Preview page exited");
    }

}
