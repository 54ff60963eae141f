/*
 * Gson-mapped model for a JSON reply: an envelope of code, message and status wraps a data object,
 * which holds a last-update time, the caller's own story and a list of verified users, each with
 * stream, thumbnail and per-resolution download links. Each @SerializedName ties a field to its
 * JSON key, so a Java field can be renamed freely but the annotation string must match the server
 * key exactly. The classes only hold values; nothing here validates, converts or links them, and
 * the setters let code build or alter a reply by hand.
 */
package in.weldalix.vitunes.model.apimodel.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope. Gson leaves absent keys at Java defaults, so a reply without "code" reads as
 * 0 and one without "data" gives a null getData(); callers must check data before reading anything
 * inside it.
 */
public class CheckVituneUserResponse implements Serializable {

    /**
     * Kept as int: a quoted number such as "200" is still accepted by Gson's number reading, but a
     * non-numeric value such as "ok" makes parsing throw.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataBean data;
    @SerializedName("message")
    private String message;
    /**
     * Separate from code and held as free text, so this class enforces no relation between the
     * two.
     */
    @SerializedName("status")
    private String status;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Payload under "data"; each of its three members is null when its key is missing, and
     * lastUpdateTime stays an unparsed string, so any date handling is left to the caller.
     */
    public static class DataBean implements Serializable {

        @SerializedName("lastUpdateTime")
        private String lastUpdateTime;
        @SerializedName("your_story")
        private YourStoryBean yourStory;
        /**
         * An absent key gives null rather than an empty list, so loops over getVerifiedUserList()
         * need a null check; an empty JSON array gives an empty list.
         */
        @SerializedName("verified_user_list")
        private List<VerifiedUserListBean> verifiedUserList;

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public List<VerifiedUserListBean> getVerifiedUserList() {
            return verifiedUserList;
        }

