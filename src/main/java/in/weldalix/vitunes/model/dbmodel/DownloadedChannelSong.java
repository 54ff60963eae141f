/*
 * Describes a downloaded channel song. It ties the content item it came from, which is a
 * PortletDetailsResponse content bean, to a YouTube URL, a stored file path, a play time, a video
 * id, a title, the portlet title and the owning user mobile. The constants name the
 * table_channelsong columns. The class implements Parcelable so instances can travel between
 * Android components. The Parcel constructor and writeToParcel must handle the same eight fields
 * in the same order for an object to come back intact.
 */
package in.weldalix.vitunes.model.dbmodel;

import android.os.Parcel;
import android.os.Parcelable;

import in.weldalix.vitunes.model.apimodel.response.PortletDetailsResponse;

public class DownloadedChannelSong implements Parcelable {
    /**
     * Column names for table_channelsong. FILE_NAME and CHANNEL_RESPONSE have no field of the same
     * name in this class, and songTitle has no column constant here.
     */
    public static final String TABLE_NAME = "table_channelsong";
    public static final String USER_MOBILE = "usermobile";
    public static final String FILE_NAME = "file_name";
    public static final String YOUTUBE_URL = "youtubeUrl";
    public static final String CHANNEL_SONG_PATH = "channel_song_path";
    public static final String CHANNEL_RESPONSE = "channel_response";
    public static final String CHANNEL_SONG_PLAY_TIME = "channel_song_play_time";
    public static final String VIDEO_ID = "video_id";
    public static final String PORTLET_TITLE = "portlet_title";

    public PortletDetailsResponse.DataBean.ContentDataBean contentDataBean;
    public String portletTitle;
    public String youtubeUrl;
    public String channel_song_path;
    public String channel_song_play_time;
    public String videoId;
    public String songTitle;
    public String userMobile;

    /**
     * Reads fields in exactly the order writeToParcel writes them: bean, userMobile, youtubeUrl,
     * path, play time, songTitle, videoId, portletTitle. Reordering either side shifts every later
     * field.
     */
    protected DownloadedChannelSong(Parcel in) {
        // The bean's own class loader is passed so the nested Parcelable type can be found when
        // the parcel is read.
        contentDataBean = in.readParcelable(PortletDetailsResponse.DataBean.ContentDataBean.class.getClassLoader());
        userMobile = in.readString();
        youtubeUrl = in.readString();
        channel_song_path = in.readString();
        channel_song_play_time = in.readString();
        songTitle = in.readString();
        videoId = in.readString();
        portletTitle = in.readString();
    }

    /**
     * Required by the Parcelable contract. Android calls it to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<DownloadedChannelSong> CREATOR = new Creator<DownloadedChannelSong>() {
        @Override
        public DownloadedChannelSong createFromParcel(Parcel in) {
            return new DownloadedChannelSong(in);
        }

        @Override
        public DownloadedChannelSong[] newArray(int size) {
            return new DownloadedChannelSong[size];
        }
    };

    /**
     * Empty constructor for building an instance field by field through the setters or public
     * fields.
     */
    public DownloadedChannelSong() {
    }

    public String getPortletTitle() {
        return portletTitle;
    }

    public void setPortletTitle(String portletTitle) {
        this.portletTitle = portletTitle;
    }


    public PortletDetailsResponse.DataBean.ContentDataBean getContentDataBean() {
        return contentDataBean;
    }

    public void setContentDataBean(PortletDetailsResponse.DataBean.ContentDataBean contentDataBean) {
        this.contentDataBean = contentDataBean;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getChannel_song_path() {
        return channel_song_path;
    }

    public void setChannel_song_path(String channel_song_path) {
        this.channel_song_path = channel_song_path;
    }

    public String getChannel_song_play_time() {
        return channel_song_play_time;
    }

    public void setChannel_song_play_time(String channel_song_play_time) {
        this.channel_song_play_time = channel_song_play_time;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the wire format read by the Parcel constructor above, so any
     * new field must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(contentDataBean, flags);
        dest.writeString(userMobile);
        dest.writeString(youtubeUrl);
        dest.writeString(channel_song_path);
        dest.writeString(channel_song_play_time);
        dest.writeString(songTitle);
        dest.writeString(videoId);
        dest.writeString(portletTitle);
    }
}
