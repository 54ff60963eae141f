/*
 * Base activity that subclasses inherit for runtime permission requests, the default-dialer role
 * request, the draw-over-other-apps permission, a set of small dialogs and the saving of ringtone
 * contact rows. Request methods call ActivityCompat.requestPermissions or startActivityForResult
 * with a request code. onRequestPermissionsResult and onActivityResult then branch on that code to
 * show a rationale dialog, send the user to app settings, ask for the dialer role, start a pending
 * tune download or ask for the overlay permission. The static fields activeDialog, pendingDialog
 * and currentActivity are shared by every instance, and the static dialog helpers dismiss only
 * when currentActivity is an Activity that is not finishing. onCreate must run first, since it
 * creates userPrefs, sets currentActivity and registers the delete-user receiver that onDestroy
 * unregisters.
 */
package in.weldalix.vitunes.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.snackbar.Snackbar;

import app.common.AppDialogUtils;
import app.common.AppLogger;
import app.common.CallLogConstants;
import app.common.DialogUtils;

import app.binding.ExitDialogBinding;
import app.binding.RelativeItemBinding;
import app.binding.TwoLabelBinding;
import app.binding.PermissionDialogBinding;
import app.binding.ProgressDialogBinding;
import app.binding.SettingsBinding;
import app.binding.LabeledIconRowBinding;

import app.config.DBManager;
import app.prefs.AppSettings;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.model.SingleTuneDownloadModle;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.service.AppInvokingService;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.MainActivity;
import in.weldalix.vitunes.view.activity.SettingActivity;

import java.util.HashMap;
import java.util.Map;

import app.callback.ConfirmDialogListener;
import app.callback.DownloadCallback;
import app.callback.PermissionCallback;

import analytics2.MoengagePageEvents;

import api.ResponseHolder;

/**
 * T and V are passed unchanged to BaseActivity; this class adds the permission, dialer, overlay,
 * dialog and contact-saving behaviour on top of it.
 */
public abstract class BasePermissionActivity<T extends ViewBinding, V extends BaseViewModel> extends BaseActivity<T,V> {

