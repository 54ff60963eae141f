/*
 * Holds one contact entry (mobile number, user name, profile image string and an isLocal flag)
 * that can be passed through an Android Parcel. writeToParcel writes the four fields in a fixed
 * order and the Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so adding or reordering a field means changing both sides together.
 */
package in.weldalix.vitunes.model.apimodel.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewedUserListBean implements Parcelable {

    private String contact_mobile_no;
    private String contact_user_name;
    private String contact_user_profle_image;
    private boolean isLocal;

    public ViewedUserListBean() {
    }

    public String getContact_mobile_no() {
        return contact_mobile_no;
    }

    public String getContact_user_name() {
        return contact_user_name;
    }

    public String getContact_user_profle_image() {
        return contact_user_profle_image;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setContact_mobile_no(String contact_mobile_no) {
        this.contact_mobile_no = contact_mobile_no;
    }

    public void setContact_user_name(String contact_user_name) {
        this.contact_user_name = contact_user_name;
    }

    public void setContact_user_profle_image(String contact_user_profle_image) {
        this.contact_user_profle_image = contact_user_profle_image;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    // Parcelling part
    public ViewedUserListBean(Parcel in) {
        contact_mobile_no = in.readString();
        contact_user_name = in.readString();
        contact_user_profle_image = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isLocal = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents include no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contact_mobile_no);
        dest.writeString(contact_user_name);
        dest.writeString(contact_user_profle_image);
        dest.writeByte((byte) (isLocal ? 1 : 0));
    }

    /**
     * Android reads this static CREATOR field to rebuild instances and arrays from a Parcel, so it
     * must stay public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<ViewedUserListBean> CREATOR = new Parcelable.Creator<ViewedUserListBean>() {
        public ViewedUserListBean createFromParcel(Parcel in) {
            return new ViewedUserListBean(in);
        }

        public ViewedUserListBean[] newArray(int size) {
            return new ViewedUserListBean[size];
        }
    };
}
