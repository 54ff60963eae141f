/*
 * Hosts one page in R.id.main_container and drives the onboarding flow around it. The floating
 * button leads to requestMissing, which asks for the dialer role before any runtime permission.
 * When a permission result arrives with both in place, openDialerTab forwards to
 * MainDialerActivity and closes this screen. Hosted pages call the public methods here to open the
 * drawer, hide the button, rebuild themselves, ask for the role, start sign-in or pick a video.
 * Sign-in is a chain of two activity results, login then OTP, with the source screen string passed
 * through both.
 */
package in.weldalix.vitunes.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityMainBinding;
import app.callback.PermissionCallback;
import app.callback.TrendingPlayerListener;
import app.common.AppLogger;
import app.common.CallLogConstants;
import app.data.ContactRepository;
import app.data.DatabaseProvider;
import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.camera.pickvideo.VideoImagePickerActivity;
import in.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData;
import in.weldalix.vitunes.model.SingleTuneDownloadModle;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.fragment.CustomizeFragment;
import in.weldalix.vitunes.view.fragment.PermissionsFragment;
import in.weldalix.vitunes.view.fragment.TrendingFragment;
import in.weldalix.vitunes.view.viewmodel.PreferencesViewModel2;

/**
 * Permission and onboarding host shown until the app is the default dialer with every permission in permissionsList
 * (then it hands over to MainDialerActivity); opened again once that is so, it hosts the customisation page.
 * Opened with "isExplore" it hosts the trending page.
 */
public class MainActivity extends BasePermissionActivity<ActivityMainBinding, PreferencesViewModel2> {

    private static final String TAG = "MainActivity";

