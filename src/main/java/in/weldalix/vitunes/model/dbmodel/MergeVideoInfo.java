/*
 * Carries one video record as a Serializable bean: the constant strings name a VideoInfo table and
 * its columns, and the public fields hold the matching values. It also keeps fields that have no
 * column constant here: a list of download URL beans from the MyTunesResponse model, a content
 * type, portlet, page and store ids, a channel int and a local-default flag. The table and column
 * names are the same strings as in VideoInfo, so both classes name the same table. Values move
 * only through field access or the getters and setters, and no method checks or converts them.
 */
package in.weldalix.vitunes.model.dbmodel;

import in.weldalix.vitunes.model.apimodel.response.MyTunesResponse;

import java.io.Serializable;
import java.util.List;

public class MergeVideoInfo implements Serializable {
    /**
     * Each column constant pairs with the public field of the same name, for example
     * COLUMN_LOCAL_URL with localUrl.
     */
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
     * String fields start as empty strings, so an unset value reads back as an empty string rather
     * than null unless a caller stores null.
     */
    public String videoId = "";
    public String localUrl = "";
    public String userMobile = "";
    public String videoTitle = "";
    public String videoThumbImage = "";
    /**
     * The status ints have no initializer, so they start at 0, and this class gives no meaning to
     * any value.
     */
    public int videoUGCStatus;
    public int videoPublicPrivateStatus;
    public String youtubeUrl = "";
    public String videoCategoryName = "";

    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * here. Java serialization of this object succeeds only if a non-null list and its elements
     * are serializable.
     */
    private List<MyTunesResponse.DataBean.ContentDataBean.EntitiesBean.VideoBean.MediaUrlBean.DownloadingUrlBean> downloading_url;
    /**
     * This field is package-private, like page_id and store_id, so code in this package can read
     * or set it without the accessors.
     */
    String content_type;
    private int portlet_id;
    private int is_channel;
    int page_id;
    int store_id;
    /**
     * Starts as false until setIs_localDefault is called.
     */
    private boolean is_localDefault;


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

    public List<MyTunesResponse.DataBean.ContentDataBean.EntitiesBean.VideoBean.MediaUrlBean.DownloadingUrlBean> getDownloading_url() {
        return downloading_url;
    }

    public void setDownloading_url(List<MyTunesResponse.DataBean.ContentDataBean.EntitiesBean.VideoBean.MediaUrlBean.DownloadingUrlBean> downloading_url) {
        this.downloading_url = downloading_url;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public int getPortlet_id() {
        return portlet_id;
    }

    public void setPortlet_id(int portlet_id) {
        this.portlet_id = portlet_id;
    }

    public int getIs_channel() {
        return is_channel;
    }

    public void setIs_channel(int is_channel) {
        this.is_channel = is_channel;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public boolean getIs_localDefault() {
        return is_localDefault;
    }

    public void setIs_localDefault(boolean is_localDefault) {
        this.is_localDefault = is_localDefault;
    }

    /**
     * Pairs a resolution string with a URL string. It is a different type from the MyTunesResponse
     * bean held in downloading_url, so it cannot go into that list without converting.
     */
    public static class DownloadingUrlBean implements Serializable {
        private String resolution;
        private String url;

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
