/*
 * Stores the app's user, call-screen, ad, download and tutorial settings in one private
 * SharedPreferences file, with a getter and setter per key and a fixed default returned while a
 * key is absent. The constructor must run first: it opens the file and, on the first construction
 * in the process, builds the static cipher that all instances then share. Every write goes through
 * edit().apply(), so a later read on any instance sees the new value at once while the disk write
 * happens in the background. Identity-like strings such as the user number, user code, username
 * and segment id pass through the cipher on write and read; most of them fall back to the raw
 * stored text when decryption throws. clearAll reads a chosen set of values into locals, clears
 * the whole file, writes those values back and then asks the contact repository to reset its local
 * flags.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.AppLogger;
import app.common.CallLogConstants;
import app.common.SecretCipher;
import app.data.ContactRepository;
import app.data.DatabaseProvider;
import app.storage.CacheFileHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.listener.Continuation;
import in.weldalix.vitunes.model.HomeRewardDetails;
import in.weldalix.vitunes.model.apimodel.response.CountryResponse;
import in.weldalix.vitunes.util.AppUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Instances are thin wrappers: each one opens the same named file, so two instances read and write
 * the same entries, and only the cipher is held statically.
 */
public class AppSettings {

    /**
     * Assigned once, at the end of the constructor. Every getter and setter goes through it, so no
     * accessor may run before construction finishes.
     */
    SharedPreferences prefs;
    /**
     * Holds whatever context the caller passed, including null. getCacheVideoPath builds its
     * default directory from it.
     */
    private Context appContext;
    /**
     * Replaced on each construction, so it refers to the context of the most recently built
     * instance. Being weak, it does not keep that context alive.
     */
    private static WeakReference<Context> contextRef;

    /**
     * Static and created by the first constructor call, then reused by all later instances. Values
     * written with it can only be decrypted by a cipher built with the same hash key, salt and
     * byte array.
     */
    static SecretCipher cipher;
    /**
     * Stays null when its constructor throws, because the constructor only logs that failure.
     */
    PrefsHelper prefsHelper;
    PrefsSync prefsSync;

    /**
     * All keys below live in this one file. Changing the name would make every accessor start from
     * its defaults, because the old file would no longer be opened.
     */
    private String prefsFileName = "vi_tunes_prefs";

    /**
     * Each string is the name under which a value is stored on the device. Renaming one makes its
     * getter return the default until the setter writes again, so these strings are part of the
     * stored format.
     */
    private String subscribedKey = "subscribed";
    private String firstPermissionKey = "isFirstTimePermissionCalled";
    private String userOnCallKey = "user_on_call";
    private String lastCallingNumberKey = "last_calling_number";
    private String publisherKey = "digiadz_publisher_key";
    private String loginKey = "login";
    private String introScreenKey = "introScreen";
    private String loginScreenKey = "login_screen";
    private String channelKey = "channel";
    private String channelDownloadMoreSongKey = "channel_download_more_song";
    private String modifyKey = "modify";
    private String autoStartAccessKey = "auto_start_access";
    private String tutorialKey = "tutorial";
    private String tutorialContactsKey = "tutorial_contacts";
    private String tutorialShuffleKey = "tutorial_shuffle";
    private String overlayKey = "overlay";
    private String notificationKey = "notification";

    private String userNumberKey = "user_number";
    private String channelNameKey = "channel_name";
    private String countryCodeKey = "country_code";
    private String lastOtpAttemptKey = "last_otp_attempt";
    private String afterLastMaxOtpAttemptKey = "after_last_max_otp_attempt_time";
    private String userCodeKey = "usercode";
    private String channelIdKey = "channel_id";
    private String userProfileImageKey = "user_profile_image";
    private String channelPortletIdKey = "channel_portlet_id";
    private String channelTaskCountKey = "channel_current_task_count";
    private String channelPivotKey = "channel_pivot_element";
    private String channelPortletSizeKey = "channel_portlet_size";
    private String channelDownloadMoreFlagKey = "channel_download_more_flag";
    private String channelEndPointKey = "channel_end_point";
    private String userRingtoneKey = "user_actual_ringtone";
    private String userCountryCodeKey = "user_country_code";
    private String userLanguageKey = "user_language";
    private String channelPathKey = "channel_path";
    private String cacheVideoPathKey = "cache_video_path";
    private String channelIndexKey = "channel_index";
    private String channelFrequencyKey = "channel_frequency";

    private String userCountryKey = "user_country";
    private String userFirstNameKey = "user_first_name";
    private String userLastNameKey = "user_last_name";
    private String userDobKey = "user_dob";
    private String userGenderKey = "user_gender";

    private String superStoreIdKey = "super_store_id";
    private String parentPackageIdKey = "parent_package_id";
    private String downloadParentPackageIdKey = "download_parent_package_id";

    private String tutorialCgdFlagKey = "v_t_c_g_d";
    private String videoTdtdFlagKey = "v_t_d_t_d";
    /**
     * Public and final, so other classes can read this key name but cannot reassign it.
     */
    public final String dateFormatCountryKey = "date_formart_country";


    /**
     * Public keys can be read, or reassigned, by any class holding an instance. Reassigning one
     * changes only that instance's accessors; the entry stored under the old name stays in the
     * file.
     */
    public String downloadPackageIdKey = "downloadPackageId";
    public String muteAudioKey = "mute_vitune_audio";

    public String encryptorInitKey = "jet_encryptor_init";
    public String drawOverAskedKey = "is_draw_over_permission_asked";

    private String utmSourceKey = "utm_source";
    private String digiadzEnableKey = "digiadz_enable";

    private String afterCallBannerAdsKey = "after_call_banner_ads";
    private String callDisplayBannerAdsKey = "call_display_banner_ads";
    private String postCallBannerAdsKey = "post_call_banner_ads";
    private String ugcVideoUploadingKey = "ugc_video_uploading";
    private String callRejectOptionKey = "call_reject_option";
    private String storyUploadTimeStampKey = "story_upload_time_stamp";
    private String encryptedCounterKey = "v_f_m_t";
    private String trendingCurrentPageKey = "trendingCurrentPage";
    private String trendingCurrentPageTimeKey = "trendingCurrentPageTime";
    private String trendingLastPageKey = "trendingLastPage";

    private String timeCycleNetworkCheckKey = "time_cycle_network_check";
    private String userPremiumPaidKey = "user_premium_paid";
    private String userDialerEnableKey = "user_dialer_enable";
    private String userDialerEnableBeforeKey = "user_dialer_enable_before";
    private String permissionDialogOverlayKey = "permission_dialog_shown_overlay";
    private String overlayPermissionEnabledKey = "user_enabled_with_overlay_permission";
    private String phoneAppWarningKey = "can_phone_app_warnning_show";
    private String capturePopupVideoKey = "capture_video_popup";
    private String capturePopupImageKey = "capture_image_popup";
    private String myTuneOverlayKey = "mytune_overlay";
    private String videoOverlayKey = "video_overlay";

    private String firstLaunchKey = "first_launch";
    private String firebaseTopicKey = "firebasetopic_subscription";
    private String usernameKey = "username";
    private String usernameChangeKey = "username_change";

    private String defaultTuneIdKey = "defaultTuneId";
    private String defaultTuneStoreIdKey = "defaultTunestoreId";
    private String defaultTunePageIdKey = "defaultTunepageId";
    private String defaultTuneThumbKey = "defaultTuneIdThumbUri";
    private String defaultTuneNameKey = "defaultTunename";
    private String defaultTuneUriKey = "defaultTuneuri";
    private String defaultContentTypeKey = "default_content_type";

    private String postCallOffTimeKey = "postcall_screen_off_time";
    private String postCallShowCountKey = "postcall_screen_show_count";
    private String postCallShowFrequencyKey = "postcall_screen_show_frequency";
    private String uploadDialogHiddenKey = "upload_dialog_donot_show";
    private String updateDialogKey = "update_dialog";

