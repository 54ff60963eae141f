/*
 * Serializable bean for a video row in the VOBDVideoInfo table, with a column constant for each
 * field and plain getters and setters over public fields.
 */
package in.weldalix.vitunes.model.dbmodel;

import java.io.Serializable;

public class VOBDVideoInfo implements Serializable {
    /**
     * The column names repeat those of VideoInfo, with PORTLET_ID added and no user, UGC or
     * public/private columns.
     */
    public static final String TABLE_NAME = "VOBDVideoInfo";
    public static final String COLUMN_ID = "videoId";
    public static final String COLUMN_LOCAL_URL = "LocalUrl";
    public static final String VIDEO_TITLE = "videoTitle";
    public static final String VIDEO_THUMB_IMAGE = "videoThumbImage";
    public static final String YOUTUBE_URL = "youtubeUrl";
    public static final String VIDEO_CATEGORY_NAME = "videoCategoryName";
    public static final String PORTLET_ID = "portletId";

    /**
     * The fields are public and start as empty strings, so callers can bypass the setters and see
     * null only if null is assigned.
     */
    public String videoId = "";
    public String localUrl = "";
    public String videoTitle = "";
    public String videoThumbImage = "";
    public String youtubeUrl = "";
    public String videoCategoryName = "";
    /**
     * The portlet id is a String here, while MergeVideoInfo keeps portlet_id as an int, so moving
     * a value between the two needs a conversion.
     */
    public String portletId = "";

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getVideoCategoryName() {
        return videoCategoryName;
    }

    public void setVideoCategoryName(String videoCategoryName) {
        this.videoCategoryName = videoCategoryName;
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

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getPortletId() {
        return portletId;
    }

    public void setPortletId(String portletId) {
        this.portletId = portletId;
    }
}