        public YourStoryBean getYourStory() {
            return yourStory;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setVerifiedUserList(List<VerifiedUserListBean> verifiedUserList) {
            this.verifiedUserList = verifiedUserList;
        }

        public void setYourStory(YourStoryBean yourStory) {
            this.yourStory = yourStory;
        }

        /**
         * One entry of verified_user_list. It and its nested download-link type both implement
         * Serializable, so a single entry can be written with Java serialization without the
         * enclosing reply.
         */
        public static class VerifiedUserListBean implements Serializable {

            @SerializedName("id")
            private int id;
            @SerializedName("status")
            private int status;
            @SerializedName("contact_mobile_no")
            private String contactMobileNo;
            @SerializedName("contact_user_code")
            private String contactUserCode;
            /**
             * This flag, like is_selected and view_status, must arrive as a JSON number; a JSON
             * true or false in these keys makes Gson fail, since the fields are int.
             */
            @SerializedName("is_verified_user")
            private int isVerifiedUser;
            @SerializedName("user_profile_pic")
            private String userProfilePic;
            @SerializedName("story_stream_url")
            private String storyStreamUrl;
            @SerializedName("story_thumb_url")
            private String storyThumbUrl;
            /**
             * Held as int: a count above 2147483647 cannot be stored and makes parsing throw
             * instead of wrapping around.
             */
            @SerializedName("total_view_count")
            private int totalViewCount;
            @SerializedName("view_status")
            private int viewStatus;
            @SerializedName("is_selected")
            private int isSelected;
            @SerializedName("created_at")
            private String createdAt;
            @SerializedName("modified_at")
            private String modifiedAt;
            /**
             * Several download links per entry, one per resolution label; order follows the JSON
             * array, and no lookup by resolution is provided.
             */
            @SerializedName("story_download_url")
            private List<StoryDownloadUrlBeanX> storyDownloadUrl;

            public String getContactMobileNo() {
                return contactMobileNo;
            }

            public String getContactUserCode() {
                return contactUserCode;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public int getId() {
                return id;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public int getIsVerifiedUser() {
                return isVerifiedUser;
            }

            public String getModifiedAt() {
                return modifiedAt;
            }

            public int getStatus() {
                return status;
            }

            public List<StoryDownloadUrlBeanX> getStoryDownloadUrl() {
                return storyDownloadUrl;
            }

            public String getStoryStreamUrl() {
                return storyStreamUrl;
            }

            public String getStoryThumbUrl() {
                return storyThumbUrl;
            }

            public int getTotalViewCount() {
                return totalViewCount;
            }

            public String getUserProfilePic() {
                return userProfilePic;
            }

            public int getViewStatus() {
                return viewStatus;
            }

            public void setContactMobileNo(String contactMobileNo) {
                this.contactMobileNo = contactMobileNo;
            }

            public void setContactUserCode(String contactUserCode) {
                this.contactUserCode = contactUserCode;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }

            public void setIsVerifiedUser(int isVerifiedUser) {
                this.isVerifiedUser = isVerifiedUser;
            }

            public void setModifiedAt(String modifiedAt) {
                this.modifiedAt = modifiedAt;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStoryDownloadUrl(List<StoryDownloadUrlBeanX> storyDownloadUrl) {
                this.storyDownloadUrl = storyDownloadUrl;
            }

            public void setStoryStreamUrl(String storyStreamUrl) {
                this.storyStreamUrl = storyStreamUrl;
            }

            public void setStoryThumbUrl(String storyThumbUrl) {
                this.storyThumbUrl = storyThumbUrl;
            }

            public void setTotalViewCount(int totalViewCount) {
                this.totalViewCount = totalViewCount;
            }

            public void setUserProfilePic(String userProfilePic) {
                this.userProfilePic = userProfilePic;
            }

            public void setViewStatus(int viewStatus) {
                this.viewStatus = viewStatus;
            }

            /**
             * Same two keys as YourStoryBean.StoryDownloadUrlBean, but a separate type, so a link
             * from one list cannot be put in the other without copying its fields.
             */
            public static class StoryDownloadUrlBeanX  implements Serializable {
                @SerializedName("resolution")
                private String resolution;
                @SerializedName("url")
                private String url;

                public String getResolution() {
                    return resolution;
                }

                public String getUrl() {
                    return url;
                }

                public void setResolution(String resolution) {
                    this.resolution = resolution;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * The caller's own story under "your_story"; null when that key is absent, so
         * getYourStory() must be checked before reading its URLs.
         */
        public static class YourStoryBean  implements Serializable {

            @SerializedName("story_stream_url")
            private String storyStreamUrl;
            /**
             * Upload time kept as the raw text sent, like lastUpdateTime, with no parsing here.
             */
            @SerializedName("story_upload_time")
            private String storyUploadTime;
            @SerializedName("story_download_url")
            private List<StoryDownloadUrlBean> storyDownloadUrl;

            public List<StoryDownloadUrlBean> getStoryDownloadUrl() {
                return storyDownloadUrl;
            }

            public String getStoryStreamUrl() {
                return storyStreamUrl;
            }

            public String getStoryUploadTime() {
                return storyUploadTime;
            }

            public void setStoryDownloadUrl(List<StoryDownloadUrlBean> storyDownloadUrl) {
                this.storyDownloadUrl = storyDownloadUrl;
            }

            public void setStoryStreamUrl(String storyStreamUrl) {
                this.storyStreamUrl = storyStreamUrl;
            }

            public void setStoryUploadTime(String storyUploadTime) {
                this.storyUploadTime = storyUploadTime;
            }

            /**
             * Link entry for the own story, mapped from the same resolution and url pair as
             * StoryDownloadUrlBeanX.
             */
            public static class StoryDownloadUrlBean  {

                @SerializedName("resolution")
                private String resolution;
                @SerializedName("url")
                private String url;

                public String getResolution() {
                    return resolution;
                }

                public String getUrl() {
                    return url;
                }

                public void setResolution(String resolution) {
                    this.resolution = resolution;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
