/*
 * Carries basic video properties across Android components as a Parcelable: duration, MIME type, a
 * bit value, frames, height and width. The Parcel constructor and writeToParcel must keep the same
 * field order.
 */
package in.weldalix.vitunes.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoPropertiesModel implements Parcelable {

    private long videoDuration;
    private String mimeType;
    private long videoBits;
    /**
     * Held as a String, unlike the numeric fields, so any frame value is kept as text and is not
     * parsed here.
     */
    private String videoFrames;
    private int videoHeight;
    private int videoWidth;

    /**
     * Reads long, string, long, string, int, int, mirroring writeToParcel; reading in any other
     * order would misread the bytes into the wrong fields.
     */
    protected VideoPropertiesModel(Parcel in) {
        videoDuration = in.readLong();
        mimeType = in.readString();
        videoBits = in.readLong();
        videoFrames = in.readString();
        videoHeight = in.readInt();
        videoWidth = in.readInt();
    }

    /**
     * Android uses this static field to rebuild instances from a parcel; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<VideoPropertiesModel> CREATOR = new Creator<VideoPropertiesModel>() {
        @Override
        public VideoPropertiesModel createFromParcel(Parcel in) {
            return new VideoPropertiesModel(in);
        }

        @Override
        public VideoPropertiesModel[] newArray(int size) {
            return new VideoPropertiesModel[size];
        }
    };

    public String getMimeType() {
        return mimeType;
    }

    public long getVideoBits() {
        return videoBits;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoFrames() {
        return videoFrames;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setVideoBits(long videoBits) {
        this.videoBits = videoBits;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoFrames(String videoFrames) {
        this.videoFrames = videoFrames;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(videoDuration);
        parcel.writeString(mimeType);
        parcel.writeLong(videoBits);
        parcel.writeString(videoFrames);
        parcel.writeInt(videoHeight);
        parcel.writeInt(videoWidth);

    }

    /**
     * Public no-arg constructor for filling an instance through setters; longs and ints start at 0
     * and strings at null.
     */
    public VideoPropertiesModel(){


    }
}
