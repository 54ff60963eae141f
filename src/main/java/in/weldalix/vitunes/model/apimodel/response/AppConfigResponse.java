/*
 * Holds an app configuration parsed by Gson from JSON, split into nested beans for update,
 * maintenance, analytics, sharing, web-view URLs and camera settings, and lets the whole tree be
 * passed between Android components as a Parcel. Each @SerializedName ties a field to its JSON
 * key, so renaming a Java field is safe only while that annotation stays. Every class pairs a
 * protected Parcel constructor with a public CREATOR and a writeToParcel; the constructor must
 * read fields in exactly the order writeToParcel writes them. Nested beans are written with
 * writeParcelable or writeTypedList and rebuilt through their own CREATOR, so the tree survives a
 * round trip only if every level keeps its read and write order in step.
 */
package in.weldalix.vitunes.model.apimodel.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the configuration tree; its only constructor takes a Parcel, so Gson builds instances
 * without running it and leaves any field whose key is missing from the JSON at its Java default
 * (null, or 0 for the ints).
 */
public class AppConfigResponse implements Parcelable {

    @SerializedName("packageName")
    private String packageName;
    @SerializedName("platform")
    private String platform;
    @SerializedName("updateDetails")
    private UpdateDetailsBean updateDetails;
    @SerializedName("maintenanceSetting")
    private MaintenanceSettingBean maintenanceSetting;
    @SerializedName("analyticsDetail")
    private AnalyticsDetailBean analyticsDetail;
    @SerializedName("appShareDetails")
    private AppShareDetailsBean appShareDetails;
    /**
     * Plain count taken from JSON; it is 0 when the key is absent, so code reading it cannot tell
     * a sent zero from a missing key.
     */
    @SerializedName("rateUsCount")
    private int rateUsCount;
    @SerializedName("webViewURLs")
    private WebViewURLsBean webViewURLs;
    @SerializedName("cameraSetting")
    private CameraSettingBean cameraSetting;
    /**
     * Stays null when the JSON has no blockApps key, and a null written to a Parcel comes back as
     * null, so callers must null-check before iterating.
     */
    @SerializedName("blockApps")
    private List<String> blockApps;
    /**
     * Kept as an int, not a boolean, so it carries whatever number the server sends; nothing here
     * limits it to 0 or 1.
     */
    @SerializedName("logEnabled")
    private int logEnabled;
    /**
     * The field name starts with capitals to match the JSON key, and getOTPResendTime and
     * setOTPResendTime follow that spelling.
     */
    @SerializedName("OTPResendTime")
    private int OTPResendTime;
    @SerializedName("userNameLimit")
    private int userNameLimit;
    @SerializedName("attemptOtpLimit")
    private int attemptOtpLimit;
    @SerializedName("updated_at")
    private String updated_at;

    /**
     * Reads in the same order writeToParcel writes: two strings, four nested beans, one int, two
     * nested beans, a string list, four ints and a final string. Swapping, say, the two readInt
     * calls for userNameLimit and attemptOtpLimit would still compile and run but would silently
     * exchange their values after a round trip.
     */
    protected AppConfigResponse(Parcel in) {
        packageName = in.readString();
        platform = in.readString();
        // writeParcelable stores the class name first, so readParcelable needs a class loader that
        // can find UpdateDetailsBean; a bean written as null is read back as null.
        updateDetails = in.readParcelable(UpdateDetailsBean.class.getClassLoader());
        maintenanceSetting = in.readParcelable(MaintenanceSettingBean.class.getClassLoader());
        analyticsDetail = in.readParcelable(AnalyticsDetailBean.class.getClassLoader());
        appShareDetails = in.readParcelable(AppShareDetailsBean.class.getClassLoader());
        rateUsCount = in.readInt();
        webViewURLs = in.readParcelable(WebViewURLsBean.class.getClassLoader());
        cameraSetting = in.readParcelable(CameraSettingBean.class.getClassLoader());
        blockApps = in.createStringArrayList();
        logEnabled = in.readInt();
        OTPResendTime = in.readInt();
        userNameLimit = in.readInt();
        attemptOtpLimit = in.readInt();
        // Last value in the stream, so it is read only after every earlier field has been
        // consumed; any new field added to the Parcel has to be placed consistently in both
        // methods.
        updated_at = in.readString();
    }

