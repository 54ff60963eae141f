/*
 * Describes one row of the ContactDetail table, which ties a contact's phone numbers, picture URL
 * and blocked state to a video id and URL for a given user mobile. The static strings name the
 * columns, and the instance fields carry one row's values. The class offers a full constructor and
 * an empty one, plus getters and setters for every field.
 */
package in.weldalix.vitunes.model.dbmodel;

public class ContactInfo {

    /**
     * These column names are static but not final, so an assignment anywhere changes them for
     * every caller of this class.
     */
    public static String TABLE_NAME = "ContactDetail";
    public static String COLUMN_ID = "_id";
    public static String COLUMN_NAME = "Name";
    public static String COLUMN_PHONE = "Phone";
    public static String COLUMN_PICURL = "PicUrl";
    public static String COLUMN_ISBLOCKED = "isBlocked";
    public static String COLUMN_PHONE_MATCHER = "PhoneMatcher";
    public static String COLUMN_VIDEOID = "VideoId";
    public static String COLUMN_VIDEOURL = "VideoUrl";
    public static String USER_MOBILE = "userMobile";

    /**
     * Every string starts as "" except videoId, which starts as null when the empty constructor is
     * used.
     */
    public String name="";
    public String phone="";
    public String phoneMatcher = "";
    public String picUrl ="";
    public String videoId;
    public String videoUrl="";
    public String userMobile = "";
    /**
     * Stored as an int and mapped to the isBlocked column, and 0 until it is set.
     */
    public int isBlocked;

    /**
     * Sets every field except phoneMatcher, which therefore keeps its "" default and must be set
     * separately.
     */
    public ContactInfo(String name, String phone, String picUrl, String videoId, String videoUrl, int isBlocked,String userMobile) {
        this.name = name;
        this.phone = phone;
        this.picUrl = picUrl;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.isBlocked = isBlocked;
        this.userMobile = userMobile;
    }

    public int getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(int isBlocked) {
        this.isBlocked = isBlocked;
    }

    /**
     * Leaves all fields at their defaults, so fields are filled afterwards through the setters.
     */
    public ContactInfo(){}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneMatcher() {
        return phoneMatcher;
    }

    public void setPhoneMatcher(String phoneMatcher) {
        this.phoneMatcher = phoneMatcher;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
