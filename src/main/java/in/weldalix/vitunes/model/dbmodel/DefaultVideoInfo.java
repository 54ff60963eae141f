/*
 * Describes a user's default video: its id, local URL, thumbnail image and title, each keyed by a
 * user mobile number. The constants name the defaultVideoInfo table's columns. The class
 * implements Serializable, so instances can be passed whole through Java serialization, for
 * example in a Bundle extra.
 */
package in.weldalix.vitunes.model.dbmodel;

import java.io.Serializable;

public class DefaultVideoInfo implements Serializable {
    public static final String TABLE_NAME = "defaultVideoInfo";
    public static final String COLUMN_LOCAL_URL = "LocalUrl";
    public static final String COLUMN_ID = "videoId";
    public static final String USER_MOBILE = "userMobile";
    public static final String VIDEO_THUMB_IMAGE = "videoThumbImage";
    public static final String VIDEO_TITLE = "videoTitle";

    /**
     * All fields are public and start as "", so they can be set directly as well as through the
     * setters, and they are never null unless assigned.
     */
    public String videoId = "";
    public String localUrl = "";
    public String userMobile = "";
    public String videoThumbImage = "";
    public String videoTitle = "";

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoThumbImage() {
        return videoThumbImage;
    }

    public void setVideoThumbImage(String videoThumbImage) {
        this.videoThumbImage = videoThumbImage;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
