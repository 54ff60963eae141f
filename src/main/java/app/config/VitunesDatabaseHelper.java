/*
 * Builds and migrates the app's local SQLite database through SQLiteOpenHelper. Most table
 * definitions are instance string fields, with a few kept local to onCreate, and onCreate runs all
 * of them on a fresh install. onUpgrade runs on installs whose stored version is below DB_VERSION.
 * From version 16 or lower it empties the response tables, recreates any of its tables that are
 * missing, and rebuilds the two contact tables. On every upgrade it then adds any absent
 * table_channelsong column, using hasColumn to avoid duplicate-column errors. clearTable and
 * hasColumn log or swallow their own failures, so one bad step does not stop later ones.
 */
package app.config;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.common.AppLogger;

public class VitunesDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file: a new file gets onCreate
	 * and a lower stored version gets onUpgrade. onUpgrade's reset branch covers stored versions
	 * of 16 or lower. With 17 here, any older install, for example one at 16, runs both upgrade
	 * branches.
	 */
	private static final int DB_VERSION = 17;
	private static final String DB_NAME = "vi-playDB.sqlite";
	private final Context appContext;

	/**
	 * The AppConfig, Store, Banner and VOBD response tables each hold one text column with no key.
	 * The upgrade path empties them rather than dropping them.
	 */
	String createAppConfigTable = "CREATE TABLE IF NOT EXISTS AppConfigInfo("
			+ "appconfig_response" + " TEXT" + " )";

	String createStoreResponseTable = "CREATE TABLE IF NOT EXISTS StoreResponseInfo("
			+ "store_response" + " TEXT" + " )";

	/**
	 * Unlike the other response tables, this one pairs each page response with a store_key, though
	 * neither column is unique.
	 */
	String createStorePageResponseTable = "CREATE TABLE IF NOT EXISTS StorePageResponseInfo("
			+ "store_key"  + " TEXT, "
			+"store_page_response" + " TEXT" + " )";

	/**
	 * Here video_id is the primary key. Older files get the same columns from the ALTER statements
	 * below, which add video_id as a plain TEXT column without the key.
	 */
	String createChannelSongTable = "CREATE TABLE IF NOT EXISTS "
			+ "table_channelsong" + "(" +
			"video_id" + " TEXT PRIMARY KEY, " +
			"usermobile" + " TEXT , " +
			"youtubeUrl" + " TEXT , " +
			"file_name" + " TEXT , " +
			"channel_song_path" + " TEXT , " +
			"channel_song_play_time" + " TEXT , " +
			"portlet_title" + " TEXT , " +
			"channel_response" + " BLOB" +
			" )";

	/**
	 * Each statement adds one column to table_channelsong. onUpgrade runs one only after hasColumn
	 * reports the column absent, because SQLite rejects adding a column that already exists.
	 */
	String addYoutubeUrlColumn = "ALTER TABLE " + "table_channelsong" +
			" ADD COLUMN " + "youtubeUrl" + " TEXT " ;
	String addFileNameColumn = "ALTER TABLE " + "table_channelsong" +
			" ADD COLUMN " + "file_name" +  " TEXT " ;
	String addChannelSongPlayTimeColumn = "ALTER TABLE " + "table_channelsong" +
			" ADD COLUMN " + "channel_song_play_time" +  " TEXT " ;
	String addChannelSongPathColumn = "ALTER TABLE " + "table_channelsong" +
			" ADD COLUMN " + "channel_song_path" +  " TEXT " ;
	String addVideoIdColumn = "ALTER TABLE " + "table_channelsong" + " ADD COLUMN " +
			"video_id" +  " TEXT " ;
	String addPortletTitleColumn = "ALTER TABLE " + "table_channelsong" + " ADD COLUMN " +
			"portlet_title" +  " TEXT " ;

	String createBannerResponseTable = "CREATE TABLE IF NOT EXISTS BannerResponseInfo("
			+ "banner_response" + " TEXT" + " )";

	String createVobdResponseTable = "CREATE TABLE IF NOT EXISTS VOBDResponseInfo("
			+ "VOBD_response" + " TEXT" + " )";

	/**
	 * Contact details are keyed by user_mobile, and the integer columns hold flags. onUpgrade
	 * drops and recreates this table, so its rows do not survive an upgrade from 16 or below.
	 */
	String createContactDetailTable = "CREATE TABLE IF NOT EXISTS "+
			"Table_ContactDetail" + "(" +
			"user_name" + " TEXT , " +
			"user_image_path" + " TEXT , " +
			"user_image_path_server" + " TEXT , " +
			"user_number_normalised" + " TEXT , " +
			"matcher_number" + " TEXT , " +
			"is_verified" + " INTEGER , " +
			"update_flag_server" + " INTEGER , " +
			"update_flag" + " INTEGER , " +
			"contact_found_local" + " INTEGER , " +
			"user_mobile" + " TEXT PRIMARY KEY" +
			" )";


	/**
	 * Same layout as the contact detail table without matcher_number and contact_found_local, and
	 * also keyed by user_mobile.
	 */
	String createStoryForContactsTable = "CREATE TABLE IF NOT EXISTS "+
			"Table_StoryForContacts" + "(" +
			"user_name" + " TEXT , " +
			"user_image_path" + " TEXT , " +
			"user_image_path_server" + " TEXT , " +
			"user_number_normalised" + " TEXT , " +
			"is_verified" + " INTEGER , " +
			"update_flag_server" + " INTEGER , " +
			"update_flag" + " INTEGER , " +
			"user_mobile" + " TEXT PRIMARY KEY" +
			" )";


	/**
	 * Rows of API name, value and flag with no key, so the database does not reject repeated
	 * names.
	 */
	String createLmdDetailsTable = "CREATE TABLE IF NOT EXISTS table_lmd_details("
			+ "api_name TEXT , "
			+ "api_value INTEGER , "
			+ "api_flag INTEGER "
			+ " )";

	/**
	 * There is no primary key, so the database accepts duplicate numbers. This table is also
	 * dropped and rebuilt on upgrades from 16 or below.
	 */
	String createVituneContactsTable = "CREATE TABLE IF NOT EXISTS vitune_contacts_table("
			+ "number TEXT , "
			+ "profile_image TEXT , "
			+ "story_download_url TEXT , "
			+ "story_stream_url TEXT , "
			+ "local_download_url TEXT , "
			+ "matcher_number TEXT , "
			+ "user_code TEXT , "
			+ "update_flag INTEGER ,"
			+ "video_download_progress INTEGER ,"
			+ "download_task_id INTEGER ,"
			+ "video_downloaded INTEGER"
			+ " )";


	public VitunesDatabaseHelper(Context context) {
		// A null cursor factory means default cursors. The database is opened lazily, so onCreate
		// or onUpgrade runs on the first getReadableDatabase or getWritableDatabase call, not
		// here.
		super(context, DB_NAME , null, DB_VERSION);
		appContext=context;
	}

	private void clearTable(SQLiteDatabase db, String tableName) {
		try {
			// A null where clause matches every row, so all rows are deleted but the table stays.
			// An SQLException is logged, not rethrown, so the caller carries on.
			db.delete(tableName, null, null);
		} catch (SQLException e) {
			AppLogger.logException("DBHelper", e);
		}
	}

	private boolean hasColumn(SQLiteDatabase db,String tableName, String columnToCheck) {
		boolean columnFlag = false;
		try {
			Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);

			// Read column name from each row of the table
			cursor.moveToFirst();
			do {
				if (cursor.getString(1).equals(columnToCheck)) {
					columnFlag = true;
				}
			} while (cursor.moveToNext());

		}catch (Throwable t){}
		return columnFlag;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Every statement uses IF NOT EXISTS, so a table that already exists is left untouched.
		// None declares a foreign key, so the order of creation does not matter.
		db.execSQL(createAppConfigTable);
		db.execSQL(createStoreResponseTable);
		db.execSQL(createStorePageResponseTable);
		db.execSQL(createBannerResponseTable);
		db.execSQL(createVobdResponseTable);
		db.execSQL(createChannelSongTable);

		String createPaidPlaytunesTable = "CREATE TABLE IF NOT EXISTS PaidPlaytuneResponseInfo("
				+ "usermobile" + " TEXT PRIMARY KEY, "
				+ "piadplaytune_response" + " TEXT" + " )";
		db.execSQL(createPaidPlaytunesTable);

		// The contacts table definition comes from the shared schema interface.
		db.execSQL(ContactsTableSchema.createContactsTableSql);

		// VideoInfo rows are keyed by videoId. LocalUrl is NOT NULL, so an insert without a local
		// path fails, and both status columns default to 0.
		String createBlockListTable = "CREATE TABLE IF NOT EXISTS VideoInfo("
				+ "videoId" + " TEXT PRIMARY KEY, "
				+ "userMobile" + " TEXT, "
				+ "videoTitle" + " TEXT, "
				+ "videoThumbImage" + " TEXT, "
				+ "youtubeUrl"+" TEXT,  "
				+ "videoCategoryName" + " TEXT,  "
				+ "LocalUrl" + " TEXT NOT NULL, "
				+ "videoUGCStatus" + " INTEGER DEFAULT 0, "
				+ "videoPublicPrivateStatus" + " INTEGER DEFAULT 0"+ " )";

		db.execSQL(createBlockListTable);

		// VOBDVideoInfo has no userMobile column but adds portletId.
		String createvobdBlockListTable = "CREATE TABLE IF NOT EXISTS VOBDVideoInfo("
				+ "videoId" + " TEXT PRIMARY KEY, "
				+ "videoTitle" + " TEXT, "
				+ "videoThumbImage" + " TEXT, "
				+ "youtubeUrl"+" TEXT,  "
				+ "videoCategoryName" + " TEXT,  "
				+ "LocalUrl" + " TEXT NOT NULL, "
				+ "portletId" + " TEXT "+ " )";

		db.execSQL(createvobdBlockListTable);

		String createdefaultVideoInfoTable = "CREATE TABLE IF NOT EXISTS defaultVideoInfo("
				+ "videoId" + " TEXT PRIMARY KEY, "
				+ "userMobile" + " TEXT, "
				+ "videoTitle" + " TEXT, "
				+ "videoThumbImage" + " TEXT, "
				+ "LocalUrl" + " TEXT NOT NULL "+ " )";


		db.execSQL(createdefaultVideoInfoTable);

		// Pending uploads are keyed by file path, so the same file cannot be queued twice, and the
		// upload flag starts at 0.
		String createVideoForUploadTable = "CREATE TABLE IF NOT EXISTS remainingVideouploadInfo("
				+ "video_path" + " TEXT PRIMARY KEY, "
				+ "video_caption" + " TEXT, "
				+ "video_tags" + " TEXT, "
				+ "video_topic_id"+" TEXT, "
				+ "video_upload_flag"+" INTEGER DEFAULT 0, "
				+ "video_category"+" TEXT"+" )";

		db.execSQL(createVideoForUploadTable);


		// One default ringtone row per userMobile.
		String createDefaultRingToneInfoTable = "CREATE TABLE IF NOT EXISTS defaultRingToneInfo("
				+ "userMobile" + " TEXT PRIMARY KEY, "
				+ "defaultRingtoneName" + " TEXT, "
				+ "defaultRingtonePath" + " TEXT, "
				+ "defaultRingtoneId" + " TEXT"+ " )";

		db.execSQL(createDefaultRingToneInfoTable);

		db.execSQL(createContactDetailTable);

		db.execSQL(createLmdDetailsTable);

		db.execSQL(createVituneContactsTable);

		// Same as remainingVideouploadInfo plus a stream URL and an upload time, also keyed by
		// path.
		String createStoryForUploadTable = "CREATE TABLE IF NOT EXISTS remainingStoryInfo("
				+ "video_path" + " TEXT PRIMARY KEY, "
				+ "video_stream_url" + " TEXT, "
				+ "video_caption" + " TEXT, "
				+ "video_tags" + " TEXT, "
				+ "video_topic_id"+" TEXT, "
				+ "video_upload_time"+" TEXT, "
				+ "video_upload_flag"+" INTEGER DEFAULT 0, "
				+ "video_category"+" TEXT"+" )";

		db.execSQL(createStoryForUploadTable);

		db.execSQL(createStoryForContactsTable);



	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Full reset for stored versions 16 and lower. For example, an upgrade from 14 to 17
			// enters here, while an upgrade from 17 to a higher version would skip to the column
			// checks.
			if (oldVersion <= 16 && oldVersion < newVersion) {

				// These calls empty the cached responses but keep the tables. Each one logs its own
				// failure, so a missing table does not skip the steps below.
				clearTable(db, "AppConfigInfo");
				clearTable(db, "PaidPlaytuneResponseInfo");
				clearTable(db, "StoreResponseInfo");
				clearTable(db, "StorePageResponseInfo");
				clearTable(db, "BannerResponseInfo");
				clearTable(db, "VOBDResponseInfo");


				// Each create has its own try so one failure does not stop the rest. IF NOT EXISTS
				// makes these no-ops for tables that survived and builds any that were missing.
				// This text repeats onCreate's, so a schema change must be made in both places.
				try {
					String createvobdBlockListTable = "CREATE TABLE IF NOT EXISTS VOBDResponseInfo("
							+ "VOBD_response" + " TEXT" + " )";

					db.execSQL(createvobdBlockListTable);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					String createBannerResponseInfo = "CREATE TABLE IF NOT EXISTS BannerResponseInfo("
							+ "banner_response" + " TEXT" + " )";

					db.execSQL(createBannerResponseInfo);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					String createStorePageResponseInfo = "CREATE TABLE IF NOT EXISTS StorePageResponseInfo("
							+ "store_key"  + " TEXT, "
							+"store_page_response" + " TEXT" + " )";

					db.execSQL(createStorePageResponseInfo);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					String createAppConfigInfo = "CREATE TABLE IF NOT EXISTS AppConfigInfo("
							+ "appconfig_response" + " TEXT" + " )";

					db.execSQL(createAppConfigInfo);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					String createpaidPlayTuneResponseInfo = "CREATE TABLE IF NOT EXISTS PaidPlaytuneResponseInfo("
							+ "usermobile" + " TEXT PRIMARY KEY, "
							+ "piadplaytune_response" + " TEXT" + " )";
					db.execSQL(createpaidPlayTuneResponseInfo);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					String createStoreResponseInfo = "CREATE TABLE IF NOT EXISTS StoreResponseInfo("
							+ "store_response" + " TEXT" + " )";

					db.execSQL(createStoreResponseInfo);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					String createVideoForUploadTable = "CREATE TABLE IF NOT EXISTS remainingVideouploadInfo("
							+ "video_path" + " TEXT PRIMARY KEY, "
							+ "video_caption" + " TEXT, "
							+ "video_tags" + " TEXT, "
							+ "video_topic_id" + " TEXT, "
							+ "video_upload_flag" + " INTEGER DEFAULT 0, "
							+ "video_category" + " TEXT" + " )";

					db.execSQL(createVideoForUploadTable);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {

					String createDefaultVideoInfoTable = "CREATE TABLE IF NOT EXISTS defaultVideoInfo("
							+ "videoId" + " TEXT PRIMARY KEY, "
							+ "userMobile" + " TEXT, "
							+ "videoTitle" + " TEXT, "
							+ "videoThumbImage" + " TEXT, "
							+ "LocalUrl" + " TEXT NOT NULL " + " )";


					db.execSQL(createDefaultVideoInfoTable);

				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					String createVobdVideoInfoTable = "CREATE TABLE IF NOT EXISTS VOBDVideoInfo("
							+ "videoId" + " TEXT PRIMARY KEY, "
							+ "videoTitle" + " TEXT, "
							+ "videoThumbImage" + " TEXT, "
							+ "youtubeUrl" + " TEXT,  "
							+ "videoCategoryName" + " TEXT,  "
							+ "LocalUrl" + " TEXT NOT NULL, "
							+ "portletId" + " TEXT " + " )";

					db.execSQL(createVobdVideoInfoTable);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					db.execSQL(createLmdDetailsTable);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					// Dropping first is what makes the later CREATE IF NOT EXISTS build the
					// current layout. Without the drop, an older table would stay with its old
					// columns. Rows in both contact tables are lost here.
					String deleteVideoSyncTable = "DROP TABLE IF EXISTS 'Table_ContactDetail'";
					db.execSQL(deleteVideoSyncTable);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					String deleteVideoSyncTable2 = "DROP TABLE IF EXISTS 'vitune_contacts_table'";
					db.execSQL(deleteVideoSyncTable2);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					// Rebuilds both dropped tables from the same field definitions that onCreate
					// uses.
					db.execSQL(createVituneContactsTable);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					db.execSQL(createContactDetailTable);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					String createStoryForUploadTable = "CREATE TABLE IF NOT EXISTS remainingStoryInfo("
							+ "video_path" + " TEXT PRIMARY KEY, "
							+ "video_stream_url" + " TEXT, "
							+ "video_caption" + " TEXT, "
							+ "video_tags" + " TEXT, "
							+ "video_topic_id" + " TEXT, "
							+ "video_upload_time" + " TEXT, "
							+ "video_upload_flag" + " INTEGER DEFAULT 0, "
							+ "video_category" + " TEXT" + " )";

					db.execSQL(createStoryForUploadTable);
				} catch (SQLException e) {
					e.printStackTrace();
				}


				try {
					db.execSQL(createStoryForContactsTable);
				} catch (SQLException e) {
					e.printStackTrace();
				}

			}

			// Runs on every upgrade, including after the reset above. Each column check has its
			// own try, so a failure on one column is logged and the remaining checks still run.
			if(oldVersion<newVersion)
			{
				AppLogger.log("DBHelper", "DB UPGRADE Found ");

			try {
				// Nothing on this path creates table_channelsong, so if it is missing the ALTER
				// throws and the exception is logged.
				if (!hasColumn(db, "table_channelsong", "youtubeUrl")) {

					db.execSQL(addYoutubeUrlColumn);
				}
				else
				{
					AppLogger.log("DBHelper","Column already there YOUTUBE_URL");
				}
			} catch (SQLException e) {
				AppLogger.logException("DBHelper", e);
			}

				try {
					if (!hasColumn(db, "table_channelsong", "file_name")) {

						db.execSQL(addFileNameColumn);
					}
					else
					{
						AppLogger.log("DBHelper","Column already there FILE_NAME");
					}
				} catch (SQLException e) {
					AppLogger.logException("DBHelper", e);
				}

				try {
					if (!hasColumn(db, "table_channelsong", "channel_song_play_time")) {

						db.execSQL(addChannelSongPlayTimeColumn);
					}
					else
					{
						AppLogger.log("DBHelper","Column already there CHANNEL_SONG_PLAY_TIME");
					}
				} catch (SQLException e) {
					AppLogger.logException("DBHelper", e);
				}

				try {
					if (!hasColumn(db, "table_channelsong", "channel_song_path")) {

						db.execSQL(addChannelSongPathColumn);
					}
					else
					{
						AppLogger.log("DBHelper","Column already there CHANNEL_SONG_PATH");
					}
				} catch (SQLException e) {
					AppLogger.logException("DBHelper", e);
				}

				try {
					if (!hasColumn(db, "table_channelsong", "video_id")) {

						db.execSQL(addVideoIdColumn);
					}
					else
					{
						AppLogger.log("DBHelper","Column already there VIDEO_ID");
					}
				} catch (SQLException e) {
					AppLogger.logException("DBHelper", e);
				}

				try {
					if (!hasColumn(db, "table_channelsong", "portlet_title")) {

						db.execSQL(addPortletTitleColumn);
					}
					else
					{
						AppLogger.log("DBHelper","Column already there PORTLET_TITLE");
					}
				} catch (SQLException e) {
					AppLogger.logException("DBHelper", e);
				}
			}
		}
		catch (SQLException e) {
		// An SQLException that escapes the steps above is logged here, not propagated, so
		// onUpgrade returns normally and the helper records the new version.
		AppLogger.logException("DBHelper", e);
		}


	}
}