    private String nativeAdCountKey = "native_ad_count";
    private String nativeAdCallTopKey = "native_ad_count_on_call_top_view";
    private String nativeAdCallBottomKey = "native_ad_count_on_call_bottom_view";
    private String nativeAdPostCallTopKey = "native_ad_count_on_postcall_top_view";
    private String nativeAdPostCallBottomKey = "native_ad_count_on_postcall_bottom_view";
    private String firstUploadDialogKey = "first_upload_dialog";
    private String storyUpdateDeltaKey = "story_update_time_for_delta";
    private String verifiedUserDeltaKey = "verified_user_update_time_for_delta";
    private String shuffleFlagKey = "shuffle_flag";
    private String segmentIdKey = "segment_id";
    private String adzFlagKey = "adz_flag";
    private String schedulerTimeKey = "scheduler_time";
    private String schedulerOncePerDayKey = "scheduler_once_in_day";
    private String apiCallKey = "api_call";

    public String postCallIndexKey = "pref_postcall_index";
    public String postCallCategoryKey = "pref_postcall_category_index";
    public String videoUploadFlagKey = "video_upload_flag";
    public String storyUploadedFlagKey = "story_uploaded_flag";
    public String storySetForAllKey = "story_set_for_all";
    public String incomingCallerProfileKey = "incoming_caller_profile";
    public String videoTonePlayFlagKey = "video_tone_play_flag";
    public String alarmTimeKey = "alarm_time_to_resume";
    public String sponsoredVideoRandomKey = "sponsered_video_random_number";
    public String downloadingChannelNameKey = "downloading_channel_name";
    public String storyDownloadTempPathKey = "story_download_temp_path";
    public String visitCountKey = "preference_visit_count";
    public String lmdStatusKey = "preference_lmd_status";
    public String rewardVideoLockTimeKey = "reward_video_lockTime";
    public String contactSyncDeniedKey = "contact_sync_denied";
    public String contactSyncOnKey = "contact_sync_on";
    public String autoStartGioneeKey = "auto_start_dialog_gionee";
    public String autoStartShownKey = "auto_start_dialog_already_txt_show";

    public String customCallBgIdKey = "customcallbgid";
    public String customCallBgTypeKey = "customcallbgtype";
    public String customCallBgEnabledKey = "iscustomcallbg";
    public String customCallBgPathKey = "customcallbgpath";

    public String phoneAppPermissionKey = "phone_app_permission_given_once";
    public String homeRewardListKey = "home_reward_list";
    public String yourStoryBeanKey = "your_story_bean";
    public String defaultTuneAddFlagKey = "default_tune_add_flag";
    public String promotionalFlagKey = "promotional_flag";
    public String videoProfileCoachFlagKey = "video_profile_coach_screen_flag";
    public String contactSyncLimitKey = "contact_sync_limit";
    public String cacheFolderSizeKey = "cache_folder_size";
    public String deleteCacheFileKey = "delete_cache_file";
    public String countryListKey = "country_list";
    public String lastExitTimeKey = "last_exit_time";
    public String dialerLastSelectedIndexKey = "dialerLastSelectedIndex";
    public String infoVideoPlayedIndexKey = "infoVideoPlayedIndex";

    /**
     * For the keys here that have cipher-backed accessors, the stored value is cipher output
     * rather than plain text, so reading them with a bare getString returns the encrypted form.
     */
    private String pageSizeKeyA = "w_p_n_m_x_l";
    private String pageSizeKeyB = "w_p_n_m_n_l";
    private String lastRequestTimeKey = "w_o_r_a_t";
    private String encryptedHashKey = "w_o_h_k";
    private String encryptedPhoneKey = "w_u_p_p";
    private String encryptedInfoKey = "w_u_i_n";
    private String videoLowVisibleKey = "w_l_v_s";
    private String encryptedCpKey = "w_c_p";
    private String encryptedLtKey = "w_l_t";
    private String encryptedCpsFlagKey = "w_c_p_s";
    private String encryptedDKey = "w_d";
    private String vvcKey = "v_v_c";
    private String cwufFlagKey = "c_w_u_f";
    private String wvcCountKey = "w_v_c";

    private String lastLocationKey = "w_u_c_l";
    private String videoTimeSlotKey = "v_t_d_s_i";
    private String videoTimeCountKey = "v_t_c_s_i";
    private String videoTimePlayedKey = "v_t_p_g_d";
    private String trackingBannerKey = "w_t_c_b_t";

    public String offlineSongGroupKey = "o_l_s_g_p";
    public String songSizeWidthKey = "s_s_w_i";
    public String videoIdleTimeKey = "v_i_a_t";
    public String videoInCallShownKey = "v_i_c_s_c";
    public String videoRewardShownKey = "v_i_v_r_s";
    public String downloadVideoUrlKey = "d_v_u_r_l";
    private String apiBaseUrlKey = "api_base_url";

    /**
     * By the time the constructor returns, the cipher and prefs are both set, and every accessor
     * depends on them. A null context is accepted: the preferences still open through the
     * application fallback. For the first instance, that null context is also what
     * AppUtils.getHashKey receives.
     */
    public AppSettings(Context context) {
        appContext = context;
        contextRef = new WeakReference<>(context);

        // A failure here is logged and swallowed so construction goes on; prefsHelper is then left
        // null.
        try {
            prefsHelper = new PrefsHelper();
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }

        prefsSync = new PrefsSync();

        // Only the first instance builds the cipher. Later instances, even with a different
        // context, reuse it and its key.
        if (cipher == null  ) {
            cipher = SecretCipher.create(AppUtils.getHashKey(context), "Salt", new byte[16]);
        }
        // The platform caches SharedPreferences objects by name, so every instance ends up holding
        // the same preferences object for this file.
        prefs = openPreferences(appContext);
    }

