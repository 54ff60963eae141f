/*
 * Collects what one engagement action sends: its type, a comment with optional reply targets and
 * attachment details, content and package ids with their page and store context, a user code and a
 * locale. Each field is written and read only through its own setter and getter, with no checks,
 * so unset strings stay null and unset ints stay 0.
 */
package in.weldalix.vitunes.model.apimodel.request;

public class ContentEngagementRequest {

    /**
     * AttachmentType, HasAttachment, InReplyCommentId, InreplyContentId, IsModerated and MqttTopic
     * begin with a capital letter, so their setters can assign without this.; the parameter names
     * differ in case and do not shadow these fields.
     */
    private String AttachmentType;
    private String comment;
    private String contentType;
    private String engagementType;
    /**
     * HasAttachment and IsModerated are kept as Strings, while isChannelDownload is an int, so
     * each flag must be passed in its own declared type.
     */
    private String HasAttachment;
    /**
     * InReplyCommentId and InreplyContentId differ in capitalization as well as in what they hold;
     * their accessors keep each spelling, so call them exactly as written.
     */
    private String InReplyCommentId;
    private String InreplyContentId;
    private String IsModerated;
    private String media;
    private String MqttTopic;
    /**
     * Typed as this class's nested LocaleBean, a distinct type from the other requests' locale
     * classes even though the five fields match.
     */
    private LocaleBean locale;
    /**
     * packageId, pageId, parentPackageId, storeId, superStoreId and isChannelDownload all read 0
     * until set.
     */
    private int packageId;
    private int pageId;
    private int parentPackageId;
    private int storeId;
    private int superStoreId;
    private int isChannelDownload;
    private String userCode;

    public String getAttachmentType() {
        return AttachmentType;
    }

    public String getComment() {
        return comment;
    }

    public String getContentType() {
        return contentType;
    }

    public String getEngagementType() {
        return engagementType;
    }

    public String getHasAttachment() {
        return HasAttachment;
    }

    public String getInReplyCommentId() {
        return InReplyCommentId;
    }

    public String getInreplyContentId() {
        return InreplyContentId;
    }

    public int getIsChannelDownload() {
        return isChannelDownload;
    }

    public String getIsModerated() {
        return IsModerated;
    }

    public LocaleBean getLocale() {
        return locale;
    }

    public String getMedia() {
        return media;
    }

    public String getMqttTopic() {
        return MqttTopic;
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

    public int getStoreId() {
        return storeId;
    }

    public int getSuperStoreId() {
        return superStoreId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setAttachmentType(String attachmentType) {
        // Assigns the capitalized field directly; a parameter spelled exactly like the field would
        // shadow it and turn this line into a self-assignment that leaves the field unchanged.
        AttachmentType = attachmentType;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setEngagementType(String engagementType) {
        this.engagementType = engagementType;
    }

    public void setHasAttachment(String hasAttachment) {
        HasAttachment = hasAttachment;
    }

    public void setInReplyCommentId(String inReplyCommentId) {
        InReplyCommentId = inReplyCommentId;
    }

    public void setInreplyContentId(String inreplyContentId) {
        InreplyContentId = inreplyContentId;
    }

    public void setIsChannelDownload(int isChannelDownload) {
        this.isChannelDownload = isChannelDownload;
    }

    public void setIsModerated(String isModerated) {
        IsModerated = isModerated;
    }

    public void setLocale(LocaleBean locale) {
        this.locale = locale;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setMqttTopic(String mqttTopic) {
        MqttTopic = mqttTopic;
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

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setSuperStoreId(int superStoreId) {
        this.superStoreId = superStoreId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Same five locale strings as the other request locale types, with plain accessors; unlike
     * BannerDetailRequest's version it does not implement Serializable.
     */
    public static class LocaleBean {

        private String country;
        private String language;
        private String platform;
        private String segment;
        private String version;

        public String getCountry() {
            return country;
        }

        public String getLanguage() {
            return language;
        }

        public String getPlatform() {
            return platform;
        }

        public String getSegment() {
            return segment;
        }

        public String getVersion() {
            return version;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setSegment(String segment) {
            this.segment = segment;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
