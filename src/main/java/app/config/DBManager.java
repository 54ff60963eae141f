/*
 * Stores and reads the app's local SQLite data through one process-wide writable connection that
 * getInstance opens once and keeps in static fields. Each data method follows the same shape: a
 * no-op prepare(), a query or write on the shared database, cursor cleanup, and a no-op close() in
 * finally. Errors are logged and swallowed, so callers see null, an empty result, -1 or a default
 * value instead of an exception. Cached server responses (app config, VOBD, paid playtunes,
 * banner) are stored as single Gson JSON strings and read back from the last row. Contacts,
 * videos, default ringtones and downloaded channel songs are plain rows, keyed mostly by the
 * user's mobile number, a video id or an eight-character phone matcher. getInstance must be called
 * before any other method, because the connection is created only there.
 */
package app.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.prefs.AppSettings;

import app.common.AppLogger;

import com.google.gson.reflect.TypeToken;

import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.model.VerifiedContactsModel;
import in.weldalix.vitunes.model.apimodel.response.AppConfigResponse;
import in.weldalix.vitunes.model.apimodel.response.BannerDetailResponse;
import in.weldalix.vitunes.model.apimodel.response.MyTunesResponse;
import in.weldalix.vitunes.model.apimodel.response.VOBDResponse;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.model.dbmodel.DefaultRingtoneInfo;
import in.weldalix.vitunes.model.dbmodel.DownloadedChannelSong;
import in.weldalix.vitunes.model.dbmodel.UploadedVideoInfo;
import in.weldalix.vitunes.model.dbmodel.VOBDVideoInfo;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DB Manager to handle saving and retrieval of data.
 *
 * Singleton: all calls share one writable database that is kept open.
 */
public class DBManager {

    private static final String TAG = "DBManager";
    /**
     * Created lazily in getInstance. The static database and helper fields are set at the same
     * moment, so they stay null until the first getInstance call.
     */
    private static DBManager instance = null;

    /**
     * The single open connection every method uses. close() below never closes it, so once opened
     * it lives for the rest of the process.
     */
    private static SQLiteDatabase database;
    private static VitunesDatabaseHelper dbHelper;
    /**
     * Application context stored by the constructor. getInstance passes it to the helper, so the
     * constructor must run before the helper is built.
     */
    private static Context appContext;

    private DBManager(Context context) {
        appContext = context;
    }

    /**
     * Synchronized so that two threads making the first call at once cannot create two instances
     * or open two connections. Only the first call's context matters; later calls ignore ctx and
     * return the same instance. Taking the application context keeps the long-lived singleton from
     * holding on to an Activity.
     */
    public static synchronized DBManager getInstance(Context ctx) {
        // Do not pass activity context here
        if (instance == null) {
            // The constructor sets appContext, which the next line reads.
            instance = new DBManager(ctx.getApplicationContext());
            dbHelper = new VitunesDatabaseHelper(appContext);
            // The connection is opened here on the calling thread, and getWritableDatabase may
            // create or upgrade the database on disk before returning.
            database = dbHelper.getWritableDatabase();
        }
        return instance;
    }

    /**
     * Empty hook that each data method calls before touching the database, so anything added here
     * would run before every operation.
     */
    public void prepare() {
    }

    /**
     * Empty, so the shared connection stays open; the finally blocks that call it after each
     * operation leave database usable for the next call.
     */
    public void close() {
        // dont close
    }

    public void reserved(String param1, String param2) {

    }

    public void reservedWithValue(String param1, String param2, int value) {
    }


    /*******************************************
     *                                          *
     *      User 					          *
     *                                          *
     *******************************************/


    public void myTuneClearSavedData(String userMobile) {
        // Removes the user's contacts, videos and default ringtone in three separate statements
        // with no transaction. If one statement throws, the catch skips the rest, and rows already
        // deleted stay deleted.
        try {
            prepare();
            // String.valueOf turns a null userMobile into the text "null", so a null argument
            // matches rows holding that literal text instead of throwing.
            database.execSQL("delete from " + ContactInfo.TABLE_NAME + " where " + ContactInfo.USER_MOBILE + " = ?", new Object[]{String.valueOf(userMobile)});
            database.execSQL("delete from VideoInfo where userMobile = ?", new Object[]{String.valueOf(userMobile)});
            database.execSQL("delete from defaultRingToneInfo where userMobile = ?", new Object[]{String.valueOf(userMobile)});
            AppLogger.info("DBManager", "Delete data myTuneClearSavedData");
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            AppLogger.error(TAG, "myTuneClearSavedData DataFromDataBase: ", e);
        } finally {
            // close() does nothing, so this call leaves the shared connection open for the next
            // caller.
            if (database != null) close();
        }
    }


    /**
     * Moves the user's rows in VideoInfo and in the contacts table from oldNum to newNum. The two
     * updates are separate, so a failure in the second leaves VideoInfo already moved.
     */
    public void updateUserMobile(String oldNum, String newNum) {
        try {
            prepare();

            ContentValues values = new ContentValues();
            values.put("userMobile", newNum);
            database.update("VideoInfo",
                    values, "userMobile=?", new String[]{String.valueOf(oldNum)});

            ContentValues contactValues = new ContentValues();
            contactValues.put(ContactInfo.USER_MOBILE, newNum);
            database.update(ContactInfo.TABLE_NAME,
                    contactValues, ContactInfo.USER_MOBILE + "=?", new String[]{String.valueOf(oldNum)});

        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (database != null) close();
        }
    }


    /*******************************************
     *                                          *
     *      Default Ringtone Info 			  *
     *                                          *
     *******************************************/

    public DefaultRingtoneInfo getDefaultRingtone(String userNumber) {
        // Starts null but becomes a non-null object whenever the query returns a cursor, even one
        // with zero rows. A user with no entry therefore gets an empty DefaultRingtoneInfo rather
        // than null.
        DefaultRingtoneInfo defRtone = null;
        Cursor cursor = null;
        try {
            prepare();
            // The number is bound as a selection argument, and a null number is bound as the text
            // "null" through String.valueOf.
            cursor = database.rawQuery("select * from defaultRingToneInfo where userMobile = ?", new String[]{String.valueOf(userNumber)});
            if (cursor != null) {
                defRtone = new DefaultRingtoneInfo();
                // Each row overwrites the same object, so with several rows the last one returned
                // wins; insertDefaultRingtone keeps it to one row per user.
                while (cursor.moveToNext()) {
                    // For a column that does not exist, getColumnIndex returns -1 and getString
                    // throws; the catch logs this and the object filled so far is still returned.
                    defRtone.setDefaultRingtoneName(cursor.getString(cursor.getColumnIndex("defaultRingtoneName")));
                    defRtone.setDefaultRingtonePath(cursor.getString(cursor.getColumnIndex("defaultRingtonePath")));
                    defRtone.setDefaultRingtoneId(cursor.getString(cursor.getColumnIndex("defaultRingtoneId")));

                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "getDefaultRingtoneInfo: ", e);
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null) close();
        }
        return defRtone;

    }

