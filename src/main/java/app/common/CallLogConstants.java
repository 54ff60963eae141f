/*
 * Holds shared string keys, event and action names, Android permission groups, timeouts and a few
 * values that live for the whole process. Every member is public static and none is final, so any
 * code can reassign a value and every later reader in the process sees the change. The string
 * values are plain keys and labels; nothing here reads or acts on them.
 */
package app.common;

import android.Manifest;

public class CallLogConstants {

public static String callDuration="call_duration";
public static String callType="call_type";
public static String missedCall="missed_call";
public static String callPickup="call_pickup";
public static String contactPermissionAll="contact_permission_all";
public static String phoneStateStorageAll="phone_state_storage_all";
public static String pageVisitEvent="Page Visit";
public static String interactionEvent="Interaction";
public static String startDownloadChannel="start_download_channel";
public static String startDownloadVideo="start_download_video";
public static String loginAfterLogout="login_after_logout";
public static String contactSyncService="ContactSyncAndApiService";
public static String checkVituneUsers = "CheckVituneUsers";
public static String channelDownloadModel = "channel_download_modle";
public static String singleTuneDownloadModel = "single_tune_download_modle";
/**
 * The same extra key as singleTuneDownloadModel, under the name the permission flow reads it by.
 */
public static String SINGLE_TUNE_EXTRA = singleTuneDownloadModel;
public static String setIndividualSong = "set_individual_song";
public static String setChannelSong = "set_channel_song";
public static String setChannelAction = "setChannel";

public static String callBackgroundPath="/CallBg";
/**
 * 24 h × 60 min × 60 s × 1000 ms gives 86,400,000 ms, which stays below the int limit of
 * 2,147,483,647.
 */
public static int dayMs = 24*60*60*1000;
public static String updatePreferenceWithDb="update_preference_with_db";
/**
 * Default lock time after a reward video, used until a value is stored.
 */
public static int defaultRewardLockTime = 24;
/**
 * Markers for which permission left the settings dialog to be shown; each picks its own text.
 */
public static String MANDATORY_PERMISSION_MISSING = "mandatory_permission_missing";
public static String CONTACTS_PERMISSION_MISSING = "contacts_permission_missing";
public static String emptyString = "";
public static boolean enabled = false;
/**
 * Timeouts here and below are in milliseconds: 45000L is 45 s, 30000L is 30 s, 15000L is 15 s.
 */
public static long timeoutLongMs = 45000L;
/**
 * Each array holds manifest permission names and is itself mutable, so writing to an element
 * changes the group for every caller in the process.
 */
public static String[] cameraAudioPermissions={Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
/**
 * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO exist only from API 33; the video group below asks for
 * image access as well.
 */
public static String[] mediaImagePermissions={Manifest.permission.READ_MEDIA_IMAGES};
public static String[] mediaVideoPermissions={Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.READ_MEDIA_IMAGES};
public static String[] readStoragePermission={Manifest.permission.READ_EXTERNAL_STORAGE};
public static String[] storagePermissions={Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};
public static String[] cameraImagePermissions={Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES};
public static long timeoutMediumMs = 30000L;
public static long timeoutShortMs = 15000L;
public static String vobdDataService="vobd_data_service";
public static String callContactServiceAction="callContactService";
public static String registerFirebaseToken="register_firebase_token";
public static String platformName="android";
/**
 * Starts null; nothing in this class sets it.
 */
public static String pendingValue;
/**
 * The demo video tune URL for this process, copied from the stored download video URL. Null
 * until some code assigns it.
 */
public static String downloadVideoUrl;
public  static String defaultLocale="en-US";
public static String defaultCountry="India";
public static String defaultCountryCode="+91";
public static long networkTimeoutMs = 45000L;
public static long retryTimeoutMs = 35000L;
public static long syncTimeoutMs = 40000L;
public static long pollIntervalMs = 1000L;
/**
 * Both start at 0 and are not persisted, so they return to 0 whenever the process restarts.
 */
public static long lastSyncTime = 0;
public static long lastUpdateTime = 0;
public static String phoneNumberKey="phone_number";
public static String playedVideoKey="played_video";
public static String thumbnailImageKey="thumbnail_image";
public static String youtubeUrlKey="youtube_url";
public static String typeKey="type";
public static String callConferenceKey="is_call_conference";
public static String[] storagePermissionsCamera={Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};
public static int maxRetries=15;

public static String userStoryDownloadAction="userStoryDownload";
public static String removeUserStoryAction="removeUserStory";
public static String saveStoryAction="saveStory";
/**
 * 32 * 1000 gives 32000 ms, that is 32 seconds.
 */
public static int storyTimeoutMs=32*1000;

}
