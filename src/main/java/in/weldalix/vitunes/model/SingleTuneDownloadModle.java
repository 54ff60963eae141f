/*
 * Bundles video ids, URLs, names, numeric ids and flags into a Parcelable so the set can be passed
 * between Android components. The Parcel constructor and writeToParcel must read and write the
 * same fields in the same order with matching types, and CREATOR is how the platform rebuilds
 * instances from that stream. Getters and setters are plain, and the public no-arg constructor
 * lets callers fill an instance by hand before writing it.
 */
package in.weldalix.vitunes.model;

import android.os.Parcel;
import android.os.Parcelable;

import in.weldalix.vitunes.model.dbmodel.VideoInfo;

public class SingleTuneDownloadModle implements Parcelable {

    private String videoId;
    private String videoUrl;
    private String updateFlag;
    private String channelSongName;
    private String channelCategoryName;
    private String InreplyContentId;
    private String contentType;
    private int storeId;
    private int pageId;
    private int packageId;
    private int parentPackageId;
    private String fragmentName;
    private boolean isDownloadForExploredContact;
    private VideoInfo videoInfo;
    private String exploreNumber;
    private String exploreContactName;
    private boolean isChannel;
    private boolean isMoreSong;
    private int portletId;

    /**
     * Reads fields back in exactly the order writeToParcel wrote them: seven strings, four ints, a
     * string, a byte flag, the nested VideoInfo, two strings, two byte flags and a final int.
     * Inserting or moving one read without the same change in writeToParcel shifts every later
     * value onto the wrong field.
     */
    protected SingleTuneDownloadModle(Parcel in) {
        videoId = in.readString();
        videoUrl = in.readString();
        updateFlag = in.readString();
        channelSongName = in.readString();
        channelCategoryName = in.readString();
        InreplyContentId = in.readString();
        contentType = in.readString();
        storeId = in.readInt();
        pageId = in.readInt();
        packageId = in.readInt();
        parentPackageId = in.readInt();
        fragmentName = in.readString();
        // Booleans travel as single bytes: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        isDownloadForExploredContact = in.readByte() != 0;
        // Uses VideoInfo's class loader so the nested Parcelable's class can be found when
        // unparceling; a null written by writeParcelable comes back as null.
        videoInfo = in.readParcelable(VideoInfo.class.getClassLoader());
        exploreNumber = in.readString();
        exploreContactName = in.readString();
        isChannel = in.readByte() != 0;
        isMoreSong = in.readByte() != 0;
        portletId = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild objects; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<SingleTuneDownloadModle> CREATOR = new Creator<SingleTuneDownloadModle>() {
        @Override
        public SingleTuneDownloadModle createFromParcel(Parcel in) {
            return new SingleTuneDownloadModle(in);
        }

        @Override
        public SingleTuneDownloadModle[] newArray(int size) {
            return new SingleTuneDownloadModle[size];
        }
    };

    public String getChannelCategoryName() {
        return channelCategoryName;
    }

    public String getChannelSongName() {
        return channelSongName;
    }

    public String getContentType() {
        return contentType;
    }

    public String getExploreContactName() {
        return exploreContactName;
    }

    public String getExploreNumber() {
        return exploreNumber;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public String getInreplyContentId() {
        return InreplyContentId;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getPageId() {
        return pageId;
    }

    public int getParentPackageId() {
        return parentPackageId;
    }

    public int getPortletId() {
        return portletId;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public String getVideoId() {
        return videoId;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isChannel() {
        return isChannel;
    }

    public boolean isDownloadForExploredContact() {
        return isDownloadForExploredContact;
    }

    public boolean isMoreSong() {
        return isMoreSong;
    }

    public void setChannel(boolean channel) {
        isChannel = channel;
    }

    public void setChannelCategoryName(String channelCategoryName) {
        this.channelCategoryName = channelCategoryName;
    }

    public void setChannelSongName(String channelSongName) {
        this.channelSongName = channelSongName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDownloadForExploredContact(boolean downloadForExploredContact) {
        isDownloadForExploredContact = downloadForExploredContact;
    }

    public void setExploreContactName(String exploreContactName) {
        this.exploreContactName = exploreContactName;
    }

    public void setExploreNumber(String exploreNumber) {
        this.exploreNumber = exploreNumber;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public void setInreplyContentId(String inreplyContentId) {
        InreplyContentId = inreplyContentId;
    }

    public void setMoreSong(boolean moreSong) {
        isMoreSong = moreSong;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setParentPackageId(int parentPackageId) {
        this.parentPackageId = parentPackageId;
    }

    public void setPortletId(int portletId) {
        this.portletId = portletId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Lets callers build an empty instance and fill it with setters; strings and videoInfo start
     * null, ints 0 and flags false.
     */
    public SingleTuneDownloadModle(){

    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them; the int argument holds
     * the platform's write flags and is passed on to the nested VideoInfo.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(videoId);
        parcel.writeString(videoUrl);
        parcel.writeString(updateFlag);
        parcel.writeString(channelSongName);
        parcel.writeString(channelCategoryName);
        parcel.writeString(InreplyContentId);
        parcel.writeString(contentType);
        parcel.writeInt(storeId);
        parcel.writeInt(pageId);
        parcel.writeInt(packageId);
        parcel.writeInt(parentPackageId);
        parcel.writeString(fragmentName);
        parcel.writeByte((byte) (isDownloadForExploredContact ? 1 : 0));
        // Writes the nested object together with its class name so readParcelable can rebuild it;
        // a null videoInfo is written as null.
        parcel.writeParcelable(videoInfo, i);
        parcel.writeString(exploreNumber);
        parcel.writeString(exploreContactName);
        parcel.writeByte((byte) (isChannel ? 1 : 0));
        parcel.writeByte((byte) (isMoreSong ? 1 : 0));
        // portletId comes last on both sides, so a new field added after it here must also be read
        // after portletId in the constructor.
        parcel.writeInt(portletId);
    }
}