    /**
     * Static, so one dialog reference is shared by every instance of every subclass. Each show
     * method that builds a tracked dialog first dismisses whatever is stored here and then
     * overwrites it. showSettingsDialog and the contact dialogs use local dialogs instead, so
     * dismissing activeDialog never closes those.
     */
    public static Dialog activeDialog;
    /**
     * Holds the player-guide dialog opened after a granted dialer role in onActivityResult; onStop
     * of any instance dismisses it and sets it back to null.
     */
    public static Dialog pendingDialog;
    /**
     * The storage and video sets are picked by API level: the READ_MEDIA_VIDEO arrays on API 33
     * (TIRAMISU) and up, the READ_EXTERNAL_STORAGE arrays below it. requestStoragePermission uses
     * the one-permission pair and requestMediaCallPermissions the three-permission pair. These
     * arrays are public, static and mutable, so a change made through any reference affects every
     * later request.
     */
    public static String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] videoPermissions = new String[]{Manifest.permission.READ_MEDIA_VIDEO};
    public static String[] storageAndContactsPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS};
    public static String[] videoAndContactsPermissions = new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS};
    public static String[] phoneStatePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    public static String[] contactsPermissions = new String[]{Manifest.permission.READ_CONTACTS};
    /**
     * Uses BaseActivity's class name, so log lines from this class are written under the parent
     * class's tag.
     */
    private static final String logTag = BaseActivity.class.getName();
    /**
     * This class only reads these, dismissing whichever is showing before it handles a permanent
     * denial or a rationale, so they matter only when other code assigns them.
     */
    public AlertDialog rationaleDialog, permissionDialog;
    /**
     * Static context set to this in both onCreate and onResume, so it points at the most recently
     * created or resumed instance. The static dismiss helpers run only when it is an Activity that
     * is not finishing. showDialerPermissionDialog and showOverlayRationaleDialog show their
     * dialog only under the same test, whatever context was passed in.
     */
    private static Context currentActivity;
    /**
     * Set by the permission-result branches when a denial can no longer be met with a rationale;
     * when it is true after a branch has run, a settings dialog pointing to the app details screen
     * is shown.
     */
    private boolean permissionDenied;
    /**
     * Created in onCreate and null before that, so every path that reads it (dialer callbacks,
     * overlay checks, permission results) relies on onCreate having run. saveContactsAndNotify
     * recreates it if it is null.
     */
    protected AppSettings userPrefs;
    /**
     * Passed as titleText to showRationaleDialog with an empty subtitleText, so it lands in the
     * dialog's title view while the message view is hidden.
     */
    public String videoRingtoneRationale = "To play video ringtones on your device, we absolutely need some permissions.\n" +
            " \nPlease be assured, we use your permissions very diligently and only to provide you a better experience.";

    public String overlayMessage = "Core features of Vi-Tune will not function in absence of some permissions. " +
            "Please visit app permissions section of Vi-Tune in Settings and grant the required permissions.";

    public String noRingtoneMessage = "You have not set a video ringtone yet. Please visit Home " +
            "and select a video ringtone or Save your own video.";

    public String settingsMessage = "Please visit Settings > Applications > Vi-Tune and grant the required permissions.";

    /**
     * Package-private, unlike the codes below; requestContactsPermission and
     * requestContactsWithDownload both use it, so their results share one branch.
     */
    int contactsRequestCode = 122;
    /**
     * Request codes pair each request with its result branch: mediaRequestCode,
     * callPhoneRequestCode and callPhonePermissionRequestCode pick branches in
     * onRequestPermissionsResult, and dialerRequestCode is used by both dialer-role requests and
     * matched in onActivityResult. The codes must stay distinct from each other and from the
     * literal codes 13, 101, 1030, 1230 and 1231 used in this class, or one result would be
     * handled by another branch.
     */
    public int dialerRequestCode = 123, storageRequestCode = 124, mediaRequestCode = 125, callPhoneRequestCode = 126,
            contactsDialerRequestCode = 133, phoneRequestCode = 127, readContactsRequestCode = 128, storageVideoRequestCode = 131,
            callPhonePermissionRequestCode = 135;

    /**
     * Asked for below API 33 by requestContactsPermission and requestContactsWithDownload; unlike
     * phoneAndContactsPermissions it also holds READ_EXTERNAL_STORAGE, which the contacts result
     * branch checks first.
     */
    public String[] contactsAndPhonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS};

    /**
     * The API 33-and-up counterpart of contactsAndPhonePermissions, without READ_EXTERNAL_STORAGE.
     */
    public String[] phoneAndContactsPermissions = new String[]{Manifest.permission.READ_PHONE_STATE,
             Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS};


    public String[] contactsOnlyPermissions = new String[]{Manifest.permission.READ_CONTACTS};

    /**
     * requestMediaPermissions sends this set below API 33 and mediaCallContactsPermissions, with
     * READ_MEDIA_IMAGES in place of storage, on API 33 and up.
     */
    public String[] storageCallContactsPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS};

    public String[] mediaCallContactsPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS};
    /**
     * Database handle set in onCreate; applyContactSelection and saveContactsAndNotify fetch it
     * again if it is null.
     */
    private DBManager contactDatabase;
    /**
     * Holds the kind of the last permanent denial in the contacts branch; any value other than
     * CONTACTS_PERMISSION_MISSING, including the empty start value, selects the
     * mandatory-permissions text. It is written only in denial branches, so it keeps its value
     * across later results.
     */
    private String deniedPermission = "";
    private long dialerRequestTime = 0L;
    /**
     * Action name stored by requestDialerRole. After a granted dialer role, onActivityResult uses
     * it to pick the page name and the follow-up step, and the contacts branch checks it for "Set
     * Ring tone". It starts null, which TextUtils.isEmpty treats as empty, and dialerLauncher
     * resets it to "".
     */
    private String pendingAction;
    /**
     * Tune waiting on a permission or the dialer role, set by requestContactsWithDownload and
     * requestDefaultDialerRole. handlePendingDownload and the login prompts fall back to it when
     * the incoming intent carries no model; nothing here resets it, so it remains the fallback for
     * later calls.
     */
    private SingleTuneDownloadModle pendingDownload;
    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity reaches the started state. Its result handling repeats the OK and CANCELED
     * cases of the dialerRequestCode branch in onActivityResult, without the download, page-name
     * or follow-up steps.
     */
    ActivityResultLauncher<Intent> dialerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A null result skips the switch, and result codes other than OK and CANCELED
                    // change nothing; in every case pendingAction is cleared afterwards.
                    if (result != null) {
                        switch (result.getResultCode()) {
                            case RESULT_OK:
                                // All three flags are set together, so later reads see the dialer
                                // as granted, enabled and enabled before.
                                userPrefs.setPhoneAppPermissionGiven(true);
                                userPrefs.setUserDialerEnable(true);
                                userPrefs.setUserDialerEnableBefore(true);
                                AppLogger.info(logTag, "OnActivityResult :Dialer Permission Allowed");

                                break;

                            case RESULT_CANCELED:
                                 userPrefs.setUserDialerEnable(false);
                                // A cancel that arrives within 1000 ms of dialerRequestTime opens
                                // the app details settings screen instead of the denial toast.
                                // Example: a request at t=10 000 ms cancelled at t=10 400 ms gives
                                // 400, which is not over 1000, so settings opens.
                                // dialerRequestTime starts at 0 and is set only by
                                // requestDialerRole, so after requestDefaultDialerRole the
                                // difference is always large and the toast shows.
                                if (System.currentTimeMillis() - dialerRequestTime > 1000) {
                                    AppUtils.showToast(BasePermissionActivity.this, "Phone app permission denied");
                                } else {
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, 13);
                                    } catch (Exception e) {
                                        AppLogger.logException(logTag, e);
                                    }
                                }
                                // Records the denial as an interaction event whether the toast or
                                // the settings screen was shown.
                                AppUtils.callWithDetails(BasePermissionActivity.this, CallLogConstants.interactionEvent, "Phone app disallowed", "", "", "", "", ViTunesApplication.deepLinkData, "", "Phone App permission denied", "", "", "", "", "", userPrefs.getSegmentId(), String.valueOf(241));
                                break;
                        }
                    }
                    pendingAction = "";
                }
            });

    private ActivityResultLauncher<String> notificationLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                 logPermissionResult(isGranted);
            });

    /**
     * Instance entry point for closing the shared activeDialog; nothing is dismissed when
     * currentActivity is not an Activity or is finishing, and any exception is logged instead of
     * thrown.
     */
    public void dismissActiveDialogSafely() {
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    private static void logPermissionResult(Boolean isGranted) {
        isGranted.booleanValue();
    }

    /**
     * Builds a cancelable, title-less dialog from ExitDialogBinding and stores it in activeDialog
     * after dismissing the previous one, without the finishing test the other helpers make.
     * Confirm calls listener.onConfirm, cancel calls listener.onCancel, and the close button only
     * dismisses; each button dismisses after its callback. Any exception while building is
     * dropped, so no dialog appears.
     */
    public static void showOverlayDialog(Context context, PermissionCallback listener) {
        try {
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
            activeDialog = new Dialog(context);
            activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activeDialog.setCancelable(true);
            activeDialog.setCanceledOnTouchOutside(true);
            ExitDialogBinding binding = ExitDialogBinding.inflate(LayoutInflater.from(context));
            activeDialog.setContentView(binding.getRoot());
            // Only when there is a window does the dialog get a transparent background and
            // wrap-content size; show is called again at the end, after the listeners are
            // attached.
            if (activeDialog.getWindow() != null) {
                activeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = activeDialog.getWindow().getAttributes();
                activeDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                activeDialog.show();
            }
            // Returning true consumes every touch on the container, so touches there are not
            // passed on; the same listener appears in the other dialog builders.
            binding.container.setOnTouchListener((v, event) -> true);
            binding.closeButton.setOnClickListener(v -> dismissActiveDialog(v));
            binding.confirmButton.setOnClickListener(v -> invokeCallbackBAndDismissActive(listener, v));
            binding.cancelButton.setOnClickListener(v -> invokeCallbackAAndDismissActive(listener, v));
            activeDialog.show();
        } catch (Exception e) {
        }
    }

    private static void dismissActiveDialog(View v) {
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    /**
     * The callback runs before the dismiss. If the callback shows another dialog that replaces
     * activeDialog, it is that new dialog that the following lines find showing and dismiss.
     */
    private static void invokeCallbackBAndDismissActive(PermissionCallback listener, View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    private static void invokeCallbackAAndDismissActive(PermissionCallback listener, View v) {
        if (listener != null) {
            listener.onCancel();
        }
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    /**
     * Progress-style dialog that cannot be cancelled with back or an outside tap, so the user
     * closes it only through its confirm or cancel button; each runs the matching callback and
     * then dismisses activeDialog. A showing activeDialog is replaced, and dismissed first only
     * when currentActivity is a live Activity.
     */
    public static void showProgressDialog(Context context, final PermissionCallback callback) {
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
        try {
            // The second argument is a theme resource id given as a number; the same id is used by
            // every themed dialog in this class.
            activeDialog = new Dialog(context, 2132018396);
            activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activeDialog.setCancelable(false);

            ProgressDialogBinding binding = ProgressDialogBinding.inflate(LayoutInflater.from(context));
            activeDialog.setContentView(binding.getRoot());

            if (activeDialog.getWindow() != null) {
                activeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activeDialog.getWindow().setGravity(Gravity.CENTER);
            }
            binding.container.setOnTouchListener((view, motionEvent) -> true);
            // The content click handler does nothing, so clicks on the content are consumed there
            // instead of reaching the views behind it.
            binding.content.setOnClickListener(v -> ignoreClickD(v));
            binding.confirmButton.setOnClickListener(v -> invokeCallbackBDismissE(callback, v));
            binding.cancelButton.setOnClickListener(v -> invokeCallbackADismissE(callback, v));

            activeDialog.show();
        } catch (Exception ex) {
            AppLogger.info(logTag, "Dialog error");
        }
    }

    private static void invokeCallbackBDismissE(PermissionCallback callback, View v) {
        if (callback != null) {
            callback.onConfirm();
        }
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    private static void invokeCallbackADismissE(PermissionCallback callback, View v) {
        if (callback != null) {
            callback.onCancel();
        }
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    private static void ignoreClickD(View v) {
    }

    /**
     * Bottom-aligned, non-cancelable permission prompt. An empty titleText or timeText keeps the
     * layout's own text; an empty subtitleText hides both the message and the cancel button,
     * leaving the main button, which runs onConfirm and dismisses, as the only way out.
     */
    public static void showDialerPermissionDialog(Activity activity, final PermissionCallback callback, String subtitleText, String titleText, String timeText) {
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
        try {
            activeDialog = new Dialog(activity, 2132018396);
            activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activeDialog.setCancelable(false);

            PermissionDialogBinding binding = PermissionDialogBinding.inflate(activity.getLayoutInflater());
            activeDialog.setContentView(binding.getRoot());
            if (activeDialog.getWindow() != null) {
                activeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activeDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            if (binding.titleView != null && !TextUtils.isEmpty(titleText)) {
                binding.titleView.setText(titleText);
            }
            if (binding.messageView != null && !TextUtils.isEmpty(subtitleText)) {
                binding.messageView.setText(subtitleText);
            } else {
                binding.messageView.setVisibility(View.GONE);
                binding.cancelButton.setVisibility(View.GONE);
            }

            if (binding.buttonView != null && !TextUtils.isEmpty(timeText)) {
                binding.buttonView.setText(timeText);
            }

            binding.container.setOnTouchListener((view, motionEvent) -> true);
            binding.overlay.setOnClickListener(v -> ignoreClickC(v));
            binding.buttonView.setOnClickListener(v -> invokeCallbackBAndDismissC(callback, v));
            binding.cancelButton.setOnClickListener(v -> invokeCallbackAAndDismissC(callback, v));

            // Shown only when currentActivity, not the activity passed in, is an Activity that is
            // not finishing; otherwise the dialog is built and stored in activeDialog but never
            // shown.
            try {
                if (currentActivity != null && currentActivity instanceof Activity && !((Activity) currentActivity).isFinishing())
                    activeDialog.show();
            } catch (Exception ex) {
                AppLogger.debug(logTag, "dialog exception" + ex);
            }
        } catch (Exception Ex) {
        }

    }

    private static void invokeCallbackBAndDismissC(PermissionCallback callback, View v) {
        if (callback != null) {
            callback.onConfirm();
        }
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    private static void invokeCallbackAAndDismissC(PermissionCallback callback, View v) {
        if (callback != null) {
            callback.onCancel();
        }
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    private static void ignoreClickC(View v) {
    }

    /**
     * Precondition: currentActivity must be an Activity, since it is cast without a check; every
     * caller here tests instanceof first. Returns true while that activity is not finishing.
     */
    private static boolean isActivityAlive() {
        return !((Activity) currentActivity).isFinishing();
    }


    /**
     * Centered dialog whose titleText is parsed as HTML, so markup in it renders as styled text,
     * while subtitleText is set as plain text and activityTime is set on labelOne even when empty.
     * labelOne runs onCancel and labelFour runs onConfirm, each followed by a dismiss; the icon
     * only dismisses. An outside tap also cancels it.
     */
    public static void showInfoDialog(Context context, PermissionCallback callback, final String subtitleText, String titleText, String timeText, String activityTime) {
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
        try {
            activeDialog = new Dialog(context, 2132018396);
            activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activeDialog.setCanceledOnTouchOutside(true);
            LabeledIconRowBinding binding = LabeledIconRowBinding.inflate(LayoutInflater.from(context));
            activeDialog.setContentView(binding.getRoot());
            if (activeDialog.getWindow() != null) {
                activeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            binding.iconView.setOnClickListener(v -> dismissDialogClick(v));

            if (binding.labelTwo != null && !TextUtils.isEmpty(titleText)) {
                binding.labelTwo.setText(Html.fromHtml(titleText));
            }
            if (binding.labelThree != null && !TextUtils.isEmpty(subtitleText)) {
                binding.labelThree.setText(subtitleText);
            }
            binding.leftPanel.setOnTouchListener((view, motionEvent) -> true);
            binding.rightPanel.setOnClickListener(v -> ignoreClickE(v));
            binding.labelFour.setOnClickListener(v -> invokeCallbackBDismissF(callback, v));
            binding.labelOne.setText(activityTime);
            binding.labelOne.setOnClickListener(v -> dismissAfterCallbackA(callback, v));
            activeDialog.show();
        } catch (Exception Ex) {
            AppLogger.info(logTag, "dialog " + Ex);
        }
    }

    private static void dismissAfterCallbackA(PermissionCallback callback, View v) {
        if (callback != null) {
            callback.onCancel();
        }
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    private static void dismissDialogClick(View v) {
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    private static void ignoreClickE(View v) {
    }

    private static void invokeCallbackBDismissF(PermissionCallback callback, View v) {
        if (callback != null) {
            callback.onConfirm();
        }
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    /**
     * Uses a local dialog, so it neither closes the current activeDialog nor can be closed through
     * it; the click handlers receive this dialog directly. The text arguments land in differently
     * named views: titleText in subtitle, subtitleText in time and timeText in status. For
     * example, the result branches call it with (title, content, button label), so the title goes
     * to time, the content to subtitle and the label to status, which runs onConfirm; the title
     * view runs onCancel.
     */
    public static void showSettingsDialog(Activity activity, final PermissionCallback callback, String subtitleText, String titleText, String timeText) {
        try {
            final Dialog dialog = new Dialog(activity, 2132018396);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // setCanceledOnTouchOutside(true) also turns cancelable back on, so back presses and
            // outside taps close this dialog despite the previous line.
            dialog.setCanceledOnTouchOutside(true);
            RelativeItemBinding binding = RelativeItemBinding.inflate(activity.getLayoutInflater());
            dialog.setContentView(binding.getRoot());

            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            if (binding.subtitle != null && !TextUtils.isEmpty(titleText)) {
                binding.subtitle.setText(titleText);
            }
            if (binding.time != null && !TextUtils.isEmpty(subtitleText)) {
                binding.time.setText(subtitleText);
            }
            if (binding.status != null && !TextUtils.isEmpty(timeText)) {
                binding.status.setText(timeText);
            }
            binding.container.setOnTouchListener((view, motionEvent) -> true);
            binding.content.setOnClickListener(v -> ignoreClickB(v));
            binding.status.setOnClickListener(v -> invokeCallbackBAndDismissDialog(callback, dialog, v));
            binding.title.setOnClickListener(v -> invokeCallbackAAndDismissDialog(callback, dialog, v));
            dialog.show();
        } catch (Exception Ex) {
        }

    }

    /**
     * Dismisses the dialog passed in rather than activeDialog, still only when currentActivity is
     * a live Activity.
     */
    private static void invokeCallbackBAndDismissDialog(PermissionCallback callback, Dialog dialog, View v) {
        if (callback != null) {
            callback.onConfirm();
        }
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    private static void invokeCallbackAAndDismissDialog(PermissionCallback callback, Dialog dialog, View v) {
        if (callback != null) {
            callback.onCancel();
        }
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }

    }

    private static void ignoreClickB(View v) {
    }

    /**
     * Bottom rationale dialog built like showDialerPermissionDialog, except that an empty
     * subtitleText hides only the message, so the cancel button stays. The permission-result
     * branches call it with an empty subtitleText, the rationale text as titleText and the button
     * label as timeText. It is shown without checking whether currentActivity is finishing.
     */
    public static void showRationaleDialog(Activity activity, final PermissionCallback callback,
                                           String subtitleText, String titleText, String timeText) {
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
        try {
            activeDialog = new Dialog(activity, 2132018396);
            activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activeDialog.setCancelable(false);
            // As in showSettingsDialog, this call re-enables cancelling, so back and outside taps
            // close the dialog.
            activeDialog.setCanceledOnTouchOutside(true);

            PermissionDialogBinding binding = PermissionDialogBinding.inflate(activity.getLayoutInflater());
            activeDialog.setContentView(binding.getRoot());

            if (activeDialog.getWindow() != null) {
                activeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activeDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            if (binding.titleView != null && !TextUtils.isEmpty(titleText)) {
                binding.titleView.setText(titleText);
            }
            if (binding.messageView != null && !TextUtils.isEmpty(subtitleText)) {
                binding.messageView.setText(subtitleText);
            } else {
                binding.messageView.setVisibility(View.GONE);
            }

            if (binding.buttonView != null && !TextUtils.isEmpty(timeText)) {
                binding.buttonView.setText(timeText);
            }

            binding.container.setOnTouchListener((view, motionEvent) -> true);
            binding.overlay.setOnClickListener(v -> ignoreClickA(v));
            binding.buttonView.setOnClickListener(v -> invokeCallbackBAndDismiss(callback, v));
            binding.cancelButton.setOnClickListener(v -> invokeCallbackAAndDismiss(callback, v));
            activeDialog.show();
        } catch (Exception Ex) {
        }
    }

    private static void invokeCallbackBAndDismiss(PermissionCallback callback, View v) {
        if (callback != null) {
            callback.onConfirm();
        }
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    private static void invokeCallbackAAndDismiss(PermissionCallback callback, View v) {
        if (callback != null) {
            callback.onCancel();
        }
        try {
            if (currentActivity instanceof Activity && isActivityAlive()) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }
    }

    private static void ignoreClickA(View v) {

    }

    /**
     * Acts only when both the handler and the runnable exist; it removes the queued check and
     * clears both, so the next startOverlayPolling builds fresh ones. Called from onDestroy, from
     * the overlay prompt's cancel and from the manufacturer branch of the overlay result.
     */
    private void cancelOverlayCheck() {
        if (overlayHandler != null && overlayCheckRunnable != null) {
            overlayHandler.removeCallbacks(overlayCheckRunnable);
            overlayHandler = null;
            overlayCheckRunnable = null;
        }

    }

    /**
     * Registered in onCreate on the local broadcast manager for the "delete_user_success" action
     * and unregistered in onDestroy, so each live instance handles the broadcast; the action is
     * checked again here before acting.
     */
    protected BroadcastReceiver deleteUserReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction() != null && "delete_user_success".equals(intent.getAction())) {
                    onDeleteUserSuccess();
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Clears the cached story user list, the preferences and the stored user data, then shows a
     * toast. An exception in any step skips the steps after it and is dropped without logging.
     */
    private void onDeleteUserSuccess() {

        try {

            ResponseHolder.INSTANCE.setStoryUserList(null);
            userPrefs.clearAll();
            AppUtils.clearUserData(getApplicationContext());
            AppUtils.showToast(this, getString(R.string.delete_user_success));
        } catch (Exception ignored) {
        }

    }
    /**
     * Returns false at the first permission not granted, and true when every one is granted, when
     * the array is empty, or when context or permissions is null. Example: {READ_CONTACTS granted,
     * CALL_PHONE denied} returns false on the second entry.
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Request code 101 matches none of the onActivityResult branches, so coming back from settings
     * triggers no handling here.
     */
    public void openAppSettingsForResult() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 101);
    }

    /**
     * Both sets include READ_PHONE_STATE, CALL_PHONE and READ_CONTACTS; below API 33
     * READ_EXTERNAL_STORAGE is added. The result arrives in the contactsRequestCode branch of
     * onRequestPermissionsResult, which on a full grant moves on to the dialer role.
     */
    public void requestContactsPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(this, phoneAndContactsPermissions, contactsRequestCode);
        } else {
            ActivityCompat.requestPermissions(this, this.contactsAndPhonePermissions, contactsRequestCode);
        }
    }

    /**
     * Stores the model before requesting so that, once the permissions and the dialer role are
     * granted, handlePendingDownload or the login prompt can use it; the request itself matches
     * requestContactsPermission.
     */
    public void requestContactsWithDownload(SingleTuneDownloadModle model) {
        pendingDownload = model;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, phoneAndContactsPermissions, contactsRequestCode);
        } else {
            ActivityCompat.requestPermissions(this, contactsAndPhonePermissions, contactsRequestCode);
        }
    }

    /**
     * Results come back under callPhoneRequestCode, whose branch opens a settings dialog when any
     * requested permission is denied.
     */
    public void requestMediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, mediaCallContactsPermissions, callPhoneRequestCode);
        } else {
            ActivityCompat.requestPermissions(this, storageCallContactsPermissions, callPhoneRequestCode);
        }
    }

    /**
     * Asks for the one storage permission for this API level under mediaRequestCode; that branch
     * examines the same permission and re-asks through this method from its rationale dialog.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, videoPermissions, mediaRequestCode);
        } else {
            ActivityCompat.requestPermissions(this, storagePermissions, mediaRequestCode);
        }
    }

    /**
     * Sends the video or storage permission together with CALL_PHONE and READ_CONTACTS under
     * contactsDialerRequestCode.
     */
    public void requestMediaCallPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, videoAndContactsPermissions, contactsDialerRequestCode);
        } else {
            ActivityCompat.requestPermissions(this, storageAndContactsPermissions, contactsDialerRequestCode);
        }
    }

    /**
     * The result is handled under callPhonePermissionRequestCode, which shows
     * showPermissionDeniedDialog if any result is a denial. A thrown exception is dropped without
     * logging.
     */
    public void requestCallPhonePermission() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, callPhonePermissionRequestCode);
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing below API 33 or when POST_NOTIFICATIONS is already granted. When the system
     * says a rationale should be shown, only a snackbar anchored to view appears, with an action
     * that opens app settings; otherwise the system request is launched through
     * notificationLauncher.
     */
    protected void requestNotificationPermission(View view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    Snackbar.make(view, "Notification blocked", Snackbar.LENGTH_LONG).setAction("Settings", v -> openAppSettings(v)).show();
                } else {
                    notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the app details screen with FLAG_ACTIVITY_NEW_TASK and without a request code, so no
     * onActivityResult branch follows.
     */
    private void openAppSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * A model in the intent's SINGLE_TUNE_EXTRA wins over pendingDownload, which is used only when
     * the intent is null or has no such extra. For example, a non-null intent without the extra
     * and a stored pendingDownload downloads the stored one. When neither exists nothing is
     * downloaded; in every path promptOverlay alone decides whether the overlay request follows.
     */
    public void handlePendingDownload(Intent intent, boolean promptOverlay) {
        SingleTuneDownloadModle model = null;
        try {
            if (intent == null && pendingDownload == null) {
                if (promptOverlay) {
                    requestOverlayPermission();
                }
                return;
            }
            if (intent != null) {
                model = intent.getParcelableExtra(CallLogConstants.SINGLE_TUNE_EXTRA);
                if (model != null) {
                    AppUtils.downloadTune(this, model);
                } else if (pendingDownload != null) {
                    AppUtils.downloadTune(this, pendingDownload);
                }
            } else if (pendingDownload != null) {
                AppUtils.downloadTune(this, pendingDownload);
            }

            if (promptOverlay) {
                requestOverlayPermission();
            }
        } catch (
                Exception ex) {
            AppLogger.info(logTag, ex.getMessage());
        }
    }

    /**
     * Requests the overlay permission only when this app is the default dialer, overlays are not
     * yet allowed and the prefs say they were never asked about. startOverlayPolling must run
     * before postDelayed, since it creates the handler and runnable used there. The settings
     * screen is started with code 1030, handled in onActivityResult on return, while the poll
     * keeps checking every 500 ms.
     */
    public void requestOverlayPermission() {
        try {
            if (AppUtils.isDefaultDialer(this)) {
                if (!Settings.canDrawOverlays(this) && !userPrefs.isDrawOverAsked()) {
                    startOverlayPolling();
                    Intent myIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
                    startActivityForResult(myIntent, 1030);
                    overlayHandler.postDelayed(overlayCheckRunnable, 500);
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Created lazily by startOverlayPolling and set back to null by cancelOverlayCheck or by the
     * runnable once the permission appears.
     */
    private Handler overlayHandler;
    private Runnable overlayCheckRunnable;

    // Polls until the overlay permission is granted, then restarts this activity.
    private void startOverlayPolling() {
        try {
            if (overlayHandler == null) {
                // The no-argument Handler binds to the calling thread's Looper.
                overlayHandler = new Handler();
            }
            if (overlayCheckRunnable == null) {
                overlayCheckRunnable = new Runnable() {
                    public void run() {
                        AppLogger.info(logTag, "run: Check for overlay permission");
                        // Settings.canDrawOverlays needs API 23; below that the runnable does
                        // nothing and does not repost itself, which ends the poll.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            // Reposts itself every 500 ms until the permission is granted, so the
                            // poll stops only on a grant or when cancelOverlayCheck removes it. On
                            // a grant it restarts this activity's own intent with
                            // FLAG_ACTIVITY_CLEAR_TOP, clears the poll fields and marks the
                            // overlay as asked, so neither overlay request path asks again.
                            if (!Settings.canDrawOverlays(BasePermissionActivity.this)) {
                                overlayHandler.postDelayed(this, 500);
                            } else {
                                Intent intent = getIntent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overlayHandler.removeCallbacks(overlayCheckRunnable);
                                overlayHandler = null;
                                overlayCheckRunnable = null;
                                userPrefs.setDrawOverAsked(true);
                            }
                        }
                    }
                };
            }
        } catch (Exception ex) {
            AppLogger.logError(logTag, "startHandler: ", ex);
        }
    }

    /**
     * Gives the same answer as hasAllPermissions but checks every permission instead of stopping
     * at the first denial, and has no null guard, so a null array throws. An empty array gives
     * true.
     */
    public boolean isPermissionGranted(Context context, String[] permissions) {
        boolean status = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                status = false;
            }
        }
        return status;
    }

    /**
     * Branches on the request code: dialerRequestCode for the dialer-role screens, 1231 for the
     * login return, 1230 for a second dialer flow and 1030 for the overlay settings screen. Other
     * codes, such as 13 and 101 from the settings screens, only reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == dialerRequestCode) {
            switch (resultCode) {
                case RESULT_OK: {
                    userPrefs.setPhoneAppPermissionGiven(true);
                    userPrefs.setUserDialerEnable(true);
                    userPrefs.setUserDialerEnableBefore(true);
                    // Queues a contact fetch with currentActivity as the context.
                    AppUtils.enqueueContactFetch(currentActivity, true);
                    AppLogger.info(logTag, "OnActivityResult :Dialer Permission Allowed");
                    SingleTuneDownloadModle model = null;
                    if (data != null) {
                        model = data.getParcelableExtra(CallLogConstants.SINGLE_TUNE_EXTRA);
                    }
                    // With a stored user number that differs from the string resource it is
                    // compared against, handlePendingDownload runs with the overlay request.
                    // Otherwise the user is sent to log in with the model from the result data,
                    // else with pendingDownload; with neither, handlePendingDownload runs anyway.
                    // Example: no number, data null and pendingDownload set gives
                    // requestLoginForTune(pendingDownload).
                    if (!android.text.TextUtils.isEmpty(userPrefs.getUserNumber()) && !userPrefs.getUserNumber().equals(getString(2131951856))) {
                        handlePendingDownload(data, true);
                    } else if (model != null) {
                        AppUtils.requestLoginForTune(this, model);
                    } else if (pendingDownload != null) {
                        AppUtils.requestLoginForTune(this, pendingDownload);
                    } else {
                        handlePendingDownload(data, true);
                    }

                    String pageName = "";
                    if (!android.text.TextUtils.isEmpty(pendingAction)) {
                        // pendingAction only picks the source screen for the Grant_Dialer event. An
                        // unknown or empty action sends an empty name.
                        if (pendingAction.equalsIgnoreCase("Gallery") || pendingAction.equalsIgnoreCase("Set Ring tone") || pendingAction.equalsIgnoreCase("Like") || pendingAction.equalsIgnoreCase("Navigation Login") || pendingAction.equalsIgnoreCase("add story")) {
                            pageName = "Vi tune";
                        } else if (pendingAction.equalsIgnoreCase("Dialer")) {
                            pageName = "Phone Dialer";
                        } else if (pendingAction.equalsIgnoreCase("Settings")) {
                            pageName = "Settings";
                        }
                        // With the offline-song-group flag off, every action except "Dialer" opens
                        // the player guide, stored in pendingDialog so onStop closes it. With the
                        // flag on, "Gallery" on a MainActivity opens the gallery, and "Set Ring
                        // tone" on a MainActivity sets the ringtone through the trending player
                        // listener when the required permissions are held, or asks for the
                        // contacts permissions first.
                        if (!userPrefs.isOfflineSongGroup()) {
                            if (!pendingAction.equalsIgnoreCase("Dialer")) {
                                pendingDialog = new DialogUtils().showPlayerGuide(this, pendingAction);
                            }
                        } else {
                            if (pendingAction.equalsIgnoreCase("Gallery") && this instanceof MainActivity) {
                                ((MainActivity) this).openGallery();

                            } else if (pendingAction.equalsIgnoreCase("Set Ring tone") && this instanceof MainActivity) {
                                if (AppUtils.hasRequiredPermissions(currentActivity)) {
                                    if (currentActivity instanceof MainActivity && ((MainActivity) currentActivity).trendingPlayerListener != null) {
                                        ((MainActivity) currentActivity).trendingPlayerListener.onSetRingtone();
                                    }
                                } else {
                                    requestContactsPermission();
                                }

                            } else if (pendingAction.equalsIgnoreCase("Settings")) {
                                if (currentActivity instanceof SettingActivity) {
                                }
                            }
                        }
                    }

                    // Sent for every granted result, with an empty page name when pendingAction is
                    // empty or unknown; the user code is read from a new AppSettings instance.
                    MoengagePageEvents.trackGrantDialerPermission(this, new AppSettings(this).getUserCode(), pageName);
                }
                break;
                // Same handling as the CANCELED case in dialerLauncher, including the 1000 ms
                // window on dialerRequestTime.
                case RESULT_CANCELED: {
                    userPrefs.setUserDialerEnable(false);
                    if (System.currentTimeMillis() - dialerRequestTime > 1000) {
                        AppUtils.showToast(this, "Phone app permission denied");
                    } else {
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 13);
                        } catch (Exception e) {
                            AppLogger.logException(logTag, e);
                        }
                    }
                    AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "Phone app disallowed", "", "", "", "", ViTunesApplication.deepLinkData, "", "Phone App permission denied", "", "", "", "", "", userPrefs.getSegmentId(), String.valueOf(241));

                }
                break;
            }
        } else if (requestCode == 1231) {
            AppLogger.info(logTag, "REQUEST_CODE_FOR_LOGIN");
            if (resultCode == RESULT_OK) {
                handlePendingDownload(data, true);
            }
        } else if (requestCode == 1230) {
            switch (resultCode) {
                case RESULT_OK:
                    new AppSettings(this).setUserDialerEnable(true);
                    new AppSettings(this).setUserDialerEnableBefore(true);

                    AppLogger.info(logTag, "OnActivityResult :Dialer Permission Allowed");
                    if (!android.text.TextUtils.isEmpty(userPrefs.getUserNumber())) {
                        userPrefs.getUserNumber().equals(getString(2131951856));
                    }
                    break;

                case RESULT_CANCELED:
                    new AppSettings(this).setUserDialerEnable(false);
                    AppUtils.showToast(this, "Phone app permission denied");
                    AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "Phone app disallowed", "", "", "", "", ViTunesApplication.deepLinkData, "", "Phone App permission denied", "", "", "", "", "", userPrefs.getSegmentId(), String.valueOf(241));
                    break;
            }
        } else if (requestCode == 1030) {
            try {
                if (AppInvokingService.getManufacturer().equalsIgnoreCase("Xiaomi")) {
                    new Handler().postDelayed(this::checkOverlayAndEnable, 2000);
                    try {
                        cancelOverlayCheck();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                } else {
                    promptOverlayPermission();
                    AppLogger.info(logTag, "show dialog in onactivity result without xioni ");
                }
            } catch (Exception e) {
                AppLogger.info(logTag, "dialog error " + e);
            }

        }
    }

    /**
     * A granted overlay is only marked as asked; otherwise the rationale prompt is offered, and
     * promptOverlayPermission checks the default-dialer and asked conditions again before showing
     * it.
     */
    private void checkOverlayAndEnable() {
        if (Settings.canDrawOverlays(this)) {
            userPrefs.setDrawOverAsked(true);

        } else {
            AppLogger.info(logTag, "show dialog in onactivity result ");
            promptOverlayPermission();
        }
    }

    /**
     * userPrefs and currentActivity must be set before any dialog or result callback uses them,
     * and the receiver registered here is the one onDestroy unregisters.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userPrefs = new AppSettings(this);
        currentActivity = this;
        contactDatabase = DBManager.getInstance(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(deleteUserReceiver, new IntentFilter("delete_user_success"));
    }

    /**
     * Each branch examines the results for its request code and may show a rationale dialog, show
     * a settings dialog or move on to the dialer role. Any exception in a branch is logged and the
     * rest of that branch is skipped.
     */
    @Override
    @RequiresApi(api = 23)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLogger.debug(logTag, "Permission callback called-------");
        try {
            if (requestCode == callPhonePermissionRequestCode) {
                // Starts at 1 (all granted) and drops to 0 on any denial; an empty grantResults,
                // as when the request is interrupted, leaves it at 1, so nothing is shown.
                int result = 1;
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        result = 0;
                    }
                }
                if (result == 0) {
                    // showPermissionDeniedDialog checks the live permission state again and opens
                    // its dialog only when a rationale is not available for every permission.
                    showPermissionDeniedDialog(this, permissions);
                }
            } else if (requestCode == contactsRequestCode) {

                // Every permission this branch reads is seeded as GRANTED, so one that was not
                // part of the request counts as granted. For example, on API 33 and up
                // requestContactsPermission asks for phoneAndContactsPermissions, which has no
                // READ_EXTERNAL_STORAGE, so the storage check below sees GRANTED. The seeding also
                // keeps the unboxing of result.get(...) below from getting null.
                Map<String, Integer> result = new HashMap<>();
                result.put(android.Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                result.put(android.Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                result.put(android.Manifest.permission.WRITE_SETTINGS, PackageManager.PERMISSION_GRANTED);
                result.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);


                // An empty grantResults skips the whole branch, including the analytics events and
                // the dialer step.
                if (grantResults.length > 0) {
                    permissionDenied = false;
                    for (int index = 0; index < permissions.length; index++) {
                        result.put(permissions[index], grantResults[index]);
                    }

                    // The three checks form a chain, so only the first denied permission in the
                    // order storage, phone state, contacts is handled. Example: phone state and
                    // contacts both denied gives only the phone-state rationale, though the
                    // contacts event below still records the denial.
                    if (result.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        AppLogger.info(logTag, "READ_EXTERNAL_STORAGE permissions are not granted ask again ");
                        // A true rationale answer means the user can still be asked, so a
                        // rationale dialog is shown; false after a denial is treated as permanent
                        // and sets permissionDenied, so the settings dialog below opens.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            try {
                                if (currentActivity instanceof Activity && isActivityAlive()) {
                                    if (rationaleDialog != null && rationaleDialog.isShowing()) {
                                        rationaleDialog.dismiss();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            permissionDenied = false;
                            // The empty subtitleText hides the message, so the rationale text
                            // appears in the title and the permit label on the button. onCancel
                            // only closes the dialog; onConfirm, when permissions are still
                            // missing, re-requests them if every one can still show a rationale
                            // and otherwise opens the app details screen with code 13.
                            showRationaleDialog(this, new PermissionCallback() {
                                @Override
                                public void onCancel() {

                                    try {
                                        if (currentActivity instanceof Activity && isActivityAlive()) {
                                            if (activeDialog != null && activeDialog.isShowing()) {
                                                activeDialog.dismiss();
                                            }
                                        }
                                    } catch (Exception e) {
                                        AppLogger.info(logTag, "dialog error " + e);
                                    }

                                }

                                @Override
                                public void onConfirm() {
                                    // On API 33 and up a missing permission in either set triggers
                                    // the step, but the rationale test uses only
                                    // phoneAndContactsPermissions; below 33 only
                                    // contactsAndPhonePermissions is used.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        if (!hasAllPermissions(BasePermissionActivity.this, phoneAndContactsPermissions)
                                                || !hasAllPermissions(BasePermissionActivity.this, contactsAndPhonePermissions)) {
                                            // shouldShowAllRationale is true only if every
                                            // permission in the set reports a rationale, so one
                                            // permission without it sends the user to settings
                                            // instead of another request.
                                            if (shouldShowAllRationale(BasePermissionActivity.this, phoneAndContactsPermissions)) {
                                                requestContactsPermission();
                                            } else {
                                                try {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                    intent.setData(uri);
                                                    startActivityForResult(intent, 13);
                                                } catch (Exception e) {
                                                    AppLogger.logException(logTag, e);
                                                }
                                            }
                                        }
                                    } else {
                                        if (!hasAllPermissions(BasePermissionActivity.this, contactsAndPhonePermissions)) {
                                            if (shouldShowAllRationale(BasePermissionActivity.this, contactsAndPhonePermissions)) {
                                                requestContactsPermission();
                                            } else {
                                                try {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                    intent.setData(uri);
                                                    startActivityForResult(intent, 13);
                                                } catch (Exception e) {
                                                    AppLogger.logException(logTag, e);
                                                }
                                            }
                                        }
                                    }

                                }
                            }, "", videoRingtoneRationale, getString(R.string.permit_btn_txt));

                        } else {
                            // Permanent denial: any showing permissionDialog is closed and the
                            // mandatory-permissions kind is recorded for the settings dialog text.
                            if (permissionDialog != null && permissionDialog.isShowing()) {
                                permissionDialog.dismiss();
                            }
                            permissionDenied = true;
                            deniedPermission = CallLogConstants.MANDATORY_PERMISSION_MISSING;
                        }
                    } else if (result.get(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                        AppLogger.info(logTag, "READ_EXTERNAL_STORAGE permissions are not granted ask again ");
                        // Same rationale-or-settings handling as the storage case, applied to
                        // READ_PHONE_STATE.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {
                            permissionDenied = false;
                            showRationaleDialog(this, new PermissionCallback() {
                                @Override
                                public void onCancel() {

                                    try {
                                        if (currentActivity instanceof Activity && isActivityAlive()) {
                                            if (activeDialog != null && activeDialog.isShowing()) {
                                                activeDialog.dismiss();
                                            }
                                        }
                                    } catch (Exception e) {
                                        AppLogger.info(logTag, "dialog error " + e);
                                    }
                                }

                                @Override
                                public void onConfirm() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        if (!hasAllPermissions(BasePermissionActivity.this, phoneAndContactsPermissions)
                                                || !hasAllPermissions(BasePermissionActivity.this, contactsAndPhonePermissions)) {
                                            if (shouldShowAllRationale(BasePermissionActivity.this, phoneAndContactsPermissions)) {
                                                requestContactsPermission();
                                            } else {
                                                try {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                    intent.setData(uri);
                                                    startActivityForResult(intent, 13);
                                                } catch (Exception e) {
                                                    AppLogger.logException(logTag, e);
                                                }
                                            }
                                        }
                                    } else {
                                        if (!hasAllPermissions(BasePermissionActivity.this, contactsAndPhonePermissions)) {
                                            if (shouldShowAllRationale(BasePermissionActivity.this, contactsAndPhonePermissions)) {
                                                requestContactsPermission();
                                            } else {
                                                try {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                    intent.setData(uri);
                                                    startActivityForResult(intent, 13);
                                                } catch (Exception e) {
                                                    AppLogger.logException(logTag, e);
                                                }
                                            }
                                        }
                                    }

                                }
                            }, "", videoRingtoneRationale, getString(R.string.permit_btn_txt));

                        } else {
                            if (permissionDialog != null && permissionDialog.isShowing()) {
                                permissionDialog.dismiss();
                            }
                            permissionDenied = true;
                            deniedPermission = CallLogConstants.MANDATORY_PERMISSION_MISSING;
                        }
                    } else if (result.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
                        AppLogger.info(logTag, "READ_CONTACTS permissions are not granted ask again ");
                        // Same handling for READ_CONTACTS, except that a permanent denial records
                        // the contacts kind, which selects the contacts-specific settings text.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                            permissionDenied = false;
                            showRationaleDialog(this, new PermissionCallback() {
                                @Override
                                public void onCancel() {

                                    try {
                                        if (currentActivity instanceof Activity && isActivityAlive()) {
                                            if (activeDialog != null && activeDialog.isShowing()) {
                                                activeDialog.dismiss();
                                            }
                                        }
                                    } catch (Exception e) {
                                        AppLogger.info(logTag, "dialog error " + e);
                                    }

                                }

                                @Override
                                public void onConfirm() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        if (!hasAllPermissions(BasePermissionActivity.this, phoneAndContactsPermissions)
                                                || !hasAllPermissions(BasePermissionActivity.this, contactsAndPhonePermissions)) {
                                            if (shouldShowAllRationale(BasePermissionActivity.this, phoneAndContactsPermissions)) {
                                                requestContactsPermission();
                                            } else {
                                                try {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                    intent.setData(uri);
                                                    startActivityForResult(intent, 13);
                                                } catch (Exception e) {
                                                    AppLogger.logException(logTag, e);
                                                }
                                            }
                                        }
                                    } else {
                                        if (!hasAllPermissions(BasePermissionActivity.this, contactsAndPhonePermissions)) {
                                            if (shouldShowAllRationale(BasePermissionActivity.this, contactsAndPhonePermissions)) {
                                                requestContactsPermission();
                                            } else {
                                                try {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                    intent.setData(uri);
                                                    startActivityForResult(intent, 13);
                                                } catch (Exception e) {
                                                    AppLogger.logException(logTag, e);
                                                }
                                            }
                                        }
                                    }
                                }
                            }, "", videoRingtoneRationale, getString(R.string.permit_btn_txt));
                        } else {

                            // For a permanent contacts denial activeDialog is closed, where the
                            // other two cases close permissionDialog.
                            try {
                                if (currentActivity instanceof Activity && isActivityAlive()) {
                                    if (activeDialog != null && activeDialog.isShowing()) {
                                        activeDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                AppLogger.info(logTag, "dialog error " + e);
                            }
                            permissionDenied = true;
                            deniedPermission = CallLogConstants.CONTACTS_PERMISSION_MISSING;
                        }
                    } else {
                        // Every checked permission granted: without the dialer role, the role
                        // request follows with an empty action, so the later dialer result adds no
                        // action-specific step and sends an empty page name.
                        if (!AppUtils.isDefaultDialer(this)) {
                            BasePermissionActivity.this.requestDialerRole("");

                        } else {
                            if (!android.text.TextUtils.isEmpty(userPrefs.getUserNumber()) && !userPrefs.getUserNumber().equals(getString(2131951856))) {
                                // The activity's own launching intent is passed, so a model in its
                                // SINGLE_TUNE_EXTRA takes priority over pendingDownload, and
                                // promptOverlay is false, so no overlay request follows.
                                Intent data = getIntent();

                                handlePendingDownload(data, false);
                            } else {
                                // Without a usable user number only a stored pendingDownload leads
                                // to the login prompt; otherwise nothing is started here.
                                if (pendingDownload != null) {
                                    AppUtils.requestLoginForTune(this, pendingDownload);
                                }
                            }
                            userPrefs.setPhoneAppPermissionGiven(true);
                            // pendingAction holds whatever was stored last, by requestDialerRole
                            // or the dialerLauncher reset; "Set Ring tone" on a MainActivity then
                            // sets the ringtone through the trending player listener.
                            if (!android.text.TextUtils.isEmpty(pendingAction)) {
                                if (pendingAction.equalsIgnoreCase("Set Ring tone") && this instanceof MainActivity) {
                                    if (currentActivity instanceof MainActivity && ((MainActivity) currentActivity).trendingPlayerListener != null) {
                                        ((MainActivity) currentActivity).trendingPlayerListener.onSetRingtone();
                                    }

                                }
                            }
                            AppLogger.info(logTag, "OnPermissionRequest :Dialer Permission Allowed");
                        }
                    }
                    // permissionDenied is an instance field, reset before the checks above, so
                    // only this result counts here.
                    if (permissionDenied) {

                        String content, title;

                        if (deniedPermission.equalsIgnoreCase(CallLogConstants.CONTACTS_PERMISSION_MISSING)) {
                            content = "Please visit Settings > Applications > Vi-Tune and grant the required permissions.";
                            title = "Contacts permission missing";
                        } else {
                            content = "Some mandatory permissions are missing. Please visit Settings > Applications > Vi-Tune and grant these required permissions to set a Video ringtone.";
                            title = "Mandatory permissions are missing";
                        }

                        // Confirm opens the app details screen through openAppSettingsForResult;
                        // cancel does nothing, and the dialog's own click handlers close it either
                        // way.
                        showSettingsDialog(BasePermissionActivity.this, new PermissionCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                openAppSettingsForResult();
                            }
                        }, title, content, getString(R.string.settings_screen_title));

                    }
                    // READ_CONTACTS and READ_PHONE_STATE are in both request sets, so these events
                    // reflect the real results; a contacts grant also queues a contact fetch.
                    if (result.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        AppUtils.enqueueContactFetch(this, userPrefs.isLoginScreen());
                        AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "", "", "", "", "", ViTunesApplication.deepLinkData, "", "Contacts- Granted", "", "", "", "", "", userPrefs.getSegmentId(), String.valueOf(241));
                    } else {
                        AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "", "", "", "", "", ViTunesApplication.deepLinkData, "", "Contacts- Denied", "", "", "", "", "", userPrefs.getSegmentId(), String.valueOf(241));
                    }
                    if (result.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "", "", "", "", "", ViTunesApplication.deepLinkData, "", "Phone calls permission- Granted", "", "", "", "", "", userPrefs.getSegmentId(), String.valueOf(241));
                    } else {
                        AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "", "", "", "", "", ViTunesApplication.deepLinkData, "", "Phone calls permission- Denied", "", "", "", "", "", userPrefs.getSegmentId(), String.valueOf(241));
                    }
                }

            } else if (requestCode == mediaRequestCode) {
                // Only the storage permission that requestStoragePermission asks for on this API
                // level is examined. When it was not part of the request, the seeded GRANTED
                // value stands and the granted event is sent.
                String storagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
                Map<String, Integer> result = new HashMap<>();
                result.put(storagePermission, PackageManager.PERMISSION_GRANTED);
                // An empty grantResults skips the branch entirely.
                if (grantResults.length > 0) {
                    permissionDenied = false;
                    for (int index = 0; index < permissions.length; index++) {
                        result.put(permissions[index], grantResults[index]);
                    }

                    // The denial event is sent before the rationale decision, so it is logged
                    // whether or not the user can be asked again.
                    if (result.get(storagePermission) == PackageManager.PERMISSION_DENIED) {
                        AppLogger.info(logTag, "Storage permissions are not granted ask again ");
                        AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "", "", "", "", "", ViTunesApplication.deepLinkData, "", "Storage permission- Denied", "", "", "", "", "", userPrefs.getSegmentId(), String.valueOf(241));

                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermission)) {
                            permissionDenied = false;
                            showRationaleDialog(this, new PermissionCallback() {
                                @Override
                                public void onCancel() {

                                    try {
                                        if (currentActivity instanceof Activity && isActivityAlive()) {
                                            if (activeDialog != null && activeDialog.isShowing()) {
                                                activeDialog.dismiss();
                                            }
                                        }
                                    } catch (Exception e) {
                                        AppLogger.info(logTag, "dialog error " + e);
                                    }

                                }

                                @Override
                                public void onConfirm() {
                                    // On API 33 and up a missing permission in either the video or
                                    // the storage set triggers a new request through
                                    // requestStoragePermission, which asks only for
                                    // READ_MEDIA_VIDEO there.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        if (!hasAllPermissions(BasePermissionActivity.this, videoPermissions) || !hasAllPermissions(BasePermissionActivity.this, storagePermissions)) {
                                            requestStoragePermission();
                                        }
                                    } else if (!hasAllPermissions(BasePermissionActivity.this, storagePermissions)) {
                                        requestStoragePermission();
                                    }

                                }
                            }, "Storage permission denied", "Storage permission is needed to save personalized Vi-Tunes. Please allow this permission.", "Allow");
                        } else {
                            try {
                                if (currentActivity instanceof Activity && isActivityAlive()) {
                                    if (activeDialog != null && activeDialog.isShowing()) {
                                        activeDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                AppLogger.info(logTag, "dialog error " + e);
                            }
                            permissionDenied = true;
                        }
                    } else {
                        AppUtils.callWithDetails(this, CallLogConstants.interactionEvent, "", "", "", "", "", ViTunesApplication.deepLinkData, "", "Storage permission- Granted", "", "", "", "", "", userPrefs.getSegmentId(), String.valueOf(241));
                    }
                    // Reached with true only after a permanent denial, since the rationale path
                    // resets permissionDenied to false.
                    if (permissionDenied) {

                        showSettingsDialog(BasePermissionActivity.this, new PermissionCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                openAppSettingsForResult();
                            }
                        }, "Storage permission missing", "Please visit Settings > Applications > Vi-Tune and grant the required permissions to save Video ringtones.", "Go to Settings");

                    }
                }
            } else if (requestCode == callPhoneRequestCode) {

                // The settings dialog opens when any of the gathered results is a denial.
                Map<String, Integer> result = new HashMap<>();
                if (grantResults.length > 0) {
                    for (int index = 0; index < permissions.length; index++) {
                        result.put(permissions[index], grantResults[index]);
                    }
                    // A permission that appears twice in the results keeps only its last value in
                    // the map; an empty grantResults skips the branch.
                    permissionDenied = result.containsValue(PackageManager.PERMISSION_DENIED);
                    if (permissionDenied) {
                        showSettingsDialog(BasePermissionActivity.this, new PermissionCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                openAppSettingsForResult();
                            }
                        }, "Camera permission missing", "Please visit Settings > Applications > Vi-Tune and grant the required permissions to save Video ringtones.", "Go to Settings");

                    }
                }
            }
        } catch (
                Exception e) {
            AppLogger.info(logTag, "Permission Read exception");
        }

    }

    /**
     * Does nothing when every permission is granted, or when a rationale can still be shown for
     * every permission in the array, granted ones included. Otherwise a confirm dialog offers the
     * app details screen, opened with code 13, and the negative choice does nothing. Exceptions
     * are logged.
     */
    public void showPermissionDeniedDialog(Activity activity, final String[] permissions) {
        try {
            if (!isPermissionGranted(activity, permissions)) {
                if (!shouldShowAllRationale(activity, permissions)) {

                    AppDialogUtils.showConfirmDialog(activity, activity.getString(R.string.permission_missing), activity.getString(2131952564), activity.getString(2131952056), activity.getString(R.string.cancel_text), new ConfirmDialogListener() {
                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onConfirm() {
                            try {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                activity.startActivityForResult(intent, 13);
                            } catch (Exception e) {
                                AppLogger.logException(logTag, e);
                            }

                        }
                    });
                }
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Tells the user there is no connection, in the one-button info dialog; OK only closes it.
     */
    public void showNoInternetDialog() {
        AppDialogUtils.showInfoDialog(this, getString(R.string.no_internet), new ConfirmDialogListener() {
        });
    }

    /**
     * True only when every permission reports that a rationale should be shown; an empty array
     * gives true. Example: {READ_CONTACTS true, CALL_PHONE false} gives false.
     */
    public boolean shouldShowAllRationale(Activity activity, String[] allPermissions) {
        boolean shouldRationale = true;
        for (String permission : allPermissions) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                shouldRationale = false;
            }
        }
        return shouldRationale;
    }

    /**
     * Dismisses and clears activeDialog only when currentActivity is an Activity, then builds a
     * centered dialog that neither back nor an outside tap can close. Its two labels only call the
     * listener and dismiss nothing themselves, so the listener must close the dialog, as
     * promptOverlayPermission's callbacks do. It is shown only when currentActivity is a live
     * Activity.
     */
    public void showOverlayRationaleDialog(Context context, final PermissionCallback listener) {
        try {

            if (currentActivity instanceof Activity) {
                if (isActivityAlive()) {
                    if (activeDialog != null && activeDialog.isShowing()) {
                        activeDialog.dismiss();
                    }
                }
                // Cleared even when the activity is finishing, in which case the old dialog is
                // dropped without being dismissed.
                activeDialog = null;
            }
        } catch (Exception e) {
            AppLogger.info(logTag, "dialog error " + e);
        }

        activeDialog = new Dialog(context, 2132018396);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.setCanceledOnTouchOutside(false);
        activeDialog.setCancelable(false);
        TwoLabelBinding binding = TwoLabelBinding.inflate(LayoutInflater.from(context));
        activeDialog.setContentView(binding.getRoot());
        if (activeDialog.getWindow() != null) {
            activeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            activeDialog.getWindow().setGravity(Gravity.CENTER);
        }
        binding.title.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        binding.subtitle.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });

        try {
            if (currentActivity instanceof Activity && !((Activity) currentActivity).isFinishing()) {
                activeDialog.show();
            }
        } catch (Exception ex) {
            AppLogger.logException(logTag, ex);
        }
    }

    /**
     * Uses the same gate as requestOverlayPermission: default dialer, overlays not allowed and
     * never asked before.
     */
    public void promptOverlayPermission() {
        if (AppUtils.isDefaultDialer(this)) {
            if (!Settings.canDrawOverlays(this) && !userPrefs.isDrawOverAsked()) {
                showOverlayRationaleDialog(this, new PermissionCallback() {
                    @Override
                    public void onCancel() {
                        // Declining marks the overlay as asked, so neither overlay path prompts
                        // again, then stops any running poll and shows a toast.
                        userPrefs.setDrawOverAsked(true);
                        try {
                            if (currentActivity instanceof Activity && isActivityAlive()) {
                                if (activeDialog != null && activeDialog.isShowing()) {
                                    activeDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            AppLogger.info(logTag, "dialog error " + e);
                        }
                        cancelOverlayCheck();
                        AppUtils.showToast(BasePermissionActivity.this, getString(R.string.Permission_denied));
                    }

                    @Override
                    public void onConfirm() {
                        try {
                            if (currentActivity instanceof Activity && isActivityAlive()) {
                                if (activeDialog != null && activeDialog.isShowing()) {
                                    activeDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            AppLogger.info(logTag, "dialog error " + e);
                        }
                        // The dialog is closed before requestOverlayPermission opens the settings
                        // screen and starts polling.
                        requestOverlayPermission();
                    }
                });
            }
        }
    }


    /**
     * Stores model as pendingDownload and asks for the dialer role without setting pendingAction.
     * The legacy change-default-dialer intent must resolve to an activity even on API 29 (Q) and
     * up, where the RoleManager intent is started instead; when the role is not available there,
     * nothing is started.
     */
    public void requestDefaultDialerRole(SingleTuneDownloadModle model) {
        try {
            this.pendingDownload = model;
            final Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            ComponentName cn = intent.resolveActivity(getPackageManager());
            if (cn != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    RoleManager roleManager = getSystemService(RoleManager.class);
                    if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                        Intent roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                        startActivityForResult(roleRequestIntent, dialerRequestCode);
                    }
                } else {
                    startActivityForResult(intent, dialerRequestCode);
                }
            } else {
                AppLogger.debug(logTag, "No contacts found");
            }
        } catch (Exception ex) {
            AppLogger.logException(logTag, ex);
        }

    }

    @SuppressLint("QueryPermissionsNeeded")
    @TargetApi(Build.VERSION_CODES.M)
    public void requestDialerRole(String action) {
        try {
            pendingAction = action;
            final Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
                ComponentName cn = intent.resolveActivity(getPackageManager());
                if (cn != null) {
                    dialerRequestTime = System.currentTimeMillis();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        RoleManager roleManager = getSystemService(RoleManager.class);
                        if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                            Intent roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                            startActivityForResult(roleRequestIntent, dialerRequestCode);
                        }
                    } else {
                        startActivityForResult(intent, dialerRequestCode);
                    }
                } else {
                    AppLogger.debug(logTag, "No contacts found");
                }
        } catch (Exception ex) {
            AppLogger.logException(logTag, ex);
        }

    }

    /**
     * Any exception from the check is treated as not granted.
     */
    public boolean hasPermission(Context context, String permission) {
        try {
            if (ContextCompat.checkSelfPermission(context,
                    permission)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Points currentActivity at the resumed instance, so the static dialog helpers test the
     * foreground activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    /**
     * Stopping the overlay poll keeps its runnable from firing for a destroyed activity; the
     * unregister pairs with the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.info(logTag, "onDestroy");
        cancelOverlayCheck();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteUserReceiver);

    }

    /**
     * Shows how many entries mapContactNamesByUser holds. secondRow acts as the apply button and
     * reads the two radio buttons: left applies the selection directly, right calls
     * deleteAllContacts and then applies it. With neither checked nothing is applied, but the
     * broadcast is still sent. firstRow only closes and broadcasts. The dialog is shown only when
     * it has a window.
     */
    public void showContactChoiceDialog(Map<String, ContactInfo> mapContactNamesByUser, String subtitleText, String titleText, String timeText, boolean isSaveAndGo) {

        try {

            DBManager dbManager = DBManager.getInstance(this);
            SettingsBinding binding = SettingsBinding.inflate(LayoutInflater.from(this));
            Dialog alertDialog = new Dialog(this);
            alertDialog.setContentView(binding.getRoot());

            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                alertDialog.show();
            }

            // For example, three entries give the label text followed by " 3 contact(s)."
            String s = getString(R.string.samecaller_label) + " " + mapContactNamesByUser.size() + " contact(s).";
            binding.labelA.setText(s);

            binding.secondRow.setOnClickListener(v -> {
                if (binding.leftRadio.isChecked()) {
                    try {
                        if (currentActivity instanceof Activity && isActivityAlive()) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.info(logTag, "dialog error " + e);
                    }
                    applyContactSelection(subtitleText, titleText, timeText, isSaveAndGo);
                } else if (binding.rightRadio.isChecked()) {
                    dbManager.deleteAllContacts();
                    try {
                        if (currentActivity instanceof Activity && isActivityAlive()) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.info(logTag, "dialog error " + e);
                    }
                    applyContactSelection(subtitleText, titleText, timeText, isSaveAndGo);
                }
                // Sent after every secondRow click, whatever was selected, with the view-update
                // extra for listeners of the gallery_uploaded_video_receiver action.
                Intent intent = new Intent("gallery_uploaded_video_receiver");
                intent.setAction("gallery_uploaded_video_receiver");
                intent.putExtra("PrefrenceViewUpdate", "preferenceViewUpdate");
                LocalBroadcastManager.getInstance(BasePermissionActivity.this).sendBroadcast(intent);
            });

            binding.firstRow.setOnClickListener(v -> {
                try {
                    if (currentActivity instanceof Activity && isActivityAlive()) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    AppLogger.info(logTag, "dialog error " + e);
                }

                Intent intent = new Intent("gallery_uploaded_video_receiver");
                intent.setAction("gallery_uploaded_video_receiver");
                intent.putExtra("PrefrenceViewUpdate", "preferenceViewUpdate");
                LocalBroadcastManager.getInstance(BasePermissionActivity.this).sendBroadcast(intent);
            });
        } catch (Exception Ex) {
            AppLogger.logException(logTag, Ex);
        }
    }

    /**
     * Same layout and count label as showContactChoiceDialog, but it changes no data and sends no
     * broadcast: the left radio reports "keepPrevious" and the right "updateForAll" to callback.
     * The left path dismisses without the currentActivity test, and firstRow closes without a
     * callback.
     */
    public void showContactDialog(Map<String, ContactInfo> mapContactNamesByUser, String subtitleText, String titleText, String timeText, boolean isSaveAndGo, DownloadCallback callback) {

        try {

            DBManager dbManager = DBManager.getInstance(this);
            SettingsBinding binding = SettingsBinding.inflate(LayoutInflater.from(this));
            Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(binding.getRoot());

            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                alertDialog.show();
            }

            String s = getString(R.string.samecaller_label) + " " + mapContactNamesByUser.size() + " contact(s).";
            binding.labelA.setText(s);

            binding.secondRow.setOnClickListener(v -> {
                if (binding.leftRadio.isChecked()) {
                    try {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogger.info(logTag, "dialog error " + e);
                    }
                    if (callback != null) {
                        callback.onOptionSelected("keepPrevious");
                    }
                } else if (binding.rightRadio.isChecked()) {
                    try {
                        if (currentActivity instanceof Activity && isActivityAlive()) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.info(logTag, "dialog error " + e);
                    }
                    if (callback != null) {
                        callback.onOptionSelected("updateForAll");
                    }
                }


            });

            binding.firstRow.setOnClickListener(v -> {
                try {
                    if (currentActivity instanceof Activity && isActivityAlive()) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    AppLogger.info(logTag, "dialog error " + e);
                }
            });
        } catch (Exception Ex) {
            AppLogger.logException(logTag, Ex);
        }
    }

    /**
     * Resets the channel prefs (disabled, empty name, index 0), removes the rows stored for the
     * video id in timeText and inserts a default-ringtone row for the user's number. From
     * saveContactsAndNotify the arguments arrive as songName, songUrl and videoId. Both snackbar
     * actions finish the activity, and with isSaveAndGo it finishes at once, before
     * AppUtils.onRingtoneSet runs. Exceptions are logged.
     */
    private void applyContactSelection(String subtitleText, String titleText, String timeText, boolean isSaveAndGo) {
        try {
            userPrefs.setChannelEnabled(false);
            userPrefs.setChannelName("");
            userPrefs.setChannelIndex(0);
            if (contactDatabase == null) {
                contactDatabase = DBManager.getInstance(BasePermissionActivity.this);
            }
            contactDatabase.deleteContactsByVideoId(timeText);
            DBManager dbManager = contactDatabase;
            if (dbManager != null) {
                dbManager.insertDefaultRingtone(
                        userPrefs.getUserNumber(),
                        subtitleText,
                        titleText,
                        timeText);
            }
            AppUtils.showSnackbar(getApplicationContext(), findViewById(R.id.ll_root_view), getString(R.string.save_updated_set), getString(R.string.setabove), new PermissionCallback() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    finish();
                }
            });
            if (isSaveAndGo) {
                finish();
            }
            AppUtils.onRingtoneSet();
        } catch (Exception ex) {
            AppLogger.info(logTag, "setForAllContact" + ex);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because pendingDialog is static, stopping any instance closes the player guide and
        // clears the field.
        if (pendingDialog != null && pendingDialog.isShowing()) {

            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    /**
     * No contacts stored for the user's number applies the ringtone and sends the view-update
     * broadcast. A count different from the number of contacts stored for this video id opens
     * showContactChoiceDialog, which applies and broadcasts after a choice; equal counts apply
     * directly. Example: 5 user contacts and 3 for the video open the dialog; 5 and 5 apply at
     * once. A null map falls to the last branch, and any exception is dropped without logging.
     */
    public void saveContactsAndNotify(String songName, String songUrl, String videoId, boolean isSaveAndGo) {
        try {
            if (contactDatabase == null) {
                contactDatabase = DBManager.getInstance(BasePermissionActivity.this);
            }
            if (userPrefs == null) {
                userPrefs = new AppSettings(BasePermissionActivity.this);
            }
            String userNum = userPrefs.getUserNumber();
            Map<String, ContactInfo> mapContactNamesByUser = new HashMap<>();
            Map<String, ContactInfo> mapContactNamesByVideo = new HashMap<>();
            mapContactNamesByUser = contactDatabase.getContactsByPhone(userNum);
            HashMap<String, String> setIds = contactDatabase.getContactNamesByVideoId(videoId);
            if (mapContactNamesByUser != null && mapContactNamesByUser.size() == 0) {
                applyContactSelection(songName, songUrl, videoId, isSaveAndGo);
                Intent intent = new Intent("gallery_uploaded_video_receiver");
                intent.setAction("gallery_uploaded_video_receiver");
                intent.putExtra("PrefrenceViewUpdate", "preferenceViewUpdate");
                LocalBroadcastManager.getInstance(BasePermissionActivity.this).sendBroadcast(intent);
            } else if (mapContactNamesByUser != null && mapContactNamesByUser.size() != setIds.size()) {
                showContactChoiceDialog(mapContactNamesByUser, songName, songUrl, videoId, isSaveAndGo);
            } else {
                applyContactSelection(songName, songUrl, videoId, isSaveAndGo);
                Intent intent = new Intent("gallery_uploaded_video_receiver");
                intent.setAction("gallery_uploaded_video_receiver");
                intent.putExtra("PrefrenceViewUpdate", "preferenceViewUpdate");
                LocalBroadcastManager.getInstance(BasePermissionActivity.this).sendBroadcast(intent);
            }
        } catch (Exception e) {
        }

    }

}