    /**
     * Replaces the user's default ringtone: existing rows for userMobile are deleted first, then
     * one new row is inserted, so later reads see only this entry.
     */
    public void insertDefaultRingtone(String userMobile, String defaultRingtoneName, String defaultRingtonePath, String defaultRingtoneId) {
        try {

            prepare();
            // The delete has its own empty catch, so a failure there does not stop the insert
            // below.
            try {
                database.execSQL("delete from defaultRingToneInfo where userMobile = ?", new Object[]{String.valueOf(userMobile)});
            } catch (Exception e) {
            }
            ContentValues values = new ContentValues();
            values.put("userMobile", userMobile);
            values.put("defaultRingtoneName", defaultRingtoneName);
            values.put("defaultRingtonePath", defaultRingtonePath);
            values.put("defaultRingtoneId", defaultRingtoneId);
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so the
            // success log on the next line runs either way.
            database.insert("defaultRingToneInfo", null, values);
            AppLogger.info(TAG, "insertDefaultRingtone: defaultRingtone inserted");

        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            AppLogger.error(TAG, "insertDefaultRingtoneInfo: ", e);
        } finally {
            if (database != null) close();
        }
    }


    /*******************************************
     *                                          *
     *      MY Playtune Response Info		  *
     *                                          *
     *******************************************/

