/*
 * Serializable bean for a video upload record in the remainingVideouploadInfo table. It holds the
 * path, category, caption, tags, topic id and an int upload flag.
 */
package in.weldalix.vitunes.model.dbmodel;

import java.io.Serializable;

public class UploadedVideoInfo implements Serializable {
    /**
     * Uses the same column names as StoryUploadedInfoBean, without the upload time and stream URL
     * columns.
     */
    public static final String TABLE_NAME = "remainingVideouploadInfo";
    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_UPLOAD_FLAG = "video_upload_flag";
    public static final String VIDEO_CATEGORY = "video_category";
    public static final String VIDDEO_CAPTION = "video_caption";
    public static final String VIDEO_TAGS = "video_tags";
    public static final String VIDEO_TOPIC_ID = "video_topic_id";

    /**
     * These fields are package-private and have no initializer. The strings start as null and the
     * flag as 0, and code in this package can change them without the setters.
     */
    String videoPath;
    String categoryName;
    String videoCaption;
    String videoTags;
    String videoTopicID;
    int videoUploadFlag;

    public String getCategoryName() {
        return categoryName;
    }

    public String getVideoCaption() {
        return videoCaption;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoTags() {
        return videoTags;
    }

    public String getVideoTopicID() {
        return videoTopicID;
    }

    /**
     * Returns the int flag unchanged. Unlike StoryUploadedInfoBean, this class has no
     * getVideoUploadFlag getter.
     */
    public int isVideoUploadFlag() {
        return videoUploadFlag;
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

    public void setVideoTags(String videoTags) {
        this.videoTags = videoTags;
    }

    public void setVideoTopicID(String videoTopicID) {
        this.videoTopicID = videoTopicID;
    }

    public void setVideoUploadFlag(int videoUploadFlag) {
        this.videoUploadFlag = videoUploadFlag;
    }
}
