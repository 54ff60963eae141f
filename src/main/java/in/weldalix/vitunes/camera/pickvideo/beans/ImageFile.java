/*
 * Marks a picked file as an image; it adds no fields, so it reuses BaseFile's parcel layout
 * unchanged, and its CREATOR lets a Parcel rebuild it as an ImageFile rather than a plain
 * BaseFile.
 */
package in.weldalix.vitunes.camera.pickvideo.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image from the device store.
 */
public class ImageFile extends BaseFile implements Parcelable {
    public ImageFile() {
    }

    protected ImageFile(Parcel in) {
        super(in);
    }

    public static final Creator<ImageFile> CREATOR = new Creator<ImageFile>() {
        @Override
        public ImageFile createFromParcel(Parcel in) {
            return new ImageFile(in);
        }

        @Override
        public ImageFile[] newArray(int size) {
            return new ImageFile[size];
        }
    };
}