    /**
     * What the dialer screens need besides the dialer role. StartActivity and PermissionsFragment
     * read it as permissionsList, MainDialerActivity and ContactSearchActivity as
     * requiredPermissions: both names hold the same array.
     */
    public static final String[] permissionsList = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG};
    public static final String[] requiredPermissions = permissionsList;

    /**
     * The trending player page registers here while it is shown; the base asks it to set its video
     * as ringtone once the dialer role is granted for "Set Ring tone".
     */
    public TrendingPlayerListener trendingPlayerListener;

    /**
     * Extra SELECTED_INDEX, the dialer tab the caller came for: 0 favourites, 1 recents,
     * 2 contacts, 3 keypad. openDialerTab opens that tab.
     */
    private int selectedIndex;

    /**
     * The three launchers are registered as field initializers, during construction, because the
     * Activity Result API only accepts registration before the activity reaches STARTED. Their
     * callbacks are the private on*Result methods below.
     */
    private final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onLoginResult);
    private final ActivityResultLauncher<Intent> otpLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onOtpResult);
    private final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onGalleryResult);

    @NonNull
    @Override
    public ActivityMainBinding createBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    public PreferencesViewModel2 createViewModel() {
        // The repository wraps the application-wide database. ViewModelProvider scoped to this
        // activity returns the existing PreferencesViewModel2 after a configuration change, so the
        // factory is only used the first time.
        ContactRepository repository = new ContactRepository(
                DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext()));
        ViewModelFactory factory = new ViewModelFactory(repository);
        return new ViewModelProvider(this, factory).get(PreferencesViewModel2.class);
    }

    @Override
    public void bindViews() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Everything below reads binding, so it runs after super.onCreate.
        super.onCreate(savedInstanceState);
        // A launch without the extra gives 0, and openDialerTab sends 0 to recents, the same as 1.
        selectedIndex = getIntent().getIntExtra("SELECTED_INDEX", 0);
        binding.mainFab.setOnClickListener(v -> requestMissing());
        binding.mainNavView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        // On recreation the FragmentManager restores the hosted page itself. Skipping this block
        // avoids stacking a second replace and reopening a notification target on every rotation.
        if (savedInstanceState == null) {
            // "isExplore" (explore tunes, a content link) opens the trending page. Otherwise, with the
            // dialer role and every permission there is nothing to ask: the page is customisation.
            boolean setUp = AppUtils.isDefaultDialer(this) && isPermissionGranted(this, permissionsList);
            // isExplore wins over the set-up check, so the trending page opens even before
            // onboarding is complete.
            Fragment page = getIntent().getBooleanExtra("isExplore", false) ? new TrendingFragment()
                    : setUp ? CustomizeFragment.Companion.create() : new PermissionsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, page).commit();
            // Runs only for the launch intent on a fresh creation, on top of the page just
            // committed.
            openRequestedPage(getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permissions can be granted or revoked in system settings while this screen is in the
        // background, so the rows are redrawn on every return.
        showPermissionState();
    }

    /**
     * Notification launches name a page: "VideoTone_Pause_Task" opens the pause/resume settings,
     * app_page "SavedTune" the saved tunes.
     */
    private void openRequestedPage(Intent intent) {
        // Comparing from the literal keeps a missing extra (null) from throwing; it simply matches
        // neither branch.
        if ("VideoTone_Pause_Task".equals(intent.getStringExtra("app_open_type"))) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if ("SavedTune".equals(intent.getStringExtra("app_page"))) {
            startActivity(new Intent(this, SavedTunesActivity.class));
        }
    }

    /**
     * The dialer role first, then the permissions; the same order as the permissions card.
     */
    private void requestMissing() {
        // While the role is missing, nothing else is asked for. Permissions are requested on a
        // later tap, once isDefaultDialer is true.
        if (!AppUtils.isDefaultDialer(this)) {
            requestDialerRole("Dialer");
        } else {
            updatePermissionIcons();
        }
    }

    /**
     * Hands over to the dialer at the tab SELECTED_INDEX named: 2 contacts, 3 keypad (ACTION_DIAL),
     * otherwise recents, the dialer's default page.
     */
    public void openDialerTab() {
        Intent intent = new Intent(this, MainDialerActivity.class);
        // For example, SELECTED_INDEX 3 gives an ACTION_DIAL intent with no app_page extra. Any
        // value other than 2 or 3 gives app_page "recents".
        if (selectedIndex == 2) {
            intent.putExtra("app_page", "contacts");
        } else if (selectedIndex == 3) {
            intent.setAction(Intent.ACTION_DIAL);
        } else {
            intent.putExtra("app_page", "recents");
        }
        // CLEAR_TOP removes whatever sits above an existing MainDialerActivity in the task.
        // finish() then drops this host so Back does not return to onboarding.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Marks each permission row granted or not and asks for the permissions still missing. The
     * results come back under callPhonePermissionRequestCode, where the base offers the settings
     * screen for permanently denied ones.
     */
    public void updatePermissionIcons() {
        showPermissionState();
        List<String> missing = new ArrayList<>();
        // Only permissions not yet held are collected. If READ_CALL_LOG alone is denied, the
        // request carries a one-element array.
        for (String permission : permissionsList) {
            if (!hasPermission(this, permission)) {
                missing.add(permission);
            }
        }
        // When every permission is held, nothing is requested here.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), callPhonePermissionRequestCode);
        }
    }

    private void showPermissionState() {
        // The phone row counts as granted only when both READ_PHONE_STATE and CALL_PHONE are held,
        // so either one missing dims it.
        markGranted(binding.phonePermission, hasAllPermissions(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE));
        markGranted(binding.contactsPermission, hasAllPermissions(this, Manifest.permission.READ_CONTACTS));
        markGranted(binding.callLogPermission, hasAllPermissions(this, Manifest.permission.READ_CALL_LOG));
    }

    private void markGranted(TextView row, boolean granted) {
        // The state is shown only through opacity: full for granted, 0.4 for missing.
        row.setAlpha(granted ? 1f : 0.4f);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        showPermissionState();
        // The handover needs the matching request code plus the role and every permission. If the
        // user denies contacts in this request, the screen stays and the contacts row stays
        // dimmed.
        if (requestCode == callPhonePermissionRequestCode && AppUtils.isDefaultDialer(this)
                && isPermissionGranted(this, permissionsList)) {
            openDialerTab();
        }
    }

    /**
     * The prompt pages show when an action needs the dialer role: confirming asks for the role.
     */
    public void onTuneRefresh() {
        // The role is only requested on confirm; cancelling leaves everything as it was.
        showDialerPermissionDialog(this, new PermissionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                requestDialerRole("Dialer");
            }
        }, getString(R.string.default_dialer_dialog_title), getString(R.string.default_dialer_dialog_message),
                getString(R.string.default_dialer_dialog_button));
    }

    /**
     * The dialer background was reset: the hosted page is built again so it reads the prefs anew.
     */
    public void onSubscriptionRefresh() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The current page is replaced by a fresh instance of its own type. Any other or absent
        // fragment falls back to PermissionsFragment.
        Fragment page = current instanceof TrendingFragment ? new TrendingFragment()
                : current instanceof CustomizeFragment ? CustomizeFragment.Companion.create() : new PermissionsFragment();
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, at the
        // cost that the replacement can be lost if the state is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, page)
                .commitAllowingStateLoss();
    }

    public void hideFabWithAnimation() {
        binding.mainFab.hide();
    }

    public void openDrawer() {
        // DrawerLayout throws when it has no drawer with start gravity; the exception is logged
        // instead of crashing.
        try {
            binding.mainDrawerLayout.openDrawer(GravityCompat.START);
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        // The drawer is closed after any item, matched or not, and returning true marks the item
        // as handled.
        int id = item.getItemId();
        if (id == R.id.itemProfile) {
            startActivity(new Intent(this, EditProfileActivity.class));
        } else if (id == R.id.itemSavedTunes) {
            // Saved tunes needs a signed-in user.
            if (userPrefs.isLoginScreen()) {
                startActivity(new Intent(this, SavedTunesActivity.class));
            } else {
                launchLoginScreen("Saved Tune");
            }
        } else if (id == R.id.itemInviteFriends) {
            // The store listing URL is built from this app's package name. The callback receives
            // the resulting uri and shares it as plain text through a chooser titled with the
            // tapped menu item's title.
            AppUtils.shareDeepLink(this, "https://play.google.com/store/apps/details?id=" + getPackageName(), uri -> {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, uri.toString());
                startActivity(Intent.createChooser(share, item.getTitle()));
            });
        } else if (id == R.id.itemRateUs) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } else if (id == R.id.itemSettings) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.itemPrivacy) {
            // Privacy and terms open the same web view screen and differ only in the heading
            // extra.
            startActivity(new Intent(this, VIWebViewActivity.class).putExtra(VIWebViewActivity.EXTRA_HEADING, getString(R.string.privacy)));
        } else if (id == R.id.itemTerms) {
            startActivity(new Intent(this, VIWebViewActivity.class).putExtra(VIWebViewActivity.EXTRA_HEADING, getString(R.string.tnc)));
        }
        binding.mainDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Login, then OTP; the source goes along both so the OTP result can name it.
     */
    public void launchLoginScreen(String source) {
        // A launch failure is logged and the sign-in flow simply does not start.
        try {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login_source_screen", source);
            loginLauncher.launch(intent);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    private void onLoginResult(ActivityResult result) {
        // A cancelled login, or one without result data, ends the chain here without a message.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            Intent intent = new Intent(this, EnterOtpActivity.class);
            intent.putExtra("mobile_number", data.getStringExtra("mobile_number"));
            // When login returns no consent flag, OTP receives true.
            intent.putExtra("whatsappConsent", data.getBooleanExtra("whatsappConsent", true));
            intent.putExtra("login_source_screen", data.getStringExtra("login_source_screen"));
            otpLauncher.launch(intent);
        }
    }

    /**
     * "done" asks for the dialer role unless the app already has it; "edit_number" starts login
     * again. A cancelled OTP clears the stored number.
     */
    private void onOtpResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            // Any result other than RESULT_OK, including Back, clears the stored number before
            // returning.
            userPrefs.setUserNumber("");
            return;
        }
        Intent data = result.getData();
        // Without a type there is nothing to act on, so no role request or login restart happens.
        if (data == null || TextUtils.isEmpty(data.getStringExtra(CallLogConstants.typeKey))) {
            return;
        }
        // "MainActivity" stands in as the source when the OTP result does not name one.
        String source = data.hasExtra("login_source_screen") ? data.getStringExtra("login_source_screen") : "MainActivity";
        String type = data.getStringExtra(CallLogConstants.typeKey);
        // Matched case-insensitively. Any type other than "done" or "edit_number" is ignored.
        if (type.equalsIgnoreCase("done")) {
            if (!AppUtils.isDefaultDialer(this)) {
                requestDialerRole(source);
            }
        } else if (type.equalsIgnoreCase("edit_number")) {
            launchLoginScreen(source);
        }
    }

    /**
     * Signing up before a tune download: login carries the tune along.
     */
    public void showRegistration(SingleTuneDownloadModle model) {
        AppUtils.requestLoginForTune(this, model);
    }

    /**
     * Picks one video from the device and hands it to the trimmer, which goes on to the upload
     * form. Without media access, that permission is asked first.
     */
    public void openGallery() {
        // On API 33 and above, the video permissions are checked first. Any version also accepts
        // the storage permissions, so on API 34 held storage permissions alone still give canRead
        // true.
        boolean canRead = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && hasAllPermissions(this, videoPermissions))
                || hasAllPermissions(this, storagePermissions);
        if (!canRead) {
            // The picker is not opened in this call; opening it needs another call once access is
            // granted.
            requestStoragePermission();
            return;
        }
        Intent intent = new Intent(this, VideoImagePickerActivity.class);
        // The picker is limited to a single video.
        intent.putExtra("photo_counts", 1);
        intent.putExtra("only_video", true);
        galleryLauncher.launch(intent);
    }

    private void onGalleryResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        // Only the first selected file is used. A missing list, an empty list or a blank path ends
        // the flow without opening the trimmer.
        ArrayList<FinalFileMetaData> files = result.getData().getParcelableArrayListExtra("selected_files");
        if (files != null && !files.isEmpty() && !TextUtils.isEmpty(files.get(0).getPath())) {
            Intent intent = new Intent(this, TrimmerActivity.class);
            intent.putExtra("EXTRA_VIDEO_PATH", files.get(0).getPath());
            // The trimmer always receives the fixed maximum of 30 under EXTRA_VIDEO_MAX_TIME.
            intent.putExtra("EXTRA_VIDEO_MAX_TIME", 30);
            startActivity(intent);
        }
    }
}
