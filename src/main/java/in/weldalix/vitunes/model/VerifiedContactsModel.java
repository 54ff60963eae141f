/*
 * Pairs a Serializable holder of one contact's number, profile image, story URLs and download
 * state with public string constants that name a table and its columns. The constants are plain
 * names for building queries elsewhere; nothing in this class reads or writes a database, and the
 * fields hold values exactly as set.
 */
package in.weldalix.vitunes.model;

import java.io.Serializable;

public class VerifiedContactsModel implements Serializable {
    public static final String NUMBER = "number";
    public static final String TABLE_NAME = "vitune_contacts_table";
    public static final String MATCHER_NUMBER = "matcher_number";
    /**
     * STATUS holds the column text update_flag, so code using the constant and code using the
     * literal column name refer to the same column.
     */
    public static final String STATUS = "update_flag";
    public static final String USER_CODE = "user_code";
    public static final String PROFILE_IMAGE = "profile_image";
    public static final String STORY_STREAM_URL = "story_stream_url";
    public static final String STORY_DOWNLOAD_URL = "story_download_url";
    public static final String LOCAL_DOWNLOAD_URL = "local_download_url";
    public static final String VIDEO_DOWNLOADED = "video_downloaded";
    public static final String VIDEO_DOWNLOAD_PROGESS = "video_download_progress";
    public static final String DOWNLOAD_TASK_ID = "download_task_id";
    /**
     * Nothing here links these fields to the column constants above; any mapping between them
     * lives outside this class.
     */
    private String matcherNumber;
    private String number;
    private String profileImage;
    /**
     * Held as an int, so callers compare it with numbers; no allowed range is enforced here.
     */
    private int status;
    private String storyStreamUrl;
    private String storyDownloadUrl;
    private String local_download_url;
    /**
     * Progress and downloaded state are separate ints with no rule here tying them together, so
     * the caller must update both.
     */
    private int videoInProgress;
    private int video_downloaded;
    private String userCode;
    /**
     * Defaults to 0 until set, so an unset task id cannot be told apart from a real id of 0.
     */
    private int taskId;

    public String getLocal_download_url() {
        return local_download_url;
    }

    public String getMatcherNumber() {
        return matcherNumber;
    }

    public String getNumber() {
        return number;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public int getStatus() {
        return status;
    }

    public String getStoryDownloadUrl() {
        return storyDownloadUrl;
    }

    public String getStoryStreamUrl() {
        return storyStreamUrl;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getUserCode() {
        return userCode;
    }

    public int getVideoInProgress() {
        return videoInProgress;
    }

    public int getVideo_downloaded() {
        return video_downloaded;
    }

    public void setLocal_download_url(String local_download_url) {
        this.local_download_url = local_download_url;
    }

    public void setMatcherNumber(String matcherNumber) {
        this.matcherNumber = matcherNumber;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoryDownloadUrl(String storyDownloadUrl) {
        this.storyDownloadUrl = storyDownloadUrl;
    }

    public void setStoryStreamUrl(String storyStreamUrl) {
        this.storyStreamUrl = storyStreamUrl;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setVideoInProgress(int videoInProgress) {
        this.videoInProgress = videoInProgress;
    }

    public void setVideo_downloaded(int video_downloaded) {
        this.video_downloaded = video_downloaded;
    }
}
