/*
 * An immutable set of six floats, two offsets, two scales, a rotation and an alpha, that travels
 * through Android Parcels. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order; CREATOR is what the platform calls to rebuild an
 * instance. The only constructor takes a Parcel, so instances here come only from unparcelling.
 */
package in.weldalix.vitunes.camera.camera_util.composer;

import android.os.Parcel;
import android.os.Parcelable;

public class FillModeCustomItem implements Parcelable {
    private final float offsetY;
    private final float offsetX;
    private final float scaleX;
    private final float scaleY;
    private final float rotation;
    private final float alpha;

    /**
     * Reads must follow writeToParcel's order exactly, offsetY before offsetX; since every field
     * is a float, a swapped pair would load wrong values without any error.
     */
    protected FillModeCustomItem(Parcel in) {
        offsetY = in.readFloat();
        offsetX = in.readFloat();
        scaleX = in.readFloat();
        scaleY = in.readFloat();
        rotation = in.readFloat();
        alpha = in.readFloat();
    }

    public static final Creator<FillModeCustomItem> CREATOR = new Creator<FillModeCustomItem>() {
        @Override
        public FillModeCustomItem createFromParcel(Parcel in) {
            return new FillModeCustomItem(in);
        }

        @Override
        public FillModeCustomItem[] newArray(int size) {
            return new FillModeCustomItem[size];
        }
    };

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    @Override
    public int describeContents() {
        // Only floats are written and no file descriptors, so no content flags are reported.
        return 0;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getRotation() {
        return rotation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(offsetY);
        dest.writeFloat(offsetX);
        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
        dest.writeFloat(rotation);
        dest.writeFloat(alpha);
    }
}
