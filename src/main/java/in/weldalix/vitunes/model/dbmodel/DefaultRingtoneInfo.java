/*
 * Stores the name, path and id of the default ringtone. The constants name the table's columns,
 * and one of them, a user-mobile column, has no matching field in this class. Each field starts as
 * "", so the getters return an empty string rather than null until a setter runs.
 */
package in.weldalix.vitunes.model.dbmodel;

public class DefaultRingtoneInfo {

    public static final String TABLE_NAME = "defaultRingToneInfo";
    public static final String DEFAULT_RINGTONE_NAME = "defaultRingtoneName";
    public static final String DEFAULT_RINGTONE_PATH = "defaultRingtonePath";
    public static final String DEFAULT_RINGTONE_ID = "defaultRingtoneId";
    public static final String USER_MOBILE = "userMobile";

    /**
     * These fields are package-private, so classes in this package can read or write them directly
     * without the accessors.
     */
    String defaultRingtoneName="";
    String defaultRingtonePath="";
    String defaultRingtoneId="";

    public String getDefaultRingtoneName() {
        return defaultRingtoneName;
    }

    public void setDefaultRingtoneName(String defaultRingtoneName) {
        this.defaultRingtoneName = defaultRingtoneName;
    }

    public String getDefaultRingtonePath() {
        return defaultRingtonePath;
    }

    public void setDefaultRingtonePath(String defaultRingtonePath) {
        this.defaultRingtonePath = defaultRingtonePath;
    }

    public String getDefaultRingtoneId() {
        return defaultRingtoneId;
    }

    public void setDefaultRingtoneId(String defaultRingtoneId) {
        this.defaultRingtoneId = defaultRingtoneId;
    }

}
