/*
 * Extends the base file record with a duration and a thumbnail path for videos. Its parcel layout
 * is BaseFile's fields first and then these two, so both the Parcel constructor and writeToParcel
 * delegate to super before handling their own fields.
 */
package in.weldalix.vitunes.camera.pickvideo.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video from the device store, with its duration in milliseconds and thumbnail path.
 */
public class VideoFile extends BaseFile implements Parcelable {
    private long duration;
    private String thumbnailPath;

    public VideoFile() {
    }

    protected VideoFile(Parcel in) {
        super(in);
        // Read after super(in) so they come off the Parcel after the base fields, matching
        // writeToParcel's order.
        duration = in.readLong();
        thumbnailPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
        dest.writeString(thumbnailPath);
    }

    public static final Creator<VideoFile> CREATOR = new Creator<VideoFile>() {
        @Override
        public VideoFile createFromParcel(Parcel in) {
            return new VideoFile(in);
        }

        @Override
        public VideoFile[] newArray(int size) {
            return new VideoFile[size];
        }
    };

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    public String getThumbnailPath() { return thumbnailPath; }

    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }
}