    /**
     * When the context is null, it falls back to the application object's context so the file can
     * still be opened. MODE_PRIVATE limits the file to this app.
     */
    private SharedPreferences openPreferences(Context context) {
        if (context == null)
            context = ViTunesApplication.getInstance().getApplicationContext();
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    /**
     * This class only reads the subscription flag and never writes it. clearAll does not write it
     * back, so after a reset it reads false.
     */
    public boolean isSubscribed() {
        return prefs.getBoolean(subscribedKey, false);
    }

    public boolean isDrawOverAsked() {
        return prefs.getBoolean(drawOverAskedKey, false);
    }

    /**
     * apply() changes the in-memory map immediately and writes to disk later. A getter called
     * right after therefore sees the new value, even though a process death before the write
     * finishes can lose it.
     */
    public void setDrawOverAsked(boolean drawOverAsked) {
        prefs.edit().putBoolean(drawOverAskedKey, drawOverAsked).apply();
    }


    /**
     * Defaults to false. clearAll reads this flag but does not restore it, so a reset turns it
     * back to false.
     */
    public boolean getChannelEnabled() {
        return prefs.getBoolean(channelKey, false);
    }

    public void setChannelEnabled(boolean channel) {
        prefs.edit().putBoolean(channelKey, channel).apply();
    }


    /**
     * Survives clearAll: the value is captured before the clear and written back afterwards.
     */
    public boolean isModify() {
        return prefs.getBoolean(modifyKey, false);
    }

    public void setModify(boolean modify) {
        prefs.edit().putBoolean(modifyKey, modify).apply();
    }

    /**
     * Defaults to false and survives clearAll, like the notification flag below.
     */
    public boolean isOverlay() {
        return prefs.getBoolean(overlayKey, false);
    }

    public void setOverlay(boolean overlay) {
        prefs.edit().putBoolean(overlayKey, overlay).apply();
    }

    public boolean isNotificationEnabled() {
        return prefs.getBoolean(notificationKey, false);
    }

    public void setNotificationEnabled(boolean modify) {
        prefs.edit().putBoolean(notificationKey, modify).apply();
    }
    /**
     * Survives clearAll: the value is captured before the clear and written back afterwards.
     */
    public boolean isEncryptorInit() {
        return prefs.getBoolean(encryptorInitKey, false);
    }

    public void setEncryptorInit(boolean encryptorInit) {
        prefs.edit().putBoolean(encryptorInitKey, encryptorInit).apply();
    }


    /**
     * This class only reads the on-call flag and has no setter for it. It defaults to false when
     * the key has never been written.
     */
    public boolean isUserOnCall() {
        return prefs.getBoolean(userOnCallKey, false);
    }
    /**
     * Stored as plain text, unlike the user number. It is not preserved by clearAll.
     */
    public String getLastCallingNumber() {
        return prefs.getString(lastCallingNumberKey, "");
    }
    public void setLastCallingNumber(String value) {
        prefs.edit().putString(lastCallingNumberKey, value).apply();

    }

    /**
     * Returns a fixed placeholder while unset, so callers get a non-empty string before
     * setPublisherKey ever runs.
     */
    public String getPublisherKey() {
        return prefs.getString(publisherKey, "YOUR_PUBLISHER_KEY");
    }

    public void setPublisherKey(String pubKey) {
        prefs.edit().putString(publisherKey, pubKey).apply();
    }

    /**
     * Reads the stored text and decrypts it. If decryption throws, the failure is logged and the
     * stored string is returned unchanged, which also covers a number that setUserNumber stored in
     * plain text after its own encryption failed.
     */
    public String getUserNumber() {
        try {
            String encryptedValue = prefs.getString(userNumberKey, "");
            return cipher.decrypt(encryptedValue);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        return prefs.getString(userNumberKey, "");
    }

    /**
     * If encryption throws, the failure is logged and the plain number is stored instead, so the
     * entry may hold either cipher output or raw text; getUserNumber reads both.
     */
    public void setUserNumber(String userNumber) {
        try {
            userNumber = cipher.encrypt(userNumber);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        prefs.edit().putString(userNumberKey, userNumber).apply();
    }


    /**
     * Same read path as getUserNumber: the decrypted value, or the raw stored text when decryption
     * throws.
     */
    public String getUserCode() {
        try {
            return cipher.decrypt(prefs.getString(userCodeKey, ""));
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        return prefs.getString(userCodeKey, "");
    }

    /**
     * The user id the analytics calls pass is the user code.
     */
    public String getUserId() {
        return getUserCode();
    }

    /**
     * Same write path as setUserNumber. clearAll does not restore this key, so after a reset
     * getUserCode, and therefore getUserId, reads an absent entry.
     */
    public void setUserCode(String userCode) {
        try {
            userCode = cipher.encrypt(userCode);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        prefs.edit().putString(userCodeKey, userCode).apply();
    }

    /**
     * Defaults to "91". It is a separate entry from the user country code and, unlike that one, is
     * not preserved by clearAll, so a reset brings the default back.
     */
    public String getCountryCode() {
        return prefs.getString(countryCodeKey, "91");
    }

    public void setCountryCode(String countryCode) {
        prefs.edit().putString(countryCodeKey, countryCode).apply();
    }


    /**
     * Returns 0 when no attempt has been recorded; the caller decides the unit of the stored long.
     */
    public long getLastOtpAttempt() {
        return prefs.getLong(lastOtpAttemptKey, 0);
    }


    public void setLastOtpAttempt(long lastOtpAttempt) {
        prefs.edit().putLong(lastOtpAttemptKey, lastOtpAttempt).apply();
    }

    /**
     * Writes the entry under lastExitTimeKey; this class has no matching getter.
     */
    public void setLastExitTime(long lastOtpAttempt) {
        prefs.edit().putLong(lastExitTimeKey, lastOtpAttempt).apply();
    }
    /**
     * Neither OTP timestamp survives clearAll. After a reset, getAfterLastMaxOtpAttempt therefore
     * returns 0.
     */
    public void setAfterLastMaxOtpAttempt(long lastAttempt) {
        prefs.edit().putLong(afterLastMaxOtpAttemptKey, lastAttempt).apply();
    }

    /**
     * 0 means no OTP lock-out is in force.
     */
    public long getAfterLastMaxOtpAttempt() {
        return prefs.getLong(afterLastMaxOtpAttemptKey, 0);
    }

    /**
     * Plain text, empty when unset, and dropped by clearAll along with the other profile fields.
     */
    public String getGender() {
        return prefs.getString(userGenderKey, "");
    }

    public void setGender(String gender) {
        prefs.edit().putString(userGenderKey, gender).apply();
    }

    /**
     * The channel name and the downloading channel name below are independent entries; neither is
     * preserved by clearAll.
     */
    public String getChannelName() {
        return prefs.getString(channelNameKey, "");
    }

    public void setChannelName(String channelName) {
        prefs.edit().putString(channelNameKey, channelName).apply();
    }

    /**
     * Write-only here: this class has no getter for the portlet id.
     */
    public void setChannelPortletId(int channelPortletId) {
        prefs.edit().putInt(channelPortletIdKey, channelPortletId).apply();
    }


    public String getDownloadingChannelName() {
        return prefs.getString(downloadingChannelNameKey, "");
    }

    public void setDownloadingChannelName(String channelName) {
        prefs.edit().putString(downloadingChannelNameKey, channelName).apply();
    }



    public boolean isIntroScreen() {
        return prefs.getBoolean(introScreenKey, false);
    }

    /**
     * The intro-screen flag survives clearAll, so a reset does not replay the intro.
     */
    public void setIntroScreen(boolean amazonKey) {
        prefs.edit().putBoolean(introScreenKey, amazonKey).apply();
    }

    /**
     * Defaults to false. clearAll explicitly sets it to false before clearing and does not restore
     * it.
     */
    public boolean isLoginScreen() {
        return prefs.getBoolean(loginScreenKey, false);
    }

    public void setLoginScreen(boolean loginScreen) {
        prefs.edit().putBoolean(loginScreenKey, loginScreen).apply();
    }

    /**
     * Defaults to true, so the upload dialog counts as hidden until something stores false. The
     * stored value survives clearAll.
     */
    public boolean isUploadDialogHidden() {
        return prefs.getBoolean(uploadDialogHiddenKey, true);
    }

    public void setUploadDialogHidden(boolean uploadDialogHidden) {
        prefs.edit().putBoolean(uploadDialogHiddenKey, uploadDialogHidden).apply();
    }

    /**
     * Defaults to false and is not preserved by clearAll.
     */
    public boolean getOverlayPermissionEnabled() {
        return prefs.getBoolean(overlayPermissionEnabledKey, false);
    }

    public void setOverlayPermissionEnabled(boolean overlayShown) {
        prefs.edit().putBoolean(overlayPermissionEnabledKey, overlayShown).apply();
    }

    /**
     * Returns 0 when unset. The parent package id survives clearAll, but the two download package
     * ids below do not.
     */
    public int getParentPackageId() {
        return prefs.getInt(parentPackageIdKey, 0);
    }

    public void setParentPackageId(int parentPackageId) {
        prefs.edit().putInt(parentPackageIdKey, parentPackageId).apply();
    }

    public int getDownloadParentPackageId() {
        return prefs.getInt(downloadParentPackageIdKey, 0);
    }

    public void setDownloadParentPackageId(int downloadParentPackageId) {
        prefs.edit().putInt(downloadParentPackageIdKey, downloadParentPackageId).apply();
    }

    /**
     * The key field is public, so other code can address this entry directly.
     */
    public int getDownloadPackageId() {
        return prefs.getInt(downloadPackageIdKey, 0);
    }

    public void setDownloadPackageId(int downloadPackageId) {
        prefs.edit().putInt(downloadPackageIdKey, downloadPackageId).apply();
    }

    public int getSuperStoreId() {
        return prefs.getInt(superStoreIdKey, 0);
    }

    /**
     * Stores under superStoreIdKey whatever the parameter is called. The value survives clearAll.
     */
    public void setSuperStoreId(int parentPackageId) {
        prefs.edit().putInt(superStoreIdKey, parentPackageId).apply();
    }


    /**
     * A separate entry from countryCodeKey: this one survives clearAll, the other does not.
     */
    public String getUserCountryCode() {
        return prefs.getString(userCountryCodeKey, "");
    }

    public void setUserCountryCode(String userCountryCode) {
        prefs.edit().putString(userCountryCodeKey, userCountryCode).apply();
    }

    /**
     * Write-only here: this class has no getter for the user ringtone.
     */
    public void setUserRingtone(String userRingtone) {
        prefs.edit().putString(userRingtoneKey, userRingtone).apply();
    }

    /**
     * Survives clearAll, together with the user country and user country code.
     */
    public String getUserLanguage() {
        return prefs.getString(userLanguageKey, "");
    }

    public void setUserLanguage(String userLanguage) {
        prefs.edit().putString(userLanguageKey, userLanguage).apply();
    }

    /**
     * While unset, returns a fixed absolute path under external app data. clearAll drops any
     * stored path, so the fixed path comes back after a reset.
     */
    public String getChannelPath() {
        return prefs.getString(channelPathKey, "/storage/emulated/0/Android/data/com.example.tunes/data/channel-data");
    }

    public void setChannelPath(String channelPath) {
        prefs.edit().putString(channelPathKey, channelPath).apply();
    }

    /**
     * The default argument is evaluated on every call, so CacheFileHelper.getVideoCacheDir runs
     * even when a path is stored. The default ends with a slash so a file name can be appended
     * directly.
     */
    public String getCacheVideoPath() {
        return prefs.getString(cacheVideoPathKey, CacheFileHelper.getVideoCacheDir(appContext).getAbsolutePath() + "/");
    }

    public void setCacheVideoPath(String cachePath) {
        prefs.edit().putString(cacheVideoPathKey, cachePath).apply();
    }

    /**
     * Returns 0 when unset; not preserved by clearAll.
     */
    public int getChannelIndex() {
        return prefs.getInt(channelIndexKey, 0);
    }

    public void setChannelIndex(int channelIndex) {
        prefs.edit().putInt(channelIndexKey, channelIndex).apply();
    }

    /**
     * Defaults to "India" while unset. The value survives clearAll.
     */
    public String getUserCountry() {
        return prefs.getString(userCountryKey, "India");
    }

    public void setUserCountry(String userCountry) {
        prefs.edit().putString(userCountryKey, userCountry).apply();
    }

    /**
     * Defaults to 3 while unset; callers decide the unit. The value survives clearAll.
     */
    public int getPostCallOffTime() {
        return prefs.getInt(postCallOffTimeKey, 3);
    }

    /**
     * The default comes from CallLogConstants.defaultRewardLockTime. The stored value survives
     * clearAll.
     */
    public int getRewardVideoLockTime() {
        return prefs.getInt(rewardVideoLockTimeKey, CallLogConstants.defaultRewardLockTime);
    }

    public void setRewardVideoLockTime(int time) {
        prefs.edit().putInt(rewardVideoLockTimeKey, time).apply();
    }

    /**
     * Defaults to 10. The entry is stored under deleteCacheFileKey and is separate from
     * getCacheFolderSize, which defaults to 50.
     */
    public int getCacheDeleteCount() {
        return prefs.getInt(deleteCacheFileKey, 10);
    }


    public void setCacheDeleteCount(int cacheFolderSize) {
        prefs.edit().putInt(deleteCacheFileKey, cacheFolderSize).apply();
    }

    public void setPostCallOffTime(int offTime) {
        prefs.edit().putInt(postCallOffTimeKey, offTime).apply();
    }

    /**
     * Defaults to 0. With getPostCallShowFrequency defaulting to 1, an untouched install starts at
     * count 0 with frequency 1, and clearAll keeps both values.
     */
    public int getPostCallShowCount() {
        return prefs.getInt(postCallShowCountKey, 0);
    }

    public void setPostCallShowCount(int showCount) {
        prefs.edit().putInt(postCallShowCountKey, showCount).apply();
    }

    public int getPostCallShowFrequency() {
        return prefs.getInt(postCallShowFrequencyKey, 1);
    }

    public void setPostCallShowFrequency(int frequency) {
        prefs.edit().putInt(postCallShowFrequencyKey, frequency).apply();
    }

    /**
     * Plain text; clearAll keeps the stored source.
     */
    public String getUtmSource() {
        return prefs.getString(utmSourceKey, "");
    }

    public void setUtmSource(String utmSource) {
        prefs.edit().putString(utmSourceKey, utmSource).apply();
    }

    /**
     * No setter exists in this class. clearAll does not restore this flag, so a reset leaves it at
     * false.
     */
    public boolean isChannelDownloadMoreFlag() {
        return prefs.getBoolean(channelDownloadMoreFlagKey, false);
    }


    /**
     * Defaults to true, while the post-call banner flag below defaults to false. Both survive
     * clearAll.
     */
    public boolean isAfterCallBannerAds() {
        return prefs.getBoolean(afterCallBannerAdsKey, true);
    }

    public void setAfterCallBannerAds(boolean afterCallBannerAds) {
        prefs.edit().putBoolean(afterCallBannerAdsKey, afterCallBannerAds).apply();
    }

    public boolean isPostCallBannerAds() {
        return prefs.getBoolean(postCallBannerAdsKey, false);
    }

    public void setPostCallBannerAds(boolean postCallBannerAds) {
        prefs.edit().putBoolean(postCallBannerAdsKey, postCallBannerAds).apply();
    }

    /**
     * Write-only here. clearAll stores "0" under this key after every reset.
     */
    public void setStoryUploadTimeStamp(String storyUploadTimeStamp) {
        prefs.edit().putString(storyUploadTimeStampKey, storyUploadTimeStamp).apply();
    }

    /**
     * Encrypts before storing. If encryption throws, the plain value is stored instead, the same
     * fallback as the other encrypted setters.
     */
    public void setEncryptedCounter(String data) {
        try {
            data = cipher.encrypt(data);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        prefs.edit().putString(encryptedCounterKey, data).apply();
    }

    /**
     * Returns the decrypted value, or the raw stored string when decryption throws.
     */
    public String getEncryptedCounter() {
        try {
            return cipher.decrypt(prefs.getString(encryptedCounterKey, ""));
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        return prefs.getString(encryptedCounterKey, "");
    }

    /**
     * Paging starts at 1, not 0, while nothing is stored. Neither trending page value survives
     * clearAll.
     */
    public int getTrendingCurrentPage() {
        return prefs.getInt(trendingCurrentPageKey, 1);
    }

    public void setTrendingCurrentPage(int trendingCurrentPage) {
        prefs.edit().putInt(trendingCurrentPageKey, trendingCurrentPage).apply();
    }

    public int getTrendingLastPage() {
        return prefs.getInt(trendingLastPageKey, 1);
    }

    public void setTrendingLastPage(int trendingLastPage) {
        prefs.edit().putInt(trendingLastPageKey, trendingLastPage).apply();
    }

    /**
     * Survives clearAll. The separate "enabled before" flag below does not.
     */
    public boolean isUserDialerEnable() {
        return prefs.getBoolean(userDialerEnableKey, false);
    }

    public void setUserDialerEnable(boolean userDialerEnable) {
        prefs.edit().putBoolean(userDialerEnableKey, userDialerEnable).apply();
    }

    public boolean isUserDialerEnableBefore() {
        return prefs.getBoolean(userDialerEnableBeforeKey, false);
    }

    public void setUserDialerEnableBefore(boolean userDialerEnableBefore) {
        prefs.edit().putBoolean(userDialerEnableBeforeKey, userDialerEnableBefore).apply();
    }

    /**
     * Defaults to false and survives clearAll.
     */
    public boolean isCapturePopupVideo() {
        return prefs.getBoolean(capturePopupVideoKey, false);
    }

    public void setCapturePopupVideo(boolean capturePopupVideo) {
        prefs.edit().putBoolean(capturePopupVideoKey, capturePopupVideo).apply();
    }

    /**
     * Defaults to true. clearAll keeps both overlay flags here.
     */
    public boolean isMyTuneOverlay() {
        return prefs.getBoolean(myTuneOverlayKey, true);
    }

    public void setMyTuneOverlay(boolean myTuneOverlay) {
        prefs.edit().putBoolean(myTuneOverlayKey, myTuneOverlay).apply();
    }

    public boolean isVideoOverlay() {
        return prefs.getBoolean(videoOverlayKey, true);
    }

    public void setVideoOverlay(boolean videoOverlay) {
        prefs.edit().putBoolean(videoOverlayKey, videoOverlay).apply();
    }

    /**
     * Defaults to true, so a fresh install reports a first launch. clearAll keeps the stored
     * value, so a reset does not make the app look newly installed.
     */
    public boolean isFirstLaunch() {
        return prefs.getBoolean(firstLaunchKey, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs.edit().putBoolean(firstLaunchKey, firstLaunch).apply();
    }

    /**
     * Same decrypt-or-raw read path as getUserNumber.
     */
    public String getUsername() {
        try {
            String encryptedValue = prefs.getString(usernameKey, "");
            return cipher.decrypt(encryptedValue);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        return prefs.getString(usernameKey, "");
    }

    /**
     * Same fallback as setUserNumber: if encryption throws, the plain name is stored.
     */
    public void setUsername(String username) {
        try {
            username = cipher.encrypt(username);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        prefs.edit().putString(usernameKey, username).apply();
    }

    /**
     * The default is the string "0", not an empty string. clearAll keeps the tune id, thumbnail,
     * uri and name, but drops the store id, page id and content type.
     */
    public String getDefaultTuneId() {
        return prefs.getString(defaultTuneIdKey, "0");
    }

    public void setDefaultTuneId(String defaultTuneId) {
        prefs.edit().putString(defaultTuneIdKey, defaultTuneId).apply();
    }

    /**
     * Write-only here, like the default tune page id and content type setters.
     */
    public void setDefaultTuneStoreId(int defaultTuneStoreId) {
        prefs.edit().putInt(defaultTuneStoreIdKey, defaultTuneStoreId).apply();
    }

    public void setDefaultTunePageId(int defaultTunePageId) {
        prefs.edit().putInt(defaultTunePageIdKey, defaultTunePageId).apply();
    }

    public String getDefaultTuneThumb() {
        return prefs.getString(defaultTuneThumbKey, "");
    }

    public void setDefaultTuneThumb(String defaultTuneThumb) {
        prefs.edit().putString(defaultTuneThumbKey, defaultTuneThumb).apply();
    }

    /**
     * Returns a fixed display name while unset.
     */
    public String getDefaultTuneName() {
        return prefs.getString(defaultTuneNameKey, "Default Vi-Tune");
    }

    public void setDefaultTuneName(String defaultTuneName) {
        prefs.edit().putString(defaultTuneNameKey, defaultTuneName).apply();
    }

    /**
     * The default is CallLogConstants.emptyString.
     */
    public String getDefaultTuneUri() {
        return prefs.getString(defaultTuneUriKey, CallLogConstants.emptyString);
    }

    public void setDefaultTuneUri(String defaultTuneUri) {
        prefs.edit().putString(defaultTuneUriKey, defaultTuneUri).apply();
    }

    public void setDefaultContentType(String defaultContentType) {
        prefs.edit().putString(defaultContentTypeKey, defaultContentType).apply();
    }


    /**
     * Defaults to false and survives clearAll.
     */
    public boolean isUpdateDialog() {
        return prefs.getBoolean(updateDialogKey, false);
    }

    public void setUpdateDialog(boolean updateDialog) {
        prefs.edit().putBoolean(updateDialogKey, updateDialog).apply();
    }


    /**
     * Write-only here: this class has no getter for either native ad count on the call view.
     */
    public void setNativeAdCallTop(int nativeAdCallTop) {
        prefs.edit().putInt(nativeAdCallTopKey, nativeAdCallTop).apply();
    }

    public void setNativeAdCallBottom(int nativeAdCallBottom) {
        prefs.edit().putInt(nativeAdCallBottomKey, nativeAdCallBottom).apply();
    }

    /**
     * Defaults to false and survives clearAll.
     */
    public boolean isFirstUploadDialog() {
        return prefs.getBoolean(firstUploadDialogKey, false);
    }

    public void setFirstUploadDialog(boolean firstUploadDialog) {
        prefs.edit().putBoolean(firstUploadDialogKey, firstUploadDialog).apply();
    }

    /**
     * When decryption throws, the stored text is logged along with the exception and then returned
     * as it is.
     */
    public String getSegmentId() {
        try {
            String encryptedValue = prefs.getString(segmentIdKey, "");
            return cipher.decrypt(encryptedValue);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
            AppLogger.logMessage("Prefs", "SEGMENT_ID :" + prefs.getString(segmentIdKey, ""));
        }
        return prefs.getString(segmentIdKey, "");
    }

    /**
     * Encrypts before storing; on failure the plain id is stored. clearAll restores the segment id
     * through this method, so the value is encrypted again.
     */
    public void setSegmentId(String segmentId) {

        try {
            segmentId = cipher.encrypt(segmentId);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        prefs.edit().putString(segmentIdKey, segmentId).apply();

    }

    /**
     * Unlike the other encrypted setters, a failure here stores nothing and logs nothing, so the
     * previous value stays in place.
     */
    public void setVideoIdleTime(String videoIdleTime) {
        try {
            String encryptedValue = cipher.encrypt(videoIdleTime);
            prefs.edit().putString(videoIdleTimeKey, encryptedValue).apply();
        } catch (Exception e) {
        }

    }

    /**
     * Returns an empty string, not the stored text, when decryption throws, so this method never
     * hands back raw stored data.
     */
    public String getVideoIdleTime() {
        try {
            String encryptedValue = prefs.getString(videoIdleTimeKey, "");
            return cipher.decrypt(encryptedValue);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * The auth token is the value stored by setVideoIdleTime; this reads it back the same way.
     */
    public String getAuthToken() {
        return getVideoIdleTime();
    }



    /**
     * Defaults to true and survives clearAll.
     */
    public boolean isAdzFlag() {
        return prefs.getBoolean(adzFlagKey, true);
    }

    public void setAdzFlag(boolean adzFlag) {
        prefs.edit().putBoolean(adzFlagKey, adzFlag).apply();
    }

    /**
     * The key field is public. The index defaults to 0 and is not preserved by clearAll.
     */
    public int getPostCallIndex() {
        return prefs.getInt(postCallIndexKey, 0);
    }

    public void setPostCallIndex(int index) {
        prefs.edit().putInt(postCallIndexKey, index).apply();
    }

    public boolean isVideoUploadFlag() {
        return prefs.getBoolean(videoUploadFlagKey, false);
    }

    public void setVideoUploadFlag(boolean videoUploadFlag) {
        prefs.edit().putBoolean(videoUploadFlagKey, videoUploadFlag).apply();
    }

    /**
     * Defaults to true and is not preserved by clearAll, so a reset turns it back on.
     */
    public boolean isIncomingCallerProfile() {
        return prefs.getBoolean(incomingCallerProfileKey, true);
    }

    public void setIncomingCallerProfile(boolean incomingCallerProfile) {
        prefs.edit().putBoolean(incomingCallerProfileKey, incomingCallerProfile).apply();
    }

    /**
     * Defaults to true. Unlike the caller-profile flag above, it survives clearAll.
     */
    public boolean isVideoTonePlay() {
        return prefs.getBoolean(videoTonePlayFlagKey, true);
    }

    public void setVideoTonePlay(boolean videoShown) {
        prefs.edit().putBoolean(videoTonePlayFlagKey, videoShown).apply();
    }

    /**
     * Returns -1 when unset, so callers can tell "no time stored" apart from any non-negative
     * time.
     */
    public long getAlarmTime() {
        return prefs.getLong(alarmTimeKey, -1);
    }

    public void setAlarmTime(long alarmTime) {
        prefs.edit().putLong(alarmTimeKey, alarmTime).apply();
    }

    /**
     * Defaults to 0 and is not preserved by clearAll.
     */
    public int getSponsoredVideoRandom() {
        return prefs.getInt(sponsoredVideoRandomKey, 0);
    }

    public void setSponsoredVideoRandom(int sponsoredVideoRandom) {
        prefs.edit().putInt(sponsoredVideoRandomKey, sponsoredVideoRandom).apply();
    }


    /**
     * The sync-denied and sync-on flags are independent entries; both survive clearAll.
     */
    public boolean isContactSyncDenied() {
        return prefs.getBoolean(contactSyncDeniedKey, false);
    }

    public void setContactSyncDenied(boolean contactSyncDenied) {
        prefs.edit().putBoolean(contactSyncDeniedKey, contactSyncDenied).apply();
    }

    public boolean isContactSyncOn() {
        return prefs.getBoolean(contactSyncOnKey, false);
    }

    public void setContactSyncOn(boolean contactSyncOn) {
        prefs.edit().putBoolean(contactSyncOnKey, contactSyncOn).apply();
    }

    /**
     * Defaults to true and survives clearAll.
     */
    public boolean isAutoStartGionee() {
        return prefs.getBoolean(autoStartGioneeKey, true);
    }

    public void setAutoStartGionee(boolean autoStartGioneeShown) {
        prefs.edit().putBoolean(autoStartGioneeKey, autoStartGioneeShown).apply();
    }


    /**
     * The four custom call background entries (id, type, enabled flag, path) are separate keys,
     * and none is preserved by clearAll. After a reset, getCustomCallBgEnabled returns false.
     */
    public String getCustomCallBgId() {
        return prefs.getString(customCallBgIdKey, "");
    }

    public void setCustomCallBgId(String customCallBgId) {
        prefs.edit().putString(customCallBgIdKey, customCallBgId).apply();
    }

    public String getCustomCallBgType() {
        return prefs.getString(customCallBgTypeKey, "");
    }

    public void setCustomCallBgType(String customCallBgType) {
        prefs.edit().putString(customCallBgTypeKey, customCallBgType).apply();
    }

    public boolean getCustomCallBgEnabled() {
        return prefs.getBoolean(customCallBgEnabledKey, false);
    }

    public void setCustomCallBgEnabled(boolean customCallBgEnabled) {
        prefs.edit().putBoolean(customCallBgEnabledKey, customCallBgEnabled).apply();
    }

    public String getCustomCallBgPath() {
        return prefs.getString(customCallBgPathKey, "");
    }

    public void setCustomCallBgPath(String customCallBgPath) {
        prefs.edit().putString(customCallBgPathKey, customCallBgPath).apply();
    }

    /**
     * Defaults to false and survives clearAll.
     */
    public boolean isPhoneAppPermissionGiven() {
        return prefs.getBoolean(phoneAppPermissionKey, false);
    }

    public void setPhoneAppPermissionGiven(boolean phoneAppPermissionGiven) {
        prefs.edit().putBoolean(phoneAppPermissionKey, phoneAppPermissionGiven).apply();
    }

    /**
     * The TypeToken keeps the generic element type, so Gson builds HomeRewardDetails objects
     * rather than generic maps.
     */
    public ArrayList<HomeRewardDetails> getHomeRewardList() {
        String storedModelString = prefs.getString(homeRewardListKey, "");
        Type type = new TypeToken<ArrayList<HomeRewardDetails>>() {
        }.getType();
        return new Gson().fromJson(storedModelString, type);
    }

    /**
     * Serializes the list with a new Gson each call; element order is kept in the JSON array.
     */
    public void setHomeRewardList(List<HomeRewardDetails> homeRewardList) {
        String arraListString = new Gson().toJson(homeRewardList);
        prefs.edit().putString(homeRewardListKey, arraListString).apply();
    }

    /**
     * Defaults to true and survives clearAll.
     */
    public boolean isFirstPermissionCalled() {
        return prefs.getBoolean(firstPermissionKey, true);
    }

    public void setFirstPermissionCalled(boolean value) {
        prefs.edit().putBoolean(firstPermissionKey, value).apply();
    }

    /**
     * Defaults to 50 and survives clearAll.
     */
    public int getContactSyncLimit() {
        return prefs.getInt(contactSyncLimitKey, 50);
    }

    public void setContactSyncLimit(int contactSyncLimit) {
        prefs.edit().putInt(contactSyncLimitKey, contactSyncLimit).apply();

    }

    /**
     * Defaults to 50. It is a separate entry from the cache delete count, and both survive
     * clearAll.
     */
    public int getCacheFolderSize() {
        return prefs.getInt(cacheFolderSizeKey, 50);
    }

    public void setCacheFolderSize(int cacheFolderSize) {
        prefs.edit().putInt(cacheFolderSizeKey, cacheFolderSize).apply();

    }

    /**
     * Parses the stored JSON into CountryResponse on every call. The setter takes raw text without
     * checking it, so malformed JSON shows up as a Gson exception here, at read time.
     */
    public CountryResponse getCountryList() {
        String jsonDataString = prefs.getString(countryListKey, "");

        Gson gson1 = new Gson();
        return gson1.fromJson(jsonDataString, CountryResponse.class);

    }

    /**
     * Stores the caller's JSON string exactly as given; it is not preserved by clearAll.
     */
    public void setCountryList(String countryList) {
        prefs.edit().putString(countryListKey, countryList).apply();
    }

    public void setVideoTimeSlot(int videoIndex) {
        prefs.edit().putInt(videoTimeSlotKey, videoIndex).apply();
    }

    /**
     * Defaults to 1, as does getVideoTimeCount.
     */
    public int getVideoTimeSlot() {
        return prefs.getInt(videoTimeSlotKey, 1);
    }

    /**
     * Stores the caller's string without enforcing any format.
     */
    public void setLastLocation(String latlng) {
        prefs.edit().putString(lastLocationKey, latlng).apply();
    }

    public void setVideoInCallShown(boolean videoShown) {
        prefs.edit().putBoolean(videoInCallShownKey, videoShown).apply();
    }

    public String getLastLocation() {
        return prefs.getString(lastLocationKey, "");
    }

    public void setDialerLastSelectedIndex(int index) {
        prefs.edit().putInt(dialerLastSelectedIndexKey, index).apply();
    }

    /**
     * clearAll forces this to true after a reset instead of restoring the earlier value.
     */
    public void setInfoVideoPlayed(boolean value) {
        prefs.edit().putBoolean(infoVideoPlayedIndexKey, value).apply();
    }

    public boolean isInfoVideoPlayed() {
        return prefs.getBoolean(infoVideoPlayedIndexKey, false);
    }

    /**
     * The key is written inline as a literal, so the getter and setter must spell it the same way.
     * All four rate-us entries survive clearAll.
     */
    public int getRateUsCount() {
        return prefs.getInt("rate_us_count", 0);
    }

    public void setRateUsCount(int rateUsCount) {
        prefs.edit().putInt("rate_us_count", rateUsCount).apply();
    }

    public int getRateUsCountLocal() {
        return prefs.getInt("rate_us_count_local", 0);
    }

    public void setRateUsCountLocal(int rateUsCountLocal) {
        prefs.edit().putInt("rate_us_count_local", rateUsCountLocal).apply();
    }

    /**
     * Defaults to true, so the check runs until something stores false.
     */
    public boolean isCheckRateUs() {
        return prefs.getBoolean("check_rate_us", true);
    }

    public void setCheckRateUs(boolean checkRateUs) {
        prefs.edit().putBoolean("check_rate_us", checkRateUs).apply();
    }

    public long getCheckRateUsTime() {
        return prefs.getLong("check_rate_us_time", 0);
    }

    public void setCheckRateUsTime(long checkRateUsTime) {
        prefs.edit().putLong("check_rate_us_time", checkRateUsTime).apply();
    }

    // Wipes user data and all preferences, keeping device and app level settings.
    public void clearAll() {
        // The whole body sits in one try. An exception at any step is logged, and every later step
        // is skipped; if that happens after the clear, the file keeps only the values restored up
        // to that point.
        try {
            setEncryptedPhone("");
            setEncryptedInfo("");
            setUsername("");
            setEncryptedDKey("");
            setLoginScreen(false);
            setUserCode("");
            setEncryptedCpFlag(false);
            setVideoLowVisible(true);
            setUserNumber("");
            setInfoVideoPlayed(true);
            setEncryptedCounter("");

            // Capture phase: each value to keep is read into a local before the clear, because
            // after clear() each getter would return its default.
            String defTuneId = getDefaultTuneId();
            String defTuneThumb = getDefaultTuneThumb();
            String defTuneuri = getDefaultTuneUri();
            String defTunename = getDefaultTuneName();

            String utmSource = getUtmSource();
            String publisherKey = getPublisherKey();

            // Read through getSegmentId, so the local holds the decrypted text, and setSegmentId
            // encrypts it again on restore.
            String segment = getSegmentId();
            boolean firstUpload = isFirstUploadDialog();
            boolean updateDialog = isUpdateDialog();
            boolean isAfterCall = isAfterCallBannerAds();
            boolean isPostCall = isPostCallBannerAds();
            boolean isVideoOnCall = isVideoOverlay();
            isChannelDownloadMoreFlag();
            boolean isMyTuneRing = isMyTuneOverlay();

            boolean isFirstLaunch = isFirstLaunch();

            boolean uploadDown = isUploadDialogHidden();

            getChannelEnabled();
            boolean adz = isAdzFlag();
            boolean permissionCalled = isFirstPermissionCalled();
            boolean geonia = isAutoStartGionee();
            int postCallCount = getPostCallShowCount();
            int store = getSuperStoreId();
            int offAfter = getPostCallOffTime();

            int freq = getPostCallShowFrequency();

            boolean tutorial = isIntroScreen();

            int parentPackageId = getParentPackageId();

            boolean isModify = isModify();

            boolean capturePopupVideo = isCapturePopupVideo();

            boolean isOverlay = isOverlay();

            boolean notificationEnabled = isNotificationEnabled();
            boolean autoStartAccess = isAutoStartAccess();
            boolean isUserDialerEnable = isUserDialerEnable();
            isSubscribed();
            boolean isPhoneAppPermissionGiven = isPhoneAppPermissionGiven();
            int rateUsCount = getRateUsCount();
            int rateUsCountLocal = getRateUsCountLocal();
            long checkRateUsTime = getCheckRateUsTime();
            boolean checkRateUs = isCheckRateUs();
            boolean contactSyncDenied = isContactSyncDenied();
            boolean contactSyncOn = isContactSyncOn();
            boolean videoTonePlay = isVideoTonePlay();
            int rewardVideoLockTime = getRewardVideoLockTime();
            // Round-trips through JSON: parsed here and serialized again by setHomeRewardList.
            ArrayList<HomeRewardDetails> homeRewardList = getHomeRewardList();


            String muteAudio = getMuteAudio();
            boolean encryptorInit = isEncryptorInit();
            boolean isDrawOverAsked = isDrawOverAsked();
            int contactSyncLimit = getContactSyncLimit();
            int cacheFileCount = getCacheDeleteCount();
            int cacheFolderSize = getCacheFolderSize();
            // If no path was stored, the computed default is captured and written back, so after
            // the reset the key holds an explicit path.
            String cacheFolderPath = getCacheVideoPath();

            String countryCodePref = getUserCountryCode();
            String userLanguagePref = getUserLanguage();
            String userCountryPref = getUserCountry();
            boolean isVideoTimePlayed = isVideoTimePlayed();
            boolean isVideoTdtd = getVideoTdtdFlag();
            boolean isVideoRewardShown = isVideoRewardShown();

            // Removes every key. This editor is applied before the editors of the setters that
            // follow, so their writes land on the emptied store, in order.
            prefs.edit().clear().apply();

            // Restore phase: each captured value is written back through its own setter, one apply
            // per call.
            setUserLanguage(userLanguagePref);
            setUserCountry(userCountryPref);
            setUserCountryCode(countryCodePref);
            setCacheVideoPath(cacheFolderPath);
            setCacheFolderSize(cacheFolderSize);
            setCacheDeleteCount(cacheFileCount);
            setContactSyncLimit(contactSyncLimit);

            setDrawOverAsked(isDrawOverAsked);
            setEncryptorInit(encryptorInit);

            setRewardVideoLockTime(rewardVideoLockTime);
            setHomeRewardList(homeRewardList);

            setVideoTonePlay(videoTonePlay);
            setPhoneAppPermissionGiven(isPhoneAppPermissionGiven);
            setContactSyncDenied(contactSyncDenied);
            setContactSyncOn(contactSyncOn);
            setFirstPermissionCalled(permissionCalled);
            setRateUsCountLocal(rateUsCountLocal);
            setRateUsCount(rateUsCount);
            setCheckRateUsTime(checkRateUsTime);
            setCheckRateUs(checkRateUs);
            setAutoStartGionee(geonia);

            setFirstUploadDialog(firstUpload);

            setSegmentId(segment);
            setAdzFlag(adz);
            setUpdateDialog(updateDialog);
            setAfterCallBannerAds(isAfterCall);
            setPostCallBannerAds(isPostCall);
            // If no key had been stored, the placeholder returned by getPublisherKey is now
            // written as a real value.
            setPublisherKey(publisherKey);

            setCapturePopupVideo(capturePopupVideo);
            setMyTuneOverlay(isMyTuneRing);
            setVideoOverlay(isVideoOnCall);
            setUploadDialogHidden(uploadDown);

            setFirstLaunch(isFirstLaunch);

            setUtmSource(utmSource);
            setPostCallShowFrequency(freq);

            setPostCallShowCount(postCallCount);
            setPostCallOffTime(offAfter);

            setDefaultTuneThumb(defTuneThumb);
            setDefaultTuneId(defTuneId);
            setDefaultTuneUri(defTuneuri);
            setDefaultTuneName(defTunename);
            setSuperStoreId(store);
            setIntroScreen(tutorial);

            setParentPackageId(parentPackageId);
            setModify(isModify);

            setOverlay(isOverlay);
            setNotificationEnabled(notificationEnabled);
            setAutoStartAccess(autoStartAccess);
            setUserDialerEnable(isUserDialerEnable);
            // Not a restore: the story timestamp is set to "0" after every reset.
            setStoryUploadTimeStamp("0");
            setMuteAudio(muteAudio);
            // Forced to true, whatever the flag held before the reset.
            setInfoVideoPlayed(true);
            setVideoTimePlayed(isVideoTimePlayed);

            setVideoTdtdFlag(isVideoTdtd);
            setVideoRewardShown(isVideoRewardShown);

            // Built on the application context rather than appContext, so it still works when this
            // instance was given a null context.
            ContactRepository contactRepository = new ContactRepository(
                    DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext()));
            // The Continuation is hand-written for this suspend call: its empty resume methods
            // ignore both the result and any Throwable passed back, and EmptyCoroutineContext
            // supplies no dispatcher or job.
            contactRepository.updateLocalFlags(false, true, new Continuation<Unit>() {
                @Override
                public void resume(Unit unit) {

                }

                @Override
                public CoroutineContext getContext() {
                    return EmptyCoroutineContext.INSTANCE;
                }

                @Override
                public void resumeWithException(@NotNull Throwable throwable) {

                }
            });

        } catch (Exception e) {
            // Logging is the only handling, so callers get no signal that a reset stopped partway.
            AppLogger.logException("Prefs", e);
        }
    }

    /**
     * Defaults to true and is not preserved by clearAll.
     */
    public boolean isCwufFlag() {
        return prefs.getBoolean(cwufFlagKey, true);
    }

    public void setCwufFlag(boolean isCwuf) {
        prefs.edit().putBoolean(cwufFlagKey, isCwuf).apply();
    }

    /**
     * Defaults to 0 and is not preserved by clearAll.
     */
    public int getWvcCount() {
        return prefs.getInt(wvcCountKey, 0);
    }

    public void setWvcCount(int wvcCount) {
        prefs.edit().putInt(wvcCountKey, wvcCount).apply();
    }

    /**
     * Defaults to false and is not preserved by clearAll.
     */
    public boolean getTutorialCgdFlag() {
        return prefs.getBoolean(tutorialCgdFlagKey, false);
    }

    public void setTutorialCgdFlag(boolean tutorialCgdFlag) {
        prefs.edit().putBoolean(tutorialCgdFlagKey, tutorialCgdFlag).apply();
    }

    /**
     * Stored as a string, not a boolean, and empty while unset. The value survives clearAll.
     */
    public String getMuteAudio() {
        return prefs.getString(muteAudioKey, "");
    }

    public void setMuteAudio(String muteStatus) {
        prefs.edit().putString(muteAudioKey, muteStatus).apply();
    }

    /**
     * Same encrypt-or-store-plain fallback as setUserNumber.
     */
    public void setEncryptedHash(String value) {
        try {
            value = cipher.encrypt(value);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        prefs.edit().putString(encryptedHashKey, value).apply();
    }

    /**
     * Returns the decrypted value, or the raw stored string when decryption throws.
     */
    public String getEncryptedHash() {
        try {
            return cipher.decrypt(prefs.getString(encryptedHashKey, ""));
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        return prefs.getString(encryptedHashKey, "");
    }
    /**
     * Defaults to false and survives clearAll.
     */
    public boolean isAutoStartAccess() {
        return prefs.getBoolean(autoStartAccessKey, false);
    }

    public void setAutoStartAccess(boolean autoStartAccess) {
        prefs.edit().putBoolean(autoStartAccessKey, autoStartAccess).apply();
    }

    /**
     * Same decrypt-or-raw read path as getEncryptedHash.
     */
    public String getEncryptedInfo() {
        try {
            return cipher.decrypt(prefs.getString(encryptedInfoKey, ""));
        } catch (Exception e) {
           AppLogger.logException("Prefs",e);
        }
        return prefs.getString(encryptedInfoKey, "");
    }

    public void setEncryptedInfo(String value) {
        try {
            value = cipher.encrypt(value);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        prefs.edit().putString(encryptedInfoKey, value).apply();
    }


    /**
     * A plain boolean, not encrypted; this class has no getter for it.
     */
    public void setEncryptedCpFlag(boolean value) {
        prefs.edit().putBoolean(encryptedCpKey, value).apply();
    }

    /**
     * Same encrypt-or-store-plain fallback. The value is not preserved by clearAll.
     */
    public void setEncryptedLt(String value) {
        try {
            value = cipher.encrypt(value);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        prefs.edit().putString(encryptedLtKey, value).apply();
    }

    public String getEncryptedLt() {
        try {
            return cipher.decrypt(prefs.getString(encryptedLtKey, ""));
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        return prefs.getString(encryptedLtKey, "");
    }


    /**
     * A plain boolean that defaults to false; not preserved by clearAll.
     */
    public void setEncryptedCpsFlag(boolean encryptedCp) {
        prefs.edit().putBoolean(encryptedCpsFlagKey, encryptedCp).apply();
    }

    public boolean getEncryptedCpsFlag() {
        return prefs.getBoolean(encryptedCpsFlagKey, false);
    }

    /**
     * Encrypted like the other string setters, and write-only here.
     */
    public void setEncryptedDKey(String value) {
        try {
            value = cipher.encrypt(value);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        prefs.edit().putString(encryptedDKey, value).apply();
    }

    /**
     * Same decrypt-or-raw read path; not preserved by clearAll.
     */
    public String getEncryptedPhone() {
        try {
            return cipher.decrypt(prefs.getString(encryptedPhoneKey, ""));
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);

        }
        return prefs.getString(encryptedPhoneKey, "");
    }

    public void setEncryptedPhone(String value) {
        try {
            value = cipher.encrypt(value);
        } catch (Exception e) {
            AppLogger.logException("Prefs",e);
        }
        prefs.edit().putString(encryptedPhoneKey, value).apply();
    }

    /**
     * Both page-size entries default to 10 and are independent of each other.
     */
    public int getPageSizeN() {
        return prefs.getInt(pageSizeKeyA, 10);
    }

    public void setPageSizeN(int value) {
        prefs.edit().putInt(pageSizeKeyA, value).apply();
    }

    public int getPageSizeP() {
        return prefs.getInt(pageSizeKeyB, 10);
    }

    public void setPageSizeP(int value) {
        prefs.edit().putInt(pageSizeKeyB, value).apply();
    }

    /**
     * Returns 0 when no time has been stored; not preserved by clearAll.
     */
    public long getLastRequestTime() {
        return prefs.getLong(lastRequestTimeKey, 0);
    }

    public void setLastRequestTime(long value) {
        prefs.edit().putLong(lastRequestTimeKey, value).apply();
    }

    /**
     * Plain text, empty while unset.
     */
    public String getTrackingBanner() {
        return prefs.getString(trackingBannerKey, "");
    }

    public void setTrackingBanner(String value) {
        prefs.edit().putString(trackingBannerKey, value).apply();
    }

    /**
     * Write-only here.
     */
    public void setVideoLowVisible(boolean value) {
        prefs.edit().putBoolean(videoLowVisibleKey, value).apply();
    }

    public void setVideoTimeCount(int videoTimeCount) {
        prefs.edit().putInt(videoTimeCountKey, videoTimeCount).apply();
    }

    public int getVideoTimeCount() {
        return prefs.getInt(videoTimeCountKey, 1);
    }

    public void setVideoTimePlayed(boolean isVideoShown) {
        prefs.edit().putBoolean(videoTimePlayedKey, isVideoShown).apply();
    }

    /**
     * Defaults to false and survives clearAll.
     */
    public boolean isVideoTimePlayed() {
        return prefs.getBoolean(videoTimePlayedKey, false);
    }

    public void setVideoTdtdFlag(boolean value) {
        prefs.edit().putBoolean(videoTdtdFlagKey, value).apply();
    }

    /**
     * Defaults to false and survives clearAll.
     */
    public boolean getVideoTdtdFlag() {
        return prefs.getBoolean(videoTdtdFlagKey, false);
    }

    /**
     * Uses a public key field. The value defaults to false and is not preserved by clearAll.
     */
    public void setOfflineSongGroup(boolean offlineSongGroup) {
        prefs.edit().putBoolean(offlineSongGroupKey, offlineSongGroup).apply();
    }

    public boolean isOfflineSongGroup() {
        return prefs.getBoolean(offlineSongGroupKey, false);
    }

    public void setSongSizeWidth(int songSizeWidth) {
        prefs.edit().putInt(songSizeWidthKey, songSizeWidth).apply();
    }

    /**
     * Returns 0 when no width has been stored.
     */
    public int getSongSizeWidth() {
        return prefs.getInt(songSizeWidthKey, 0);
    }

    /**
     * Written by setVideoInCallShown. Defaults to false and is not preserved by clearAll.
     */
    public boolean isVideoInCallShown() {
        return prefs.getBoolean(videoInCallShownKey, false);
    }

    /**
     * Defaults to false and survives clearAll.
     */
    public boolean isVideoRewardShown() {
        return prefs.getBoolean(videoRewardShownKey, false);
    }

    public void setVideoRewardShown(boolean value) {
        prefs.edit().putBoolean(videoRewardShownKey, value).apply();
    }

    public void setDownloadVideoUrl(String value) {
        prefs.edit().putString(downloadVideoUrlKey, value).apply();
    }

    /**
     * Plain text, empty while unset; not preserved by clearAll.
     */
    public String getDownloadVideoUrl() {
        return prefs.getString(downloadVideoUrlKey, "");
    }

    /**
     * Base URL of the backend (Retrofit base and story upload); a run or test can point it elsewhere.
     */
    public void setApiBaseUrl(String value) {
        prefs.edit().putString(apiBaseUrlKey, value).apply();
    }

    /**
     * Returns a fixed default base URL while unset. clearAll does not restore this key, so a reset
     * drops any override and the default comes back.
     */
    public String getApiBaseUrl() {
        return prefs.getString(apiBaseUrlKey, "https://api.music-service.example/");
    }

}