    /**
     * Android finds this field by its exact name through reflection when unparcelling, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<AppConfigResponse> CREATOR = new Creator<AppConfigResponse>() {
        @Override
        public AppConfigResponse createFromParcel(Parcel in) {
            return new AppConfigResponse(in);
        }

        @Override
        public AppConfigResponse[] newArray(int size) {
            // Used when an array of this type is unparcelled; the array starts with every slot
            // null.
            return new AppConfigResponse[size];
        }
    };

    /**
     * Returns the held reference, so changes a caller makes to the returned bean show up in this
     * config.
     */
    public AnalyticsDetailBean getAnalyticsDetail() {
        return analyticsDetail;
    }

    public AppShareDetailsBean getAppShareDetails() {
        return appShareDetails;
    }

    public int getAttemptOtpLimit() {
        return attemptOtpLimit;
    }

    /**
     * Hands back the stored list itself, not a copy, so adding or removing entries changes this
     * config; the value may be null.
     */
    public List<String> getBlockApps() {
        return blockApps;
    }

    public CameraSettingBean getCameraSetting() {
        return cameraSetting;
    }


    public int getOTPResendTime() {
        return OTPResendTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlatform() {
        return platform;
    }

    public int getRateUsCount() {
        return rateUsCount;
    }

    public UpdateDetailsBean getUpdateDetails() {
        return updateDetails;
    }

    public int getUserNameLimit() {
        return userNameLimit;
    }

    public WebViewURLsBean getWebViewURLs() {
        return webViewURLs;
    }

    public void setAnalyticsDetail(AnalyticsDetailBean analyticsDetail) {
        this.analyticsDetail = analyticsDetail;
    }

    public void setAppShareDetails(AppShareDetailsBean appShareDetails) {
        this.appShareDetails = appShareDetails;
    }

    public void setAttemptOtpLimit(int attemptOtpLimit) {
        this.attemptOtpLimit = attemptOtpLimit;
    }

    /**
     * Stores the caller's list as is, so later changes to that list are seen here and in any later
     * writeToParcel.
     */
    public void setBlockApps(List<String> blockApps) {
        this.blockApps = blockApps;
    }

    public void setCameraSetting(CameraSettingBean cameraSetting) {
        this.cameraSetting = cameraSetting;
    }


    public void setOTPResendTime(int OTPResendTime) {
        this.OTPResendTime = OTPResendTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRateUsCount(int rateUsCount) {
        this.rateUsCount = rateUsCount;
    }

    public void setUpdateDetails(UpdateDetailsBean updateDetails) {
        this.updateDetails = updateDetails;
    }

    public void setUserNameLimit(int userNameLimit) {
        this.userNameLimit = userNameLimit;
    }

    public void setWebViewURLs(WebViewURLsBean webViewURLs) {
        this.webViewURLs = webViewURLs;
    }
    public int getLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(int logEnabled) {
        this.logEnabled = logEnabled;
    }

    public MaintenanceSettingBean getMaintenanceSetting() {
        return maintenanceSetting;
    }

    public void setMaintenanceSetting(MaintenanceSettingBean maintenanceSetting) {
        this.maintenanceSetting = maintenanceSetting;
    }

    /**
     * 0 means the flattened object holds no file descriptors, which is true because only strings,
     * ints, lists and nested beans are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same sequence the Parcel constructor reads; the flags argument is passed down to
     * each nested writeParcelable so nested beans receive the caller's flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(platform);
        // A null bean is written as a null marker rather than failing, which is why the matching
        // readParcelable can return null.
        dest.writeParcelable(updateDetails, flags);
        dest.writeParcelable(maintenanceSetting, flags);
        dest.writeParcelable(analyticsDetail, flags);
        dest.writeParcelable(appShareDetails, flags);
        dest.writeInt(rateUsCount);
        dest.writeParcelable(webViewURLs, flags);
        dest.writeParcelable(cameraSetting, flags);
        // Handles a null list by writing a marker that createStringArrayList turns back into null.
        dest.writeStringList(blockApps);
        dest.writeInt(logEnabled);
        dest.writeInt(OTPResendTime);
        dest.writeInt(userNameLimit);
        dest.writeInt(attemptOtpLimit);
        dest.writeString(updated_at);
    }
    /**
     * Maintenance switch and text shown with it; Parcel order is the int flag then the message,
     * and both methods must keep that order.
     */
    public static class MaintenanceSettingBean implements Parcelable{
        @SerializedName("maintenanceFlag")
        private int maintenanceFlag;
        @SerializedName("maintenanceMessage")
        private String maintenanceMessage;

        protected MaintenanceSettingBean(Parcel in) {
            maintenanceFlag = in.readInt();
            maintenanceMessage = in.readString();
        }

        public static final Creator<MaintenanceSettingBean> CREATOR = new Creator<MaintenanceSettingBean>() {
            @Override
            public MaintenanceSettingBean createFromParcel(Parcel in) {
                return new MaintenanceSettingBean(in);
            }

            @Override
            public MaintenanceSettingBean[] newArray(int size) {
                return new MaintenanceSettingBean[size];
            }
        };

        public int getMaintenanceFlag() {
            return maintenanceFlag;
        }

        public void setMaintenanceFlag(int maintenanceFlag) {
            this.maintenanceFlag = maintenanceFlag;
        }

        public String getMaintenanceMessage() {
            return maintenanceMessage;
        }

        public void setMaintenanceMessage(String maintenanceMessage) {
            this.maintenanceMessage = maintenanceMessage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(maintenanceFlag);
            dest.writeString(maintenanceMessage);
        }
    }
    /**
     * Two ints, rating switch and refresh time, flattened in that order; it follows the same
     * Parcelable pattern as the other beans.
     */
    public static class AppSettingBean implements Parcelable{
        @SerializedName("inAppRatingEnabled")
        private int inAppRatingEnabled;
        @SerializedName("trendingDataRefreshTime")
        private int trendingDataRefreshTime;

        /**
         * Both fields are ints, so reading them in the wrong order would raise no error and only
         * swap the two values.
         */
        protected AppSettingBean(Parcel in) {
            inAppRatingEnabled = in.readInt();
            trendingDataRefreshTime = in.readInt();
        }

        public static final Creator<AppSettingBean> CREATOR = new Creator<AppSettingBean>() {
            @Override
            public AppSettingBean createFromParcel(Parcel in) {
                return new AppSettingBean(in);
            }

            @Override
            public AppSettingBean[] newArray(int size) {
                return new AppSettingBean[size];
            }
        };

        public int getInAppRatingEnabled() {
            return inAppRatingEnabled;
        }

        public int getTrendingDataRefreshTime() {
            return trendingDataRefreshTime;
        }

        public void setInAppRatingEnabled(int inAppRatingEnabled) {
            this.inAppRatingEnabled = inAppRatingEnabled;
        }

        public void setTrendingDataRefreshTime(int trendingDataRefreshTime) {
            this.trendingDataRefreshTime = trendingDataRefreshTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(inAppRatingEnabled);
            dest.writeInt(trendingDataRefreshTime);
        }
    }

    /**
     * Four strings, all stored as text even for the two update switches, so callers compare or
     * parse them themselves; the Parcel order is optionalUpdate, forceUpdate, optionalUpdateText,
     * forceUpdateText.
     */
    public static class UpdateDetailsBean implements Parcelable {

        @SerializedName("optionalUpdate")
        private String optionalUpdate;
        @SerializedName("forceUpdate")
        private String forceUpdate;
        @SerializedName("optionalUpdateText")
        private String optionalUpdateText;
        @SerializedName("forceUpdateText")
        private String forceUpdateText;

        /**
         * Because all four values are strings, a mismatch with writeToParcel would not fail; for
         * example reading forceUpdate first would put the optional value in the force field.
         */
        protected UpdateDetailsBean(Parcel in) {
            optionalUpdate = in.readString();
            forceUpdate = in.readString();
            optionalUpdateText = in.readString();
            forceUpdateText = in.readString();
        }

        public static final Creator<UpdateDetailsBean> CREATOR = new Creator<UpdateDetailsBean>() {
            @Override
            public UpdateDetailsBean createFromParcel(Parcel in) {
                return new UpdateDetailsBean(in);
            }

            @Override
            public UpdateDetailsBean[] newArray(int size) {
                return new UpdateDetailsBean[size];
            }
        };

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getForceUpdateText() {
            return forceUpdateText;
        }

        public String getOptionalUpdate() {
            return optionalUpdate;
        }

        public String getOptionalUpdateText() {
            return optionalUpdateText;
        }

        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setForceUpdateText(String forceUpdateText) {
            this.forceUpdateText = forceUpdateText;
        }

        public void setOptionalUpdate(String optionalUpdate) {
            this.optionalUpdate = optionalUpdate;
        }

        public void setOptionalUpdateText(String optionalUpdateText) {
            this.optionalUpdateText = optionalUpdateText;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(optionalUpdate);
            dest.writeString(forceUpdate);
            dest.writeString(optionalUpdateText);
            dest.writeString(forceUpdateText);
        }
    }

    /**
     * A single string taken from JSON; it is copied into the Parcel as plain text like every other
     * field.
     */
    public static class AnalyticsDetailBean implements Parcelable {


        @SerializedName("analyticsAuthorization")
        private String analyticsAuthorization;

        protected AnalyticsDetailBean(Parcel in) {
            analyticsAuthorization = in.readString();
        }

        public static final Creator<AnalyticsDetailBean> CREATOR = new Creator<AnalyticsDetailBean>() {
            @Override
            public AnalyticsDetailBean createFromParcel(Parcel in) {
                return new AnalyticsDetailBean(in);
            }

            @Override
            public AnalyticsDetailBean[] newArray(int size) {
                return new AnalyticsDetailBean[size];
            }
        };

        public String getAnalyticsAuthorization() {
            return analyticsAuthorization;
        }

        public void setAnalyticsAuthorization(String analyticsAuthorization) {
            this.analyticsAuthorization = analyticsAuthorization;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(analyticsAuthorization);
        }
    }

    /**
     * Two web-page links, written privacy then terms; each is null if its key is absent.
     */
    public static class WebViewURLsBean implements Parcelable {

        @SerializedName("privacyURL")
        private String privacyURL;
        @SerializedName("termsURL")
        private String termsURL;

        protected WebViewURLsBean(Parcel in) {
            privacyURL = in.readString();
            termsURL = in.readString();
        }

        public static final Creator<WebViewURLsBean> CREATOR = new Creator<WebViewURLsBean>() {
            @Override
            public WebViewURLsBean createFromParcel(Parcel in) {
                return new WebViewURLsBean(in);
            }

            @Override
            public WebViewURLsBean[] newArray(int size) {
                return new WebViewURLsBean[size];
            }
        };

        public String getPrivacyURL() {
            return privacyURL;
        }

        public String getTermsURL() {
            return termsURL;
        }

        public void setPrivacyURL(String privacyURL) {
            this.privacyURL = privacyURL;
        }

        public void setTermsURL(String termsURL) {
            this.termsURL = termsURL;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(privacyURL);
            dest.writeString(termsURL);
        }
    }

    /**
     * Unlike the declaration order, the Parcel order here is filterURL, showVideo, then videoURLs,
     * and the constructor and writeToParcel both follow that order.
     */
    public static class CameraSettingBean implements Parcelable {

        /**
         * Filled by Gson from a JSON array of objects, each mapped to a VideoURLsBean; null when
         * the key is absent.
         */
        @SerializedName("videoURLs")
        private List<VideoURLsBean> videoURLs;
        @SerializedName("showVideo")
        private int showVideo;
        @SerializedName("filterURL")
        private String filterURL;


        protected CameraSettingBean(Parcel in) {
            filterURL = in.readString();
            showVideo = in.readInt();
            // The list was written by writeTypedList without class names, so VideoURLsBean.CREATOR
            // must be passed to rebuild each element; a null list written earlier comes back as
            // null.
            videoURLs = in.createTypedArrayList(VideoURLsBean.CREATOR);
        }

        public static final Creator<CameraSettingBean> CREATOR = new Creator<CameraSettingBean>() {
            @Override
            public CameraSettingBean createFromParcel(Parcel in) {
                return new CameraSettingBean(in);
            }

            @Override
            public CameraSettingBean[] newArray(int size) {
                return new CameraSettingBean[size];
            }
        };

        public String getFilterURL() {
            return filterURL;
        }

        public int getShowVideo() {
            return showVideo;
        }

        public List<VideoURLsBean> getVideoURLs() {
            return videoURLs;
        }

        public void setFilterURL(String filterURL) {
            this.filterURL = filterURL;
        }

        public void setShowVideo(int showVideo) {
            this.showVideo = showVideo;
        }

        public void setVideoURLs(List<VideoURLsBean> videoURLs) {
            this.videoURLs = videoURLs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(filterURL);
            dest.writeInt(showVideo);
            // Each element is flattened through its own writeToParcel with no class name prefix,
            // which is why the reader needs the element type's CREATOR rather than a class loader.
            dest.writeTypedList(videoURLs);
        }

        /**
         * One video link tagged with a language; nested inside CameraSettingBean and only reached
         * through its videoURLs list.
         */
        public static class VideoURLsBean implements Parcelable {

            @SerializedName("url")
            private String url;
            @SerializedName("language")
            private String language;

            /**
             * Reads language before url, the reverse of the declaration order, matching
             * writeToParcel below.
             */
            protected VideoURLsBean(Parcel in) {
                language = in.readString();
                url = in.readString();
            }

            public static final Creator<VideoURLsBean> CREATOR = new Creator<VideoURLsBean>() {
                @Override
                public VideoURLsBean createFromParcel(Parcel in) {
                    return new VideoURLsBean(in);
                }

                @Override
                public VideoURLsBean[] newArray(int size) {
                    return new VideoURLsBean[size];
                }
            };

            public String getLanguage() {
                return language;
            }

            public String getUrl() {
                return url;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes language then url; since both are strings, reversing only one side would swap
             * the two values without any error.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(language);
                dest.writeString(url);
            }
        }
    }

    /**
     * Share link and share text, flattened url first then text, both null when missing from the
     * JSON.
     */
    public static class AppShareDetailsBean implements Parcelable {

        @SerializedName("appShareUrl")
        private String appShareUrl;
        @SerializedName("appShareText")
        private String appShareText;

        protected AppShareDetailsBean(Parcel in) {
            appShareUrl = in.readString();
            appShareText = in.readString();
        }

        public static final Creator<AppShareDetailsBean> CREATOR = new Creator<AppShareDetailsBean>() {
            @Override
            public AppShareDetailsBean createFromParcel(Parcel in) {
                return new AppShareDetailsBean(in);
            }

            @Override
            public AppShareDetailsBean[] newArray(int size) {
                return new AppShareDetailsBean[size];
            }
        };

        public String getAppShareText() {
            return appShareText;
        }

        public String getAppShareUrl() {
            return appShareUrl;
        }

        public void setAppShareText(String appShareText) {
            this.appShareText = appShareText;
        }

        public void setAppShareUrl(String appShareUrl) {
            this.appShareUrl = appShareUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appShareUrl);
            dest.writeString(appShareText);
        }
    }

    /**
     * Four string fields mapped from the JSON keys shown, flattened in declaration order.
     */
    public static class ImageTransitionBean implements Parcelable{
        @SerializedName("gradient")
        private String gradient;
        @SerializedName("non")
        private String non;
        @SerializedName("scale")
        private String scale;
        @SerializedName("scaleTransition")
        private String scaleTransition;

        /**
         * Reads the four strings in the order writeToParcel writes them; all are strings, so a
         * mismatch would only swap values.
         */
        protected ImageTransitionBean(Parcel in) {
            gradient = in.readString();
            non = in.readString();
            scale = in.readString();
            scaleTransition = in.readString();
        }

        public static final Creator<ImageTransitionBean> CREATOR = new Creator<ImageTransitionBean>() {
            @Override
            public ImageTransitionBean createFromParcel(Parcel in) {
                return new ImageTransitionBean(in);
            }

            @Override
            public ImageTransitionBean[] newArray(int size) {
                return new ImageTransitionBean[size];
            }
        };

        public String getGradient() {
            return gradient;
        }

        public String getNon() {
            return non;
        }

        public String getScale() {
            return scale;
        }

        public String getScaleTransition() {
            return scaleTransition;
        }

        public void setGradient(String gradient) {
            this.gradient = gradient;
        }

        public void setNon(String non) {
            this.non = non;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public void setScaleTransition(String scaleTransition) {
            this.scaleTransition = scaleTransition;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(gradient);
            dest.writeString(non);
            dest.writeString(scale);
            dest.writeString(scaleTransition);
        }
    }
}
