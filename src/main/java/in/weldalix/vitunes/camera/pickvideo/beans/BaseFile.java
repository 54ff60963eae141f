/*
 * Holds the store fields of one picked media file and carries them across a Parcel, with
 * subclasses appending their own fields after these. The Parcel constructor must read the fields
 * in exactly the order writeToParcel writes them, so a subclass calls super first on both sides.
 * Identity rests on path alone through equals and hashCode, so a file is found in sets and lists
 * by its path whatever its selection state.
 */
package in.weldalix.vitunes.camera.pickvideo.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media file from the device store; two files are the same file when their paths match.
 */
public class BaseFile implements Parcelable {
    private long id;
    private String name;
    private String path;
    private long size;
    private String bucketId;
    private String bucketName;
    private long date;
    private boolean isSelected;
    /**
     * -1 marks a file with no place in the selection order; setSelectionIndex is not tied to
     * isSelected, so callers set both.
     */
    private int selectionIndex = -1;

    public BaseFile() {
    }

    /**
     * Reads in the same order writeToParcel writes; a new field must go at the same position in
     * both, or every later field shifts.
     */
    protected BaseFile(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        bucketId = in.readString();
        bucketName = in.readString();
        date = in.readLong();
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        isSelected = in.readByte() != 0;
        selectionIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(bucketId);
        dest.writeString(bucketName);
        dest.writeLong(date);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(selectionIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseFile)) return false;
        // A file with a null path equals only the same instance, never another null-path file,
        // even though both hash to 0.
        return path != null && path.equals(((BaseFile) o).path);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal paths give equal hashes, and a null path hashes to 0.
        return path != null ? path.hashCode() : 0;
    }

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    public String getBucketId() { return bucketId; }

    public void setBucketId(String bucketId) { this.bucketId = bucketId; }

    public String getBucketName() { return bucketName; }

    public void setBucketName(String bucketName) { this.bucketName = bucketName; }

    public long getDate() { return date; }

    public void setDate(long date) { this.date = date; }

    public boolean isSelected() { return isSelected; }

    public void setSelected(boolean selected) { isSelected = selected; }

    public int getSelectionIndex() { return selectionIndex; }

    public void setSelectionIndex(int selectionIndex) { this.selectionIndex = selectionIndex; }
}