    public List<MyTunesResponse.DataBean.ContentDataBean> getPaidPlaytuneResponse(String userMobile) {

        // Stays null for an empty userMobile, when no row is stored, when the JSON column is null,
        // or when parsing fails. Callers must handle null.
        List<MyTunesResponse.DataBean.ContentDataBean> list = null;
        Cursor localCursor = null;
        try {
            prepare();
            // A null or empty number returns null before any query is run.
            if (TextUtils.isEmpty(userMobile)) return null;
            // Reads the single row that insertMyPlaytuneResponse leaves in the table. The third
            // argument selects the CancellationSignal overload of rawQuery and is passed as null.
            localCursor = database.rawQuery("select * from PaidPlaytuneResponseInfo where usermobile = ?", new String[]{userMobile}, null);
            if ((localCursor == null) || (localCursor.getCount() <= 0)) {
            } else {
                // Only the last row is read. The column name keeps its stored spelling and must
                // match the schema exactly.
                localCursor.moveToLast();
                String Resposne = localCursor.getString(localCursor.getColumnIndex("piadplaytune_response"));
                if (Resposne != null) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type past erasure, so Gson builds
                    // ContentDataBean objects rather than generic maps.
                    list = (List<MyTunesResponse.DataBean.ContentDataBean>) gson.fromJson(Resposne, new TypeToken<List<MyTunesResponse.DataBean.ContentDataBean>>() {
                    }.getType());
                }
            }

        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            AppLogger.error(TAG, "getMyplaytuneResponse: ", e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return list;

    }


    /**
     * Caches the whole list as one JSON string tagged with userMobile, replacing whatever was
     * stored before.
     */
    public void insertMyPlaytuneResponse(List<MyTunesResponse.DataBean.ContentDataBean> list, String userMobile) {
        try {
            prepare();
            Gson gson = new Gson();

            // This delete has no where clause, so every user's cached list is removed and only the
            // latest call's data survives.
            database.execSQL("delete from PaidPlaytuneResponseInfo");

            ContentValues values = new ContentValues();
            values.put("usermobile", userMobile);
            // Gson writes a null list as the text "null", which getPaidPlaytuneResponse reads back
            // as a null list.
            values.put("piadplaytune_response", gson.toJson(list));
            database.insert("PaidPlaytuneResponseInfo", null, values);

            AppLogger.info(TAG, "insertMyPlaytuneResponse: My-tune data inserted");

        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            AppLogger.error(TAG, "insertMyPlaytuneResponse: ", e);
        } finally {
            if (database != null) close();
        }
    }


    /*******************************************
     *                                          *
     *      VOBD  Response Info				  *
     *                                          *
     *******************************************/

    public VOBDResponse getVobdResponse() {

        // Reads the cached VOBD response from the last row of its table. Returns null when the
        // table is empty, the column is null, or the JSON fails to parse, because the exception is
        // logged and swallowed.
        Cursor localCursor = null;
        VOBDResponse vobdResponse = null;
        try {
            prepare();
            localCursor = database.rawQuery("select * from VOBDResponseInfo", null, null);
            if ((localCursor == null) || (localCursor.getCount() <= 0)) {
            } else {
                localCursor.moveToLast();
                String vobdJson = localCursor.getString(localCursor.getColumnIndex("VOBD_response"));
                if (vobdJson != null) {
                    Gson gson = new Gson();
                    vobdResponse = gson.fromJson(vobdJson, VOBDResponse.class);
                }
            }

        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return vobdResponse;

    }


    /*******************************************
     *                                          *
     *      APP CONFIG Info 					  *
     *                                          *
     *******************************************/
    public void insertAppConfig(AppConfigResponse response) {
        // Stores the whole config response as JSON after deleting every existing row, so
        // getAppConfig's last-row read sees this copy.
        try {
            prepare();
            Gson gson = new Gson();
            // Serializing happens before the delete, so a Gson failure here leaves the previously
            // cached config in place.
            String appConfigResponseString = gson.toJson(response);

            // The delete and the insert are not wrapped in a transaction. If the insert fails, the
            // table is left empty and getAppConfig returns null.
            database.execSQL("delete from AppConfigInfo");

            ContentValues values = new ContentValues();
            values.put("appconfig_response", appConfigResponseString);
            database.insert("AppConfigInfo", null, values);

            AppLogger.info(TAG, "insertAppconfig: App config data inserted");

        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            AppLogger.error(TAG, "insertAppconfig: ", e);
        } finally {
            if (database != null) close();
        }
    }

    /**
     * Returns the cached config or null. Unlike the VOBD and banner readers, it treats an empty
     * string the same as null, because TextUtils.isEmpty rejects both before Gson runs.
     */
    public AppConfigResponse getAppConfig() {

        Cursor localCursor = null;
        AppConfigResponse appConfigResponse = null;
        try {
            prepare();
            localCursor = database.rawQuery("select * from AppConfigInfo", null, null);
            if ((localCursor == null) || (localCursor.getCount() <= 0)) {
            } else {
                // moveToLast picks the last row in cursor order. insertAppConfig keeps the table
                // to one row, so normally only that row exists.
                localCursor.moveToLast();
                String appConfig = localCursor.getString(localCursor.getColumnIndex("appconfig_response"));
                if (!TextUtils.isEmpty(appConfig)) {
                    Gson gson = new Gson();
                    appConfigResponse = gson.fromJson(appConfig, AppConfigResponse.class);
                }
            }

        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return appConfigResponse;

    }


    /** *****************************************
     *                                          *
     *      BANNER  Info					  *
     *                                          *
     * ****************************************
     */

    public BannerDetailResponse getBannerDetail() {

        // Returns the cached banner response parsed from the last row's JSON, or null when nothing
        // is stored or parsing fails.
        Cursor localCursor = null;
        BannerDetailResponse bannerDetailResponse = null;
        try {
            prepare();
            localCursor = database.rawQuery("select * from BannerResponseInfo", null, null);
            if ((localCursor == null) || (localCursor.getCount() <= 0)) {
            } else {
                localCursor.moveToLast();
                String bannerResponse = localCursor.getString(localCursor.getColumnIndex("banner_response"));
                if (bannerResponse != null) {
                    Gson gson = new Gson();
                    bannerDetailResponse = gson.fromJson(bannerResponse, BannerDetailResponse.class);
                }
            }

        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return bannerDetailResponse;

    }


    /*******************************************
     *                                          *
     *      VOBD VIDEO INFO 					  *
     *                                          *
     *******************************************/

    public List<VOBDVideoInfo> getVobdVideos(String portletId) {
        // Starts as an empty list, so callers get an empty list, never null, both when no row
        // matches and when the query fails.
        List<VOBDVideoInfo> list = new ArrayList<>();
        Cursor localCursor = null;
        try {
            // A null portletId cannot be bound as an argument, so rawQuery throws; the catch logs
            // it and the empty list is returned.
            localCursor = database.rawQuery("select * from VOBDVideoInfo where portletId = ?", new String[]{portletId});
            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    VOBDVideoInfo VideoInfo = new VOBDVideoInfo();
                    VideoInfo.videoId = localCursor.getString(localCursor.getColumnIndex("videoId"));
                    VideoInfo.localUrl = localCursor.getString(localCursor.getColumnIndex("LocalUrl"));
                    VideoInfo.videoTitle = localCursor.getString(localCursor.getColumnIndex("videoTitle"));
                    VideoInfo.videoThumbImage = localCursor.getString(localCursor.getColumnIndex("videoThumbImage"));
                    VideoInfo.youtubeUrl = localCursor.getString(localCursor.getColumnIndex("youtubeUrl"));
                    VideoInfo.videoCategoryName = localCursor.getString(localCursor.getColumnIndex("videoCategoryName"));
                    VideoInfo.portletId = localCursor.getString(localCursor.getColumnIndex("portletId"));
                    list.add(VideoInfo);
                }
            }

        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null)
                localCursor.close();
            if (database != null) close();
        }
        return list;

    }


    /*******************************************
     *                                          *
     *      Contact Info 					  *
     *                                          *
     *******************************************/

    public long insertContact(ContactInfo contact) {

        // Stays -1 when the phone already exists and its row is updated, or when an SQLException
        // is caught. Only a fresh insert returns the new row id.
        long id = -1;
        try {

            prepare();
            // The matcher keeps only the last eight characters of the stripped number. For
            // example, 919876543210 (12 characters) goes through substring(4) and gives 76543210,
            // and 9876543210 gives the same 76543210.
            String phoneMatcher = AppUtils.stripPhoneFormatting(contact.getPhone());
            try {
                int length = phoneMatcher.length();
                // The length check keeps a number shorter than eight characters whole instead of
                // letting substring throw. deleteContactByMatcher and toMatcherNumber derive the
                // same matcher, and all three must stay in step or lookups by matcher miss.
                if (length >= 8) {
                    phoneMatcher = phoneMatcher.substring(length - 8);
                }
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
            ContentValues values = new ContentValues();
            values.put(ContactInfo.COLUMN_NAME, contact.getName());
            values.put(ContactInfo.COLUMN_PHONE, contact.getPhone());
            values.put(ContactInfo.COLUMN_PHONE_MATCHER, phoneMatcher);
            values.put(ContactInfo.COLUMN_PICURL, contact.getPicUrl());
            values.put(ContactInfo.USER_MOBILE, contact.getUserMobile());
            values.put(ContactInfo.COLUMN_VIDEOID, contact.getVideoId());
            values.put(ContactInfo.COLUMN_VIDEOURL, contact.getVideoUrl());
            values.put(ContactInfo.COLUMN_ISBLOCKED, contact.getIsBlocked());

            // Existence is checked on the phone column alone, across all users. The update below
            // also matches on phone alone, so every stored row with that phone receives these
            // values, including userMobile and videoId.
            if (!rowExists(ContactInfo.TABLE_NAME, ContactInfo.COLUMN_PHONE, contact.getPhone())) {
                id = database.insert(ContactInfo.TABLE_NAME, null, values);
                AppLogger.info("DBInsert", "  new Row inserted " + id);
            } else {
                // update returns the number of affected rows, which is only logged; id stays -1 on
                // this path.
                int updatedRowId = database.update(ContactInfo.TABLE_NAME, values, (ContactInfo.COLUMN_PHONE + "=?"), AppUtils.wrapInArray(contact.getPhone()));
                AppLogger.info("DBInsert", "  no of  Rows updated " + updatedRowId);
            }

        } catch (SQLException e) {
            // Only SQLException is caught; other runtime exceptions, such as the one a null
            // contact causes, reach the caller.
            AppLogger.logException(TAG, e);
        } finally {
            if (database != null) close();
        }
        return id;

    }

    /**
     * Deletes only rows where both the owner number and the video id match; contactCode is
     * compared against the video id column.
     */
    public void deleteContactsByVideoAndUser(String contactCode, String userMobile, boolean isVideoCode) {
        try {
            prepare();
            database.delete(ContactInfo.TABLE_NAME,
                    ContactInfo.USER_MOBILE + " = ? AND " +
                            ContactInfo.COLUMN_VIDEOID + " = ?",
                    new String[]{userMobile, contactCode});
        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (database != null) close();
        }
    }


    /**
     * Deletes the video's contacts across every user, unlike the owner-scoped delete above.
     */
    public void deleteContactsByVideoId(String contactCode) {
        try {
            prepare();
            database.delete(ContactInfo.TABLE_NAME,
                    ContactInfo.COLUMN_VIDEOID + " = ? ",
                    new String[]{contactCode});
        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (database != null) close();
        }
    }

    /**
     * All three columns must match, so only rows for one phone under one video and one owner are
     * removed.
     */
    public void deleteContactByKeys(String videoId, String userMobile, String mobile) {
        try {
            prepare();
            database.delete(ContactInfo.TABLE_NAME,
                    ContactInfo.USER_MOBILE + " = ? AND " +
                            ContactInfo.COLUMN_VIDEOID + " = ? AND "
                            + ContactInfo.COLUMN_PHONE + " = ?",
                    new String[]{userMobile, videoId, mobile});
        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (database != null) close();
        }
    }

    /**
     * Deletes every contact row whose eight-character matcher equals the one derived from mobile,
     * regardless of owner or video.
     */
    public void deleteContactByMatcher(String mobile) {
        try {
            String phoneMatcher = "";
            phoneMatcher = AppUtils.stripPhoneFormatting(mobile);
            try {
                // No length check here. For a stripped number shorter than eight characters,
                // substring gets a negative start and throws; the catch logs it and the whole
                // stripped number is used. That is the same matcher insertContact stores for short
                // numbers.
                phoneMatcher = phoneMatcher.substring(phoneMatcher.length() - 8);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }

            prepare();
            String query = "delete from " + ContactInfo.TABLE_NAME + " where " + ContactInfo.COLUMN_PHONE_MATCHER + " = ?";
            database.execSQL(query, new Object[]{phoneMatcher});

        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (database != null) close();
        }
    }


    /**
     * Clears the contacts table for all users.
     */
    public void deleteAllContacts() {
        try {
            prepare();
            String query = "delete from " + ContactInfo.TABLE_NAME;
            database.execSQL(query);
        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (database != null) close();
        }
    }


    /**
     * Lists the user's downloaded channel songs, one object per row; the song title comes from the
     * file_name column. Returns an empty list, never null, when nothing matches or the query
     * fails.
     */
    public List<DownloadedChannelSong> getChannelSongs(String userMobileNo) {
        prepare();
        List<DownloadedChannelSong> downloadedChannelSongsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from table_channelsong where usermobile = ?", new String[]{String.valueOf(userMobileNo)}, null);

            // The getCount check skips the loop for an empty cursor, leaving the list empty.
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    DownloadedChannelSong downloadedChannelSong = new DownloadedChannelSong();

                    downloadedChannelSong.setChannel_song_path(
                            cursor.getString(cursor.getColumnIndex("channel_song_path")));

                    downloadedChannelSong.setChannel_song_play_time(
                            cursor.getString(cursor.getColumnIndex("channel_song_play_time")));

                    downloadedChannelSong.setSongTitle(
                            cursor.getString(cursor.getColumnIndex("file_name")));

                    downloadedChannelSong.setUserMobile(
                            cursor.getString(cursor.getColumnIndex("usermobile")));

                    downloadedChannelSong.setVideoId(
                            cursor.getString(cursor.getColumnIndex("video_id")));

                    downloadedChannelSong.setYoutubeUrl(
                            cursor.getString(cursor.getColumnIndex("youtubeUrl")));

                    downloadedChannelSong.setPortletTitle(
                            cursor.getString(cursor.getColumnIndex("portlet_title")));


                    downloadedChannelSongsList.add(downloadedChannelSong);
                }

            }

        } catch (Exception e) {
            AppLogger.error(TAG, "getChannelSongList: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) close();
        }
        return downloadedChannelSongsList;
    }

