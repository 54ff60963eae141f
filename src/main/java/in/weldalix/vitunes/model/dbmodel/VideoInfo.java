/*
 * Holds a video record for the VideoInfo table that can pass between Android components as a
 * Parcelable. The column constants and public fields match one to one, with getters and setters
 * over them. writeToParcel writes the nine fields in a fixed order. CREATOR rebuilds an instance
 * through the Parcel constructor, which reads them back in that same order. The no-argument
 * constructor keeps the field defaults, for building records by hand.
 */
package in.weldalix.vitunes.model.dbmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {
    public static final String TABLE_NAME = "VideoInfo";
    public static final String COLUMN_ID = "videoId";
    public static final String COLUMN_LOCAL_URL = "LocalUrl";
    public static final String USER_MOBILE = "userMobile";
    public static final String VIDEO_TITLE = "videoTitle";
    public static final String VIDEO_THUMB_IMAGE = "videoThumbImage";
    public static final String VIDEO_UGC_STATUS = "videoUGCStatus";
    public static final String VIDEO_PUBLIC_PRIVATE_STATUS = "videoPublicPrivateStatus";
    public static final String YOUTUBE_URL = "youtubeUrl";
    public static final String VIDEO_CATEGORY_NAME = "videoCategoryName";

    /**
     * Strings start empty and ints at 0. A null stored through a setter is written to the Parcel
     * and read back as null.
     */
    public String videoId = "";
    public String localUrl = "";
    public String userMobile = "";
    public String videoTitle = "";
    public String videoThumbImage = "";
    public int videoUGCStatus;
    public int videoPublicPrivateStatus;
    public String youtubeUrl = "";
    public String videoCategoryName = "";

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

    public int getVideoPublicPrivateStatus() {
        return videoPublicPrivateStatus;
    }

    public void setVideoPublicPrivateStatus(int videoPublicPrivateStatus) {
        this.videoPublicPrivateStatus = videoPublicPrivateStatus;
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

    public int getVideoUGCStatus() {
        return videoUGCStatus;
    }

    public void setVideoUGCStatus(int videoUGCStatus) {
        this.videoUGCStatus = videoUGCStatus;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    /**
     * Reads must follow writeToParcel exactly: five strings, two ints, then two strings. For
     * example, writing a new string after videoId without reading it here would put that value
     * into localUrl and shift every later string read by one.
     */
    public VideoInfo(Parcel in) {
        videoId = in.readString();
        localUrl = in.readString();
        userMobile = in.readString();
        videoTitle = in.readString();
        videoThumbImage = in.readString();
        videoUGCStatus = in.readInt();
        videoPublicPrivateStatus = in.readInt();
        youtubeUrl = in.readString();
        videoCategoryName = in.readString();
    }

    /**
     * Keeps the field initializers, so a new instance has empty strings and zero statuses.
     */
    public VideoInfo(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout that the Parcel constructor relies on.
        dest.writeString(videoId);
        dest.writeString(localUrl);
        dest.writeString(userMobile);
        dest.writeString(videoTitle);
        dest.writeString(videoThumbImage);
        dest.writeInt(videoUGCStatus);
        dest.writeInt(videoPublicPrivateStatus);
        dest.writeString(youtubeUrl);
        dest.writeString(videoCategoryName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor that needs special marshalling.
        return 0;
    }

    /**
     * Android reads this static CREATOR field to unparcel instances. createFromParcel hands off to
     * the Parcel constructor, and newArray allocates an array of nulls of the given size.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
