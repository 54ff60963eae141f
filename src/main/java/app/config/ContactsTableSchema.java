/*
 * Holds the SQL that creates the contacts table, built from ContactInfo's table and column names.
 * The database helper runs it when it creates the database.
 */
package app.config;

import in.weldalix.vitunes.model.dbmodel.ContactInfo;

public interface ContactsTableSchema {

	/**
	 * Each phone number has one row, and the blocked flag defaults to 0.
	 */
	String createContactsTableSql = "CREATE TABLE IF NOT EXISTS "
			+ ContactInfo.TABLE_NAME + "("
			+ ContactInfo.COLUMN_PHONE + " TEXT PRIMARY KEY, "
			+ ContactInfo.COLUMN_PHONE_MATCHER + " TEXT NOT NULL, "
			+ ContactInfo.COLUMN_NAME + " TEXT NOT NULL, "
			+ ContactInfo.COLUMN_VIDEOID + " TEXT NOT NULL, "
			+ ContactInfo.COLUMN_PICURL + " TEXT NOT NULL, "
			+ ContactInfo.COLUMN_VIDEOURL + " TEXT NOT NULL,  "
			+ ContactInfo.USER_MOBILE + " TEXT NOT NULL,  "
			+ ContactInfo.COLUMN_ISBLOCKED + " INTEGER DEFAULT 0);";

}
