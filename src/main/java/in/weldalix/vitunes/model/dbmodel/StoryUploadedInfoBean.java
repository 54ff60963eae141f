/*
 * Serializable bean for a story video upload record. It holds the file path, category, caption,
 * tags, topic id, an int upload flag, the upload time and a stream URL, with constants naming the
 * remainingStoryInfo table and each column.
 */
package in.weldalix.vitunes.model.dbmodel;

import java.io.Serializable;

public class StoryUploadedInfoBean implements Serializable {
    /**
     * Columns map to fields by meaning, not by the same names: VIDEO_CATEGORY goes with
     * categoryName, VIDDEO_CAPTION with videoCaption and VIDEO_STREAM_URL with videoStreamUrl.
     */
    public static final String TABLE_NAME = "remainingStoryInfo";
    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_UPLOAD_FLAG = "video_upload_flag";
    public static final String VIDEO_CATEGORY = "video_category";
    public static final String VIDDEO_CAPTION = "video_caption";
    public static final String VIDEO_TAGS = "video_tags";
    public static final String VIDEO_TOPIC_ID = "video_topic_id";
    public static final String VIDEO_UPLOAD_TIME = "video_upload_time";
    public static final String VIDEO_STREAM_URL = "video_stream_url";

    /**
     * The fields have no initializer, so the strings are null and the flag is 0 until set, unlike
     * the empty-string defaults in VideoInfo.
     */
    private String videoPath;
    private String categoryName;
    private String videoCaption;
    private String videoTags;
    private String videoTopicID;
    private int videoUploadFlag;
    /**
     * The upload time is kept as a String, and no format is parsed or checked here.
     */
    private String videoUploadTime;
    private String videoStreamUrl;

    public String getCategoryName() {
        return categoryName;
    }

    public String getVideoCaption() {
        return videoCaption;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoStreamUrl() {
        return videoStreamUrl;
    }

    public String getVideoTags() {
        return videoTags;
    }

    public String getVideoTopicID() {
        return videoTopicID;
    }

    /**
     * Returns the int flag, the same value as getVideoUploadFlag, since both read the one field.
     */
    public int isVideoUploadFlag() {
        return videoUploadFlag;
    }

    public String getVideoUploadTime() {
        return videoUploadTime;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setVideoCaption(String videoCaption) {
        this.videoCaption = videoCaption;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoStreamUrl(String videoStreamUrl) {
        this.videoStreamUrl = videoStreamUrl;
    }

    public void setVideoTags(String videoTags) {
        this.videoTags = videoTags;
    }

    public void setVideoTopicID(String videoTopicID) {
        this.videoTopicID = videoTopicID;
    }

    public void setVideoUploadFlag(int videoUploadFlag) {
        this.videoUploadFlag = videoUploadFlag;
    }

    public void setVideoUploadTime(String videoUploadTime) {
        this.videoUploadTime = videoUploadTime;
    }

    public int getVideoUploadFlag() {
        return videoUploadFlag;
    }
}
