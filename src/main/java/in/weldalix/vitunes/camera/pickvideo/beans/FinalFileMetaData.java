/*
 * Bundles one picked story item with the edits made to it and carries the bundle between screens
 * as a Parcel. An entry holds the picked VideoFile or ImageFile next to its own path, trim range
 * and caption fields. getPath falls back to the image's path and getFinalPath falls back to
 * getPath, so readers get a usable path before any trimmed copy exists. Reading and writing go
 * field by field in one fixed order, with nested Parcelables rebuilt through their own CREATORs.
 */
package in.weldalix.vitunes.camera.pickvideo.beans;

import android.os.Parcel;
import android.os.Parcelable;

import in.weldalix.vitunes.model.VideoPropertiesModel;

/**
 * One picked story item: the picked video or image, its caption, trim range (ms) and the path to post (finalPath, the picked path, an image's included, until a trimmed copy replaces it).
 */
public class FinalFileMetaData<T> implements Parcelable {
    private VideoFile videoFile;
    private ImageFile imageFile;
    private String path;
    private String finalPath;
    private long duration;
    private VideoPropertiesModel videoProperties;
    private String title;
    private String description;
    private long startTime;
    private long endTime;

    public FinalFileMetaData() {
    }

    /**
     * Must mirror writeToParcel field for field; each nested Parcelable is read with its own
     * class's loader so its CREATOR can be found.
     */
    protected FinalFileMetaData(Parcel in) {
        videoFile = in.readParcelable(VideoFile.class.getClassLoader());
        imageFile = in.readParcelable(ImageFile.class.getClassLoader());
        path = in.readString();
        finalPath = in.readString();
        duration = in.readLong();
        videoProperties = in.readParcelable(VideoPropertiesModel.class.getClassLoader());
        title = in.readString();
        description = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the object, so a null videoFile or
        // imageFile comes back as null.
        dest.writeParcelable(videoFile, flags);
        dest.writeParcelable(imageFile, flags);
        dest.writeString(path);
        dest.writeString(finalPath);
        dest.writeLong(duration);
        dest.writeParcelable(videoProperties, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FinalFileMetaData> CREATOR = new Creator<FinalFileMetaData>() {
        @Override
        public FinalFileMetaData createFromParcel(Parcel in) {
            return new FinalFileMetaData(in);
        }

        @Override
        public FinalFileMetaData[] newArray(int size) {
            return new FinalFileMetaData[size];
        }
    };

    public VideoFile getVideoFile() { return videoFile; }

    public void setVideoFile(VideoFile videoFile) { this.videoFile = videoFile; }

    public ImageFile getImageFile() { return imageFile; }

    public void setImageFile(ImageFile imageFile) { this.imageFile = imageFile; }

    /** The picked file's path; an image entry carries it in its imageFile. */
    public String getPath() { return path != null || imageFile == null ? path : imageFile.getPath(); }

    public void setPath(String path) { this.path = path; }

    /**
     * Example: an image entry with no path and no finalPath returns its imageFile's path; once
     * setFinalPath stores a trimmed copy, that copy is returned instead.
     */
    public String getFinalPath() { return finalPath != null ? finalPath : getPath(); }

    public void setFinalPath(String finalPath) { this.finalPath = finalPath; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    public VideoPropertiesModel getVideoProperties() { return videoProperties; }

    public void setVideoProperties(VideoPropertiesModel videoProperties) { this.videoProperties = videoProperties; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public long getStartTime() { return startTime; }

    /**
     * Sets the field getStartTime returns; nothing here checks it against endTime or duration.
     */
    public void setStartPosition(long startTime) { this.startTime = startTime; }

    public long getEndTime() { return endTime; }

    public void setEndPosition(long endTime) { this.endTime = endTime; }
}