    /**
     * Runs the same query as getChannelSongs but keeps only the stored paths, skipping rows whose
     * path is null.
     */
    public List<String> getChannelSongPaths(String userMobileNo) {
        prepare();
        List<String> downloadedChannelSongsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from table_channelsong where usermobile = ?", new String[]{String.valueOf(userMobileNo)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String song = cursor.getString(cursor.getColumnIndex("channel_song_path"));
                    if (song != null) {
                        downloadedChannelSongsList.add(song);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            AppLogger.error(TAG, "getChannelSongPath: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadedChannelSongsList;
    }

    /**
     * A null where clause in SQLiteDatabase.delete removes every channel song row, for all users.
     */
    public void deleteChannelSongs() {
        try {
            prepare();
            database.delete("table_channelsong", null, null);
        } catch (Exception e) {
            AppLogger.error(TAG, "deleteChannelSong: ", e);
        } finally {
            if (database != null) close();
        }
    }


    /**
     * Inserts one row per call. No lookup is done first, so whether a repeat of the same song is
     * rejected depends on the table's own constraints.
     */
    public void insertDownloadedChannelSong(DownloadedChannelSong downloadedChannelSong) {

        try {
            prepare();
            ContentValues channelSongCv = new ContentValues();
            channelSongCv.put("video_id", downloadedChannelSong.getVideoId());
            channelSongCv.put("usermobile", downloadedChannelSong.getUserMobile());
            channelSongCv.put("youtubeUrl", downloadedChannelSong.getYoutubeUrl());
            channelSongCv.put("file_name", downloadedChannelSong.getSongTitle());
            channelSongCv.put("channel_song_path", downloadedChannelSong.getChannel_song_path());
            channelSongCv.put("channel_song_play_time", downloadedChannelSong.getChannel_song_play_time());
            channelSongCv.put("portlet_title", downloadedChannelSong.getPortletTitle());

            database.insert("table_channelsong", null, channelSongCv);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            AppLogger.error(TAG, "insertDownloadedChannelSong: ", e);
        } finally {
            if (database != null) close();
        }
    }


    /**
     * Sets the play time on every row stored with this path, across users. The number of changed
     * rows is only logged, so a path with no row changes nothing and reports nothing.
     */
    public void updateChannelSongPlayTime(String channelSongPath, String playTime) {
        try {
            ContentValues values = new ContentValues();
            values.put("channel_song_play_time", playTime);
            // The selection binds channelSongPath; a null path cannot be bound, so the catch logs
            // the failure.
            int updatedRowId = database.update("table_channelsong", values, "channel_song_path= ?", new String[]{channelSongPath});
            AppLogger.info(TAG, "updatedRowId: " + updatedRowId);

        } catch (Exception e) {
            AppLogger.logException(TAG, e);

        }
    }


    /**
     * Returns the play time stored for the path as text. It starts at "0", so a path with no row
     * reads as zero. With several rows the last one wins, and a stored null comes back as null.
     */
    public String getChannelSongPlayTime(String channelSongPath) {
        String playTime = "0";
        Cursor localCursor = null;
        try {
            localCursor = database.rawQuery("select * from table_channelsong  where channel_song_path = ?", new String[]{channelSongPath});
            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    playTime = localCursor.getString(localCursor.getColumnIndex("channel_song_play_time"));
                }
            }
            AppLogger.info(TAG, " getChannelSongPlayTime");
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {

            if (localCursor != null) {
                localCursor.close();
            }
        }
        return playTime;
    }


    /**
     * Inserts the pending upload, or, when insert fails and returns -1, updates the row with the
     * same video_path instead. After such a fallback that updates one row, the method returns 1, a
     * row count, where a new insert returns a row id.
     */
    public long insertUploadedVideoInfo(UploadedVideoInfo uploadedVideoInfo) {

        long id = -1;
        try {

            prepare();

            ContentValues contentValues = new ContentValues();
            contentValues.put("video_path", uploadedVideoInfo.getVideoPath());
            contentValues.put("video_caption", uploadedVideoInfo.getVideoCaption());
            contentValues.put("video_tags", uploadedVideoInfo.getVideoTags());
            contentValues.put("video_topic_id", uploadedVideoInfo.getVideoTopicID());
            contentValues.put("video_category", uploadedVideoInfo.getCategoryName());
            // ContentValues stores the flag as a Boolean, and SQLite keeps it as the integer 1 or
            // 0.
            contentValues.put("video_upload_flag", uploadedVideoInfo.isVideoUploadFlag());

            id = database.insert("remainingVideouploadInfo", null, contentValues);
            AppLogger.debug("DBManager insert ", "insertUploadedVideoInfo " + id);
            if (id == -1) {
                // Appending "" turns a null path into the text "null", so the bound value is never
                // null.
                id = database.update("remainingVideouploadInfo", contentValues, "video_path=?", AppUtils.wrapInArray(uploadedVideoInfo.getVideoPath() + ""));
                AppLogger.info(TAG, " insertUploadedVideoInfo  no of  Rows updated " + id);
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (database != null) close();
        }
        return id;

    }

    /**
     * Uses the same insert-then-update pattern as insertUploadedVideoInfo, keyed on videoId. A
     * failed insert falls back to updating rows with that videoId and returns how many were
     * updated.
     */
    public long insertVideoInfo(VideoInfo videoInfo) {

        long id = -1;
        try {

            prepare();

            ContentValues contentValues = new ContentValues();
            contentValues.put("videoId", videoInfo.getVideoId());
            contentValues.put("userMobile", videoInfo.getUserMobile());
            contentValues.put("videoTitle", videoInfo.getVideoTitle());
            contentValues.put("videoThumbImage", videoInfo.getVideoThumbImage());
            contentValues.put("LocalUrl", videoInfo.getLocalUrl());
            contentValues.put("videoUGCStatus", videoInfo.getVideoUGCStatus());
            contentValues.put("videoPublicPrivateStatus", videoInfo.getVideoPublicPrivateStatus());
            contentValues.put("youtubeUrl", videoInfo.getYoutubeUrl());
            contentValues.put("videoCategoryName", videoInfo.getVideoCategoryName());

            id = database.insert("VideoInfo", null, contentValues);
            AppLogger.debug("DBManager insert ", " " + id);
            if (id == -1) {
                id = database.update("VideoInfo", contentValues, "videoId=?", AppUtils.wrapInArray(videoInfo.videoId + ""));
                AppLogger.info("DBInsert", " VideoInfo  no of  Rows updated " + id);
            }

        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (database != null) close();
        }
        return id;

    }

    /**
     * Returns every contact row linked to the video, across all owners; phoneMatcher is not filled
     * in. Returns an empty list on no match or on error.
     */
    public ArrayList<ContactInfo> getContactsListByVideoId(String activeVideoId) {
        ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
        Cursor localCursor = null;
        try {

            prepare();
            // Appending "" binds the text "null" for a null video id instead of failing at bind
            // time.
            localCursor = database.rawQuery("select * from " + ContactInfo.TABLE_NAME + "  where " + ContactInfo.COLUMN_VIDEOID + " = ?", AppUtils.wrapInArray(activeVideoId + ""));

            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    ContactInfo contactInfo = new ContactInfo();
                    contactInfo.phone = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_PHONE));
                    contactInfo.videoId = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_VIDEOID));
                    contactInfo.videoUrl = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_VIDEOURL));
                    contactInfo.name = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_NAME));
                    contactInfo.userMobile = localCursor.getString(localCursor.getColumnIndex(ContactInfo.USER_MOBILE));

                    contactInfo.isBlocked = localCursor.getInt(localCursor.getColumnIndex(ContactInfo.COLUMN_ISBLOCKED));
                    contactInfo.picUrl = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_PICURL));
                    contacts.add(contactInfo);
                }
            }

        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return contacts;
    }


    /**
     * Counts the video's contacts by running a select * query and taking the cursor's row count;
     * returns 0 on error.
     */
    public int getContactCount(String activeVideoId) {
        Cursor localCursor = null;
        int totalcount = 0;
        try {

            prepare();
            localCursor = database.rawQuery("select * from " + ContactInfo.TABLE_NAME + "  where " + ContactInfo.COLUMN_VIDEOID + " = ?", AppUtils.wrapInArray(activeVideoId + ""));
            totalcount = localCursor.getCount();
        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return totalcount;
    }


    /**
     * Deletes only when videoId, owner and UGC status all match; the int status is bound as its
     * decimal text, so 2 becomes "2".
     */
    public void deleteVideoInfoByStatus(String videoId, String usermobile, int status, boolean check) {
        try {
            prepare();
            database.delete("VideoInfo",
                    "videoId = ? AND userMobile = ? AND videoUGCStatus = ?",
                    new String[]{videoId, usermobile, status + ""});
        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (database != null) close();
        }
    }

    /**
     * Deletes the user's row for this video whatever its status.
     */
    public void deleteVideoInfo(String activeVideoId, String usermobile) {
        try {

            prepare();
            String query = "delete from VideoInfo where videoId = ? and userMobile = ?";
            database.execSQL(query, new Object[]{activeVideoId, usermobile});

        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (database != null) close();
        }
    }

    /**
     * Maps each of the user's contacts by phone. When two rows share a phone, the later one
     * replaces the earlier in the map.
     */
    public Map<String, ContactInfo> getContactsByPhone(String userMobile) {
        Map<String, ContactInfo> contactMap = new HashMap<>();
        Cursor localCursor = null;
        try {

            prepare();
            localCursor = database.rawQuery("select * from " + ContactInfo.TABLE_NAME + " where " + ContactInfo.USER_MOBILE + " = ?", new String[]{String.valueOf(userMobile)});

            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    ContactInfo contactInfo = new ContactInfo();
                    contactInfo.phone = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_PHONE));
                    contactInfo.phoneMatcher = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_PHONE_MATCHER));
                    contactInfo.videoId = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_VIDEOID));
                    contactInfo.videoUrl = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_VIDEOURL));
                    contactInfo.name = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_NAME));
                    contactInfo.isBlocked = localCursor.getInt(localCursor.getColumnIndex(ContactInfo.COLUMN_ISBLOCKED));
                    contactInfo.picUrl = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_PICURL));
                    contactMap.put(contactInfo.phone, contactInfo);
                }
            }

        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return contactMap;
    }

    /**
     * Loads the user's contacts keyed by video id, so only one contact per video survives: the
     * last row returned for that video. A null video id becomes the map's null key, which HashMap
     * allows.
     */
    public HashMap<String, ContactInfo> getContactsByUserMobile(String userMobile) {
        ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
        HashMap<String, ContactInfo> contactMap = new HashMap<>();
        Cursor localCursor = null;
        try {

            prepare();
            localCursor = database.rawQuery("select * from " + ContactInfo.TABLE_NAME + " where " + ContactInfo.USER_MOBILE + " = ?", new String[]{String.valueOf(userMobile)});

            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    ContactInfo contactInfo = new ContactInfo();
                    contactInfo.phone = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_PHONE));
                    contactInfo.phoneMatcher = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_PHONE_MATCHER));
                    contactInfo.videoId = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_VIDEOID));
                    contactInfo.videoUrl = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_VIDEOURL));
                    contactInfo.name = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_NAME));
                    contactInfo.isBlocked = localCursor.getInt(localCursor.getColumnIndex(ContactInfo.COLUMN_ISBLOCKED));
                    contactInfo.picUrl = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_PICURL));
                    contactMap.put(contactInfo.videoId, contactInfo);
                }
            }

        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return contactMap;
    }

    /**
     * Maps phone to name for one video's contacts; a duplicate phone keeps the last name read.
     */
    public HashMap<String, String> getContactNamesByVideoId(String videoId) {
        HashMap<String, String> contactMap = new HashMap<>();
        Cursor localCursor = null;
        try {

            prepare();
            localCursor = database.rawQuery("select * from " + ContactInfo.TABLE_NAME + "  where " + ContactInfo.COLUMN_VIDEOID + " = ?", AppUtils.wrapInArray("" + videoId));

            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    ContactInfo contactInfo = new ContactInfo();
                    contactInfo.phone = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_PHONE));
                    contactInfo.name = localCursor.getString(localCursor.getColumnIndex(ContactInfo.COLUMN_NAME));
                    contactMap.put(contactInfo.phone, contactInfo.name);
                }
            }

        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return contactMap;
    }


    /*******************************************
     *                                          *
     *      Video Info 						  *
     *                                          *
     *******************************************/

    public VideoInfo getVideoInfoByLocalUrl(String localUrl) {

        // Always returns a VideoInfo: when nothing matches, its fields stay at their defaults, so
        // a miss is not signalled by null. With several matching rows, the last one overwrites the
        // object.
        prepare();
        Cursor localCursor = null;
        VideoInfo videoInfo = new VideoInfo();
        try {
            // A null localUrl cannot be bound, so rawQuery throws; the catch logs it and the
            // default VideoInfo is returned.
            localCursor = database.rawQuery("select * from VideoInfo  where LocalUrl = ?", new String[]{localUrl});
            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    videoInfo.videoId = localCursor.getString(localCursor.getColumnIndex("videoId"));
                    videoInfo.localUrl = localCursor.getString(localCursor.getColumnIndex("LocalUrl"));
                    videoInfo.userMobile = localCursor.getString(localCursor.getColumnIndex("userMobile"));
                    videoInfo.videoTitle = localCursor.getString(localCursor.getColumnIndex("videoTitle"));
                    videoInfo.videoThumbImage = localCursor.getString(localCursor.getColumnIndex("videoThumbImage"));
                    videoInfo.videoUGCStatus = localCursor.getInt(localCursor.getColumnIndex("videoUGCStatus"));
                    videoInfo.videoPublicPrivateStatus = localCursor.getInt(localCursor.getColumnIndex("videoPublicPrivateStatus"));
                }
            }

        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return videoInfo;

    }

    /**
     * Returns the LocalUrl of the first VideoInfo row with this id, whatever the owner. Returns ""
     * when no row is found or the query fails, and a stored null comes back as null.
     */
    public String getVideoLocalUrlById(String videoId) {
        Cursor cursor = null;
        String localUrl = "";

        try {
            prepare();
            String query = "select LocalUrl from VideoInfo where videoId=?";
            cursor = database.rawQuery(query, new String[]{String.valueOf(videoId)}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    localUrl = cursor.getString(cursor.getColumnIndex("LocalUrl"));
                }
                cursor.close();
            }

        } catch (Exception e) {
            AppLogger.error(TAG, "getVideoLocalUrlById: ", e);
        } finally {
            if (database != null) close();
        }
        return localUrl;
    }

    /**
     * Lists the user's videos that have one UGC status; each row also carries its category and
     * public/private status.
     */
    public ArrayList<VideoInfo> getVideosByUserAndStatus(String userMobile, int videoUGCStatusPrivate) {
        prepare();
        Cursor localCursor = null;
        ArrayList<VideoInfo> videoInfoList = new ArrayList<>();
        try {
            // The status is concatenated into the SQL text rather than bound. Being an int, it can
            // only add digits and a sign to the statement.
            localCursor = database.rawQuery("select * from VideoInfo where userMobile = ? AND videoUGCStatus = " + videoUGCStatusPrivate, new String[]{String.valueOf(userMobile)});
            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.videoId = localCursor.getString(localCursor.getColumnIndex("videoId"));
                    videoInfo.localUrl = localCursor.getString(localCursor.getColumnIndex("LocalUrl"));
                    videoInfo.userMobile = localCursor.getString(localCursor.getColumnIndex("userMobile"));
                    videoInfo.videoTitle = localCursor.getString(localCursor.getColumnIndex("videoTitle"));
                    videoInfo.videoThumbImage = localCursor.getString(localCursor.getColumnIndex("videoThumbImage"));
                    videoInfo.videoUGCStatus = localCursor.getInt(localCursor.getColumnIndex("videoUGCStatus"));
                    videoInfo.videoCategoryName = localCursor.getString(localCursor.getColumnIndex("videoCategoryName"));
                    videoInfo.videoPublicPrivateStatus = localCursor.getInt(localCursor.getColumnIndex("videoPublicPrivateStatus"));
                    videoInfoList.add(videoInfo);
                }
            }

        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return videoInfoList;
    }

    /**
     * Counts the user's videos that match both the UGC status and the public/private status. Both
     * ints are concatenated into the SQL text, so 1 and 0 give "... videoUGCStatus = 1 AND
     * videoPublicPrivateStatus = 0".
     */
    public int countVideosByStatus(String userMobile, int VideoUGCStatus, int videoPPStatus) {
        prepare();
        Cursor localCursor = null;
        int count = 0;
        try {
            localCursor = database.rawQuery("select * from VideoInfo where userMobile = ? AND videoUGCStatus = " + VideoUGCStatus + " AND videoPublicPrivateStatus = " + videoPPStatus, new String[]{String.valueOf(userMobile)});
            if (localCursor != null) {
                count = localCursor.getCount();
            }

        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return count;
    }

    /**
     * Generic single-value lookup: returns column_name from the first row where compareColumn
     * equals compareValue, or "" when no row matches. Table and column names go into the SQL text
     * as given, so they must be valid identifiers; only compareValue is bound.
     */
    public String getSelectedData(String T_name, String column_name, String compareColumn, String compareValue) {
        Cursor localCursor = null;
        String value = "";
        try {
            prepare();
            // For example, ("VideoInfo", "LocalUrl", "videoId", "v1") builds "select LocalUrl from
            // VideoInfo where videoId=?" and binds "v1".
            String query = "select " + column_name + " from " + T_name + " where " + compareColumn + "=?";
            localCursor = database.rawQuery(query, new String[]{String.valueOf(compareValue)}, null);
            if (localCursor != null) {
                if (localCursor.moveToNext()) {
                    // getColumnIndex looks up the name exactly as passed, so column_name must be a
                    // plain column name. An expression gives index -1, getString throws, and the
                    // catch returns "".
                    value = localCursor.getString(localCursor.getColumnIndex(column_name));
                }
                localCursor.close();
            }

        } catch (Exception e) {
            AppLogger.error(TAG, "getSelectedData: ", e);
        } finally {
            if (database != null) close();
        }
        return value;
    }


    /**
     * Returns all of the user's videos regardless of status; videoCategoryName is not read into
     * these objects.
     */
    public ArrayList<VideoInfo> getVideosByUser(String userMobile) {
        ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();

        prepare();
        Cursor localCursor = null;
        try {
            localCursor = database.rawQuery("select * from VideoInfo where userMobile = ?", new String[]{String.valueOf(userMobile)});
            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.videoId = localCursor.getString(localCursor.getColumnIndex("videoId"));
                    videoInfo.localUrl = localCursor.getString(localCursor.getColumnIndex("LocalUrl"));
                    videoInfo.userMobile = localCursor.getString(localCursor.getColumnIndex("userMobile"));
                    videoInfo.videoTitle = localCursor.getString(localCursor.getColumnIndex("videoTitle"));
                    videoInfo.videoThumbImage = localCursor.getString(localCursor.getColumnIndex("videoThumbImage"));
                    videoInfo.videoUGCStatus = localCursor.getInt(localCursor.getColumnIndex("videoUGCStatus"));
                    videoInfo.videoPublicPrivateStatus = localCursor.getInt(localCursor.getColumnIndex("videoPublicPrivateStatus"));
                    videos.add(videoInfo);
                }
            }

        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return videos;
    }


    /**
     * Returns the stored values of the user's contact whose phone matches the given number
     * once formatting and the country code are stripped.
     */
    public ContentValues getContactValues(String inputPhoneNumber, String userMobile) {
        // Starts as an empty ContentValues, so a miss or an error returns an empty object, never
        // null.
        Cursor cursor = null;
        ContentValues values = new ContentValues();
        String phoneNumber = AppUtils.stripPhoneFormatting(inputPhoneNumber);

        // Falls back to 91 when the stored code is absent or not a number, because parseInt then
        // throws and the catch keeps this value; a stored "44" would replace it with 44.
        int countryCode = 91;
        try {
            // Settings are read through the application instance. Any failure here, including a
            // null instance, lands in the catch and keeps the default.
            AppSettings appSettings = new AppSettings(ViTunesApplication.getInstance().getApplicationContext());
            countryCode = Integer.parseInt(appSettings.getCountryCode());
        } catch (Exception e) {
            // keep the default country code
        }

        // The stripped number without its country code must equal the stored phone column exactly;
        // no eight-character matcher is used in this lookup.
        phoneNumber = AppUtils.stripCountryCode(phoneNumber, countryCode);
        try {
            prepare();
            String query = "select * from "
                    + ContactInfo.TABLE_NAME + " where " + ContactInfo.USER_MOBILE + " = ?"
                    + " AND " + ContactInfo.COLUMN_PHONE + " = ?";
            cursor = database.rawQuery(query, new String[]{String.valueOf(userMobile), String.valueOf(phoneNumber)});

            // Only the first matching row is read, and picUrl and userMobile are not copied into
            // the result.
            if (cursor != null && cursor.moveToNext()) {
                values = new ContentValues();
                values.put(
                        ContactInfo.COLUMN_PHONE,
                        cursor.getString(cursor.getColumnIndex(ContactInfo.COLUMN_PHONE)));

                values.put(
                        ContactInfo.COLUMN_VIDEOID,
                        cursor.getString(cursor.getColumnIndex(ContactInfo.COLUMN_VIDEOID)));

                values.put(
                        ContactInfo.COLUMN_VIDEOURL,
                        cursor.getString(cursor.getColumnIndex(ContactInfo.COLUMN_VIDEOURL)));

                values.put(
                        ContactInfo.COLUMN_NAME,
                        cursor.getString(cursor.getColumnIndex(ContactInfo.COLUMN_NAME)));

                values.put(
                        ContactInfo.COLUMN_ISBLOCKED,
                        cursor.getInt(cursor.getColumnIndex(ContactInfo.COLUMN_ISBLOCKED)));
            }
        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) close();
        }

        return values;
    }

    /**
     * Looks up vitune_contacts_table by user_code and copies the fields of the last matching row
     * into a new model. Returns null when nothing matches or an error is caught.
     */
    public VerifiedContactsModel getVerifiedContact(final String userCode) {
        VerifiedContactsModel verifiedContactsModel = null;
        Cursor localCursor = null;
        try {
            prepare();
            localCursor = database.rawQuery("select * from " + "vitune_contacts_table" + " where " +
                    "user_code" + " = ? "
                    , new String[]{userCode});
            if (localCursor != null && localCursor.getCount() > 0) {
                // When several rows share the code, moveToLast picks the last one in cursor order.
                localCursor.moveToLast();
                verifiedContactsModel = new VerifiedContactsModel();
                String phoneNumber = localCursor.getString(localCursor.getColumnIndex("number"));
                String profile_image = localCursor.getString(localCursor.getColumnIndex("profile_image"));
                // The update_flag column feeds setStatus and video_download_progress feeds
                // setVideoInProgress; the model's names differ from the column names.
                int status = localCursor.getInt(localCursor.getColumnIndex("update_flag"));
                String storyDownloadUrl = localCursor.getString(localCursor.getColumnIndex("story_download_url"));
                String storyStreamUrl = localCursor.getString(localCursor.getColumnIndex("story_stream_url"));
                String user_code = localCursor.getString(localCursor.getColumnIndex("user_code"));
                int video_downloaded = localCursor.getInt(localCursor.getColumnIndex("video_downloaded"));
                String local_download_url = localCursor.getString(localCursor.getColumnIndex("local_download_url"));
                int videoProgress = localCursor.getInt(localCursor.getColumnIndex("video_download_progress"));
                int videoDownloadTaskId = localCursor.getInt(localCursor.getColumnIndex("download_task_id"));

                verifiedContactsModel.setNumber(phoneNumber);
                verifiedContactsModel.setProfileImage(profile_image);
                verifiedContactsModel.setStatus(status);
                verifiedContactsModel.setStoryDownloadUrl(storyDownloadUrl);
                verifiedContactsModel.setStoryStreamUrl(storyStreamUrl);
                verifiedContactsModel.setUserCode(user_code);
                verifiedContactsModel.setLocal_download_url(local_download_url);
                verifiedContactsModel.setVideo_downloaded(video_downloaded);
                verifiedContactsModel.setVideoInProgress(videoProgress);
                verifiedContactsModel.setTaskId(videoDownloadTaskId);

            }


        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            AppLogger.error(TAG, "getMyplaytuneResponse: ", e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }
        return verifiedContactsModel;
    }

    /**
     * True only when a row with VideoId and userMobile exists in tableName and the local file
     * recorded for that video is still on disk. tableName and colName are concatenated into the
     * SQL, while the two values are bound.
     */
    public boolean isVideoDownloaded(String tableName, String colName, String VideoId, String userMobile) {
        prepare();
        Cursor localCursor = null;
        boolean isVideoDownloaded = false;
        String selectQuery = "Select * from " + tableName + " where " + colName + " = ? and " + "userMobile = ?";
        try {

            localCursor = database.rawQuery(selectQuery, new String[]{String.valueOf(VideoId), String.valueOf(userMobile)});
            if (localCursor.getCount() > 0) {
                isVideoDownloaded = true;
                localCursor.close();
            } else {
                isVideoDownloaded = false;
                localCursor.close();
            }

        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (database != null) close();
        }

        // a stored row only counts if its local file is still on disk
        if (isVideoDownloaded) {
            // The path comes from VideoInfo by video id alone, whichever tableName was checked
            // above; an empty or null path ends in false.
            String videoLocalPath = getVideoLocalUrlById(VideoId);
            if (!TextUtils.isEmpty(videoLocalPath)) {
                try {
                    // File.exists only checks the path on disk, so a row whose file is gone makes
                    // the method return false even though the row remains.
                    File videoFile = new File(videoLocalPath);
                    if (videoFile.exists()) {
                        return true;
                    } else
                        return false;

                } catch (Exception e) {

                }
            }
        }
        return false;
    }

    /**
     * Returns true if at least one row of tableName has colName equal to strValue; insertContact
     * uses this to choose between insert and update. If the query throws, the catch logs it and
     * control falls through to the final return true.
     */
    public boolean rowExists(String tableName, String colName, String strValue) {
        prepare();
        Cursor cursor = null;
        String[] args = {strValue};

        try {
            cursor = database.rawQuery("SELECT * FROM " + tableName + " WHERE " + colName + " = ?", args);
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
            return false;
        } catch (Exception e) {
            AppLogger.logException(TAG, e);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * Returns the local download path stored for the contact whose eight-character matcher matches
     * MobileNo, taken from the last matching row. Returns "" when no row is found or the stored
     * value is empty.
     */
    public String getLocalDownloadUrl(String MobileNo) {
        Cursor cursor = null;
        String local_download_url = "";
        // Uses the same last-eight-characters rule as insertContact, so 919876543210 gives
        // 76543210.
        String phoneMatcher = toMatcherNumber(MobileNo);

        try {

            cursor = database.rawQuery("select * from " + "vitune_contacts_table" + " where " +
                    "matcher_number" + " = ? "
                    , new String[]{phoneMatcher});

            // An empty cursor skips the read, so the default "" is returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                String storedUrl = cursor.getString(cursor.getColumnIndex("local_download_url"));
                if (!TextUtils.isEmpty(storedUrl)) {
                    local_download_url = storedUrl;
                }
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }

        try {
            getVerifiedContact(phoneMatcher);

        } catch (SQLException e) {
            AppLogger.logException(TAG, e);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        } finally {
            // The cursor opened in the first try is closed only in this second try's finally,
            // after getVerifiedContact has run.
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) close();
        }
        return local_download_url;
    }


    /**
     * Keeps the last eight characters of the stripped number, or all of it when shorter:
     * 9876543210 gives 76543210 and 12345 stays 12345. If stripping yields null, length() throws,
     * the catch logs it and null is returned.
     */
    public String toMatcherNumber(String toMatcherNumber) {
        String phoneMatcher = AppUtils.stripPhoneFormatting(toMatcherNumber);
        try {
            int length = phoneMatcher.length();
            if (length >= 8) {
                phoneMatcher = phoneMatcher.substring(length - 8);
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        return phoneMatcher;
    }

}
