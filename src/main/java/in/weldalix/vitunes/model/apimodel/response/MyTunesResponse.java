/*
 * Models a paged API response as a tree of Android Parcelable beans so it can be handed between
 * components through a Parcel. The outer object holds a numeric code, a status and a message, and
 * owns one DataBean. That DataBean holds paging counters, a block of UGC settings ints, package
 * information and a list of ContentDataBean items, each of which may nest entity, video, media
 * URL, metadata and charging beans. Every Parcelable class writes its fields in a fixed sequence
 * and reads them back in that same sequence through a protected Parcel constructor, which its
 * static CREATOR calls. Several ContentDataBean getters fill empty fields from other fields when
 * read, so reading an item can change what is later written.
 */
package in.weldalix.vitunes.model.apimodel.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder. The only constructor declared takes a Parcel, so code outside this package or
 * its subclasses gets instances through CREATOR rather than with new.
 */
public class MyTunesResponse implements Parcelable {

    /**
     * Raw integer result code. No range is checked here, so any int from the source is kept and
     * parcelled unchanged.
     */
    private int code;
    private String status;
    private String message;
    /**
     * Nested payload, which may be null; writeParcelable and readParcelable carry a null through a
     * round trip as null.
     */
    private DataBean data;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored DataBean itself, so a caller that changes it changes this response and
     * what writeToParcel writes afterwards.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, status, message, then data. The Parcel constructor below must read in exactly
     * this order, because a Parcel carries no field names and a swapped read would shift every
     * later value. flags is passed on so the nested bean writes in the same context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.status);
        dest.writeString(this.message);
        // writeParcelable records the class name before the DataBean fields, which is why the
        // reader needs a class loader to find DataBean.CREATOR.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Mirror of writeToParcel: each read takes the next value in the written sequence, so a new
     * field must be added at the same position in both methods.
     */
    protected MyTunesResponse(Parcel in) {
        this.code = in.readInt();
        this.status = in.readString();
        this.message = in.readString();
        // DataBean's own class loader is passed so the class name written by writeParcelable can
        // be resolved; a loader that cannot see DataBean would make this read fail.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public, static, final
     * and named CREATOR. createFromParcel delegates to the protected constructor, and newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Creator<MyTunesResponse> CREATOR = new Creator<MyTunesResponse>() {
        @Override
        public MyTunesResponse createFromParcel(Parcel source) {
            return new MyTunesResponse(source);
        }

        @Override
        public MyTunesResponse[] newArray(int size) {
            return new MyTunesResponse[size];
        }
    };


    /**
     * Page-level payload: three int counters, two String page markers, a content count, two nested
     * information beans and the item list, all rebuilt together from one Parcel.
     */
    public static class DataBean implements Parcelable {

        /**
         * Paging values are kept exactly as received. Nothing here checks that currentPage and
         * perpage agree with totalRecords, or that content_count matches the size of contentList.
         */
        private int currentPage;
        private int totalRecords;
        private int perpage;
        /**
         * previousPage and lastPage are Strings while the other paging values are ints, so callers
         * that need numbers must parse these two themselves.
         */
        private String previousPage;
        private String lastPage;
        private int content_count;
        private UgcInformationBean ugc_information;
        private PackageInformationBean package_information;

        /**
         * Item list, written with writeTypedList, so each element is flattened through
         * ContentDataBean.writeToParcel without a per-element class name.
         */
        private List<ContentDataBean> contentList;


        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalRecords() {
            return totalRecords;
        }

        public void setTotalRecords(int totalRecords) {
            this.totalRecords = totalRecords;
        }

        public int getPerpage() {
            return perpage;
        }

        public void setPerpage(int perpage) {
            this.perpage = perpage;
        }

        public String getPreviousPage() {
            return previousPage;
        }

        public void setPreviousPage(String previousPage) {
            this.previousPage = previousPage;
        }

        public String getLastPage() {
            return lastPage;
        }

        public void setLastPage(String lastPage) {
            this.lastPage = lastPage;
        }

        public int getContent_count() {
            return content_count;
        }

        public void setContent_count(int content_count) {
            this.content_count = content_count;
        }

        public UgcInformationBean getUgc_information() {
            return ugc_information;
        }

        public void setUgc_information(UgcInformationBean ugc_information) {
            this.ugc_information = ugc_information;
        }

        public PackageInformationBean getPackage_information() {
            return package_information;
        }

        public void setPackage_information(PackageInformationBean package_information) {
            this.package_information = package_information;
        }

        /**
         * Returns the list itself rather than a copy, so additions or removals by the caller are
         * seen by this bean and by its next writeToParcel.
         */
        public List<ContentDataBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<ContentDataBean> contentList) {
            this.contentList = contentList;
        }

        /**
         * Returns 0 since none of the nested values is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write sequence is three ints, two strings, one int, two nested beans and the typed list;
         * the constructor reads the same sequence. Moving content_count ahead of lastPage in only
         * one of the two methods would misalign every read after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.currentPage);
            dest.writeInt(this.totalRecords);
            dest.writeInt(this.perpage);
            dest.writeString(this.previousPage);
            dest.writeString(this.lastPage);
            dest.writeInt(this.content_count);
            dest.writeParcelable(this.ugc_information, flags);
            dest.writeParcelable(this.package_information, flags);
            // writeTypedList writes the element count and then each element's fields; a null list
            // is written as a marker that createTypedArrayList turns back into null.
            dest.writeTypedList(this.contentList);
        }

        /**
         * Reads in the order writeToParcel wrote. The two information beans need their class
         * loaders because writeParcelable stored their class names.
         */
        protected DataBean(Parcel in) {
            this.currentPage = in.readInt();
            this.totalRecords = in.readInt();
            this.perpage = in.readInt();
            this.previousPage = in.readString();
            this.lastPage = in.readString();
            this.content_count = in.readInt();
            this.ugc_information = in.readParcelable(UgcInformationBean.class.getClassLoader());
            this.package_information = in.readParcelable(PackageInformationBean.class.getClassLoader());
            // Uses ContentDataBean.CREATOR directly instead of a class loader because
            // writeTypedList stored no class names; the result is a new ArrayList, or null if null
            // was written.
            this.contentList = in.createTypedArrayList(ContentDataBean.CREATOR);
        }

        /**
         * Used by MyTunesResponse's readParcelable after it resolves the class name, and by
         * Android whenever a DataBean is parcelled on its own.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Eleven int settings with no nested objects, so its parcel layout is a flat run of eleven
         * ints in declaration order.
         */
        public static class UgcInformationBean implements Parcelable {

            /**
             * Each setting is an int rather than a boolean, so whatever number the source sends is
             * kept unchanged; the code that reads these decides how to compare them.
             */
            private int is_content_like_allowed;
            /**
             * admin_reply_on_comment_level is the one setting not named as an is_ flag; it sits in
             * second position in the parcel, between is_content_like_allowed and
             * is_content_share_allowed.
             */
            private int admin_reply_on_comment_level;
            private int is_content_share_allowed;
            private int is_admin_hanging_comment_allowed;
            private int is_admin_allowed_to_comment;
            private int is_user_to_admin_reply_allowed;
            private int is_user_to_user_reply_allowed;
            private int is_report_abuse_allowed;
            private int is_delete_comment_allowed;
            private int is_comment_allowed;
            private int is_attachment_allowed;


            public int getIs_content_like_allowed() {
                return is_content_like_allowed;
            }

            public void setIs_content_like_allowed(int is_content_like_allowed) {
                this.is_content_like_allowed = is_content_like_allowed;
            }

            public int getAdmin_reply_on_comment_level() {
                return admin_reply_on_comment_level;
            }

            public void setAdmin_reply_on_comment_level(int admin_reply_on_comment_level) {
                this.admin_reply_on_comment_level = admin_reply_on_comment_level;
            }

            public int getIs_content_share_allowed() {
                return is_content_share_allowed;
            }

            public void setIs_content_share_allowed(int is_content_share_allowed) {
                this.is_content_share_allowed = is_content_share_allowed;
            }

            public int getIs_admin_hanging_comment_allowed() {
                return is_admin_hanging_comment_allowed;
            }

            public void setIs_admin_hanging_comment_allowed(int is_admin_hanging_comment_allowed) {
                this.is_admin_hanging_comment_allowed = is_admin_hanging_comment_allowed;
            }

            public int getIs_admin_allowed_to_comment() {
                return is_admin_allowed_to_comment;
            }

            public void setIs_admin_allowed_to_comment(int is_admin_allowed_to_comment) {
                this.is_admin_allowed_to_comment = is_admin_allowed_to_comment;
            }

            public int getIs_user_to_admin_reply_allowed() {
                return is_user_to_admin_reply_allowed;
            }

            public void setIs_user_to_admin_reply_allowed(int is_user_to_admin_reply_allowed) {
                this.is_user_to_admin_reply_allowed = is_user_to_admin_reply_allowed;
            }

            public int getIs_user_to_user_reply_allowed() {
                return is_user_to_user_reply_allowed;
            }

            public void setIs_user_to_user_reply_allowed(int is_user_to_user_reply_allowed) {
                this.is_user_to_user_reply_allowed = is_user_to_user_reply_allowed;
            }

            public int getIs_report_abuse_allowed() {
                return is_report_abuse_allowed;
            }

            public void setIs_report_abuse_allowed(int is_report_abuse_allowed) {
                this.is_report_abuse_allowed = is_report_abuse_allowed;
            }

            public int getIs_delete_comment_allowed() {
                return is_delete_comment_allowed;
            }

            public void setIs_delete_comment_allowed(int is_delete_comment_allowed) {
                this.is_delete_comment_allowed = is_delete_comment_allowed;
            }

            public int getIs_comment_allowed() {
                return is_comment_allowed;
            }

            public void setIs_comment_allowed(int is_comment_allowed) {
                this.is_comment_allowed = is_comment_allowed;
            }

            public int getIs_attachment_allowed() {
                return is_attachment_allowed;
            }

            public void setIs_attachment_allowed(int is_attachment_allowed) {
                this.is_attachment_allowed = is_attachment_allowed;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the eleven ints in declaration order. The constructor reads them back by
             * position, so a reorder in only one place would swap values between settings without
             * raising any error.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.is_content_like_allowed);
                dest.writeInt(this.admin_reply_on_comment_level);
                dest.writeInt(this.is_content_share_allowed);
                dest.writeInt(this.is_admin_hanging_comment_allowed);
                dest.writeInt(this.is_admin_allowed_to_comment);
                dest.writeInt(this.is_user_to_admin_reply_allowed);
                dest.writeInt(this.is_user_to_user_reply_allowed);
                dest.writeInt(this.is_report_abuse_allowed);
                dest.writeInt(this.is_delete_comment_allowed);
                dest.writeInt(this.is_comment_allowed);
                dest.writeInt(this.is_attachment_allowed);
            }

            /**
             * Because every value is an int, a misordered read here would not throw; it would
             * quietly assign one setting's value to another.
             */
            protected UgcInformationBean(Parcel in) {
                this.is_content_like_allowed = in.readInt();
                this.admin_reply_on_comment_level = in.readInt();
                this.is_content_share_allowed = in.readInt();
                this.is_admin_hanging_comment_allowed = in.readInt();
                this.is_admin_allowed_to_comment = in.readInt();
                this.is_user_to_admin_reply_allowed = in.readInt();
                this.is_user_to_user_reply_allowed = in.readInt();
                this.is_report_abuse_allowed = in.readInt();
                this.is_delete_comment_allowed = in.readInt();
                this.is_comment_allowed = in.readInt();
                this.is_attachment_allowed = in.readInt();
            }

            /**
             * Rebuilds the settings bean when DataBean's readParcelable resolves this class by
             * name.
             */
            public static final Creator<UgcInformationBean> CREATOR = new Creator<UgcInformationBean>() {
                @Override
                public UgcInformationBean createFromParcel(Parcel source) {
                    return new UgcInformationBean(source);
                }

                @Override
                public UgcInformationBean[] newArray(int size) {
                    return new UgcInformationBean[size];
                }
            };
        }

        /**
         * Seven int fields parcelled as a flat run of ints in declaration order, with no nested
         * beans.
         */
        public static class PackageInformationBean implements Parcelable {

            /**
             * Ids and flags are kept as raw ints; nothing here checks any relation between
             * package_id and parent_package_id.
             */
            private int portlet_id;
            private int package_id;
            private int parent_package_id;
            private int plan_type;
            private int is_paid;
            private int child_package_name;
            private int portlet_suporting_text;

            public int getPortlet_id() {
                return portlet_id;
            }

            public void setPortlet_id(int portlet_id) {
                this.portlet_id = portlet_id;
            }

            public int getPackage_id() {
                return package_id;
            }

            public void setPackage_id(int package_id) {
                this.package_id = package_id;
            }

            public int getParent_package_id() {
                return parent_package_id;
            }

            public void setParent_package_id(int parent_package_id) {
                this.parent_package_id = parent_package_id;
            }

            public int getPlan_type() {
                return plan_type;
            }

            public void setPlan_type(int plan_type) {
                this.plan_type = plan_type;
            }

            public int getIs_paid() {
                return is_paid;
            }

            public void setIs_paid(int is_paid) {
                this.is_paid = is_paid;
            }

            public int getChild_package_name() {
                return child_package_name;
            }

            public void setChild_package_name(int child_package_name) {
                this.child_package_name = child_package_name;
            }

            public int getPortlet_suporting_text() {
                return portlet_suporting_text;
            }

            public void setPortlet_suporting_text(int portlet_suporting_text) {
                this.portlet_suporting_text = portlet_suporting_text;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the seven ints in declaration order; the matching constructor below reads
             * them by position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.portlet_id);
                dest.writeInt(this.package_id);
                dest.writeInt(this.parent_package_id);
                dest.writeInt(this.plan_type);
                dest.writeInt(this.is_paid);
                dest.writeInt(this.child_package_name);
                dest.writeInt(this.portlet_suporting_text);

            }

            /**
             * Reads seven ints in the order written. Since all of them are ints, a shifted read
             * would go unnoticed rather than fail.
             */
            protected PackageInformationBean(Parcel in) {
                this.portlet_id = in.readInt();
                this.package_id = in.readInt();
                this.parent_package_id = in.readInt();
                this.plan_type = in.readInt();
                this.is_paid = in.readInt();
                this.child_package_name = in.readInt();
                this.portlet_suporting_text = in.readInt();

            }

            /**
             * Rebuilds package information when DataBean's readParcelable resolves this class by
             * name.
             */
            public static final Creator<PackageInformationBean> CREATOR = new Creator<PackageInformationBean>() {
                @Override
                public PackageInformationBean createFromParcel(Parcel source) {
                    return new PackageInformationBean(source);
                }

                @Override
                public PackageInformationBean[] newArray(int size) {
                    return new PackageInformationBean[size];
                }
            };
        }

        /**
         * One content item. Unlike most beans here it declares a public no-argument constructor,
         * so code can build it empty and fill it through setters. Several getters derive values
         * from other fields and store them, and four Object fields are outside the parcel layout.
         */
        public static class ContentDataBean implements Parcelable {
            /**
             * Leaves every field at its default, null for references and zero for ints, so
             * getThumbnailURL and getContent_title take their fallback branches, and getId returns
             * null, until setters run.
             */
            public ContentDataBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * _id and contentId both identify the item. getId prefers contentId and falls back to
             * _id only when contentId is null.
             */
            private String _id;
            private String contentId;
            private int super_store_id;
            private int portletId;
            private String content_type;
            private String sub_content_type;
            private String content_title;
            private String content_display_title;
            private String contentDescription;
            /**
             * This duration is stored and parcelled separately from the duration in MetadataBean;
             * nothing keeps the two in step.
             */
            private int duration;
            private EntitiesBean entities;

            /**
             * created_time and publish_time are plain ints written with writeInt; no unit
             * conversion is applied anywhere in this class.
             */
            private int created_time;

            private int publish_time;

            private MetadataBean metadata;
            private String portletTitle;
            /**
             * download_time, valid_from and valid_till are kept as Strings; nothing here parses or
             * compares them.
             */
            private String download_time;
            private String valid_from;
            private String valid_till;
            private ChargingInfoBean charging_info;
            private int sequence;
            private int isChannel;
            /**
             * Cached thumbnail. getThumbnailURL fills it from the first video thumbnail when it is
             * null, after which writeToParcel writes the filled value.
             */
            private String thumbnailURL;

            /**
             * contentTitle is separate from content_title and musicTitle; getContent_title and
             * getMusicTitle copy it into those fields when they are empty.
             */
            private String contentTitle;
            private String userCode;
            private String contentURL;

            public String getContentURL() {
                return contentURL;
            }

            public void setContentURL(String contentURL) {
                this.contentURL = contentURL;
            }

            private String downloadUrl;
            private String dbType;

            /**
             * The accessor name StoreId maps to the field store_Id declared below; the field is
             * parcelled as an int just after dbType.
             */
            public int getStoreId() {
                return store_Id;
            }

            public void setStoreId(int store_Id) {
                this.store_Id = store_Id;
            }

            private int store_Id;

            /**
             * The accessor name PageId maps to the field page_Id declared below; the field is
             * parcelled as an int just after store_Id.
             */
            public int getPageId() {
                return page_Id;
            }

            public void setPageId(int page_Id) {
                this.page_Id = page_Id;
            }

            private int page_Id;
            private String contentType;
            private String language;
            private String videoHeight;
            private String videoWidth;
            /**
             * category is written with writeList, which tags each element with its type, and read
             * back with readArrayList.
             */
            private ArrayList<String> category;
            /**
             * This item-level status is an int and is stored apart from the String status on
             * MyTunesResponse.
             */
            private int status;

            public void set_Id(String _id) {
                this._id = _id;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public void setSuper_store_id(int super_store_id) {
                this.super_store_id = super_store_id;
            }

            public void setPortletId(int portletId) {
                this.portletId = portletId;
            }

            public void setContent_type(String content_type) {
                this.content_type = content_type;
            }

            public void setSub_content_type(String sub_content_type) {
                this.sub_content_type = sub_content_type;
            }

            public void setContent_title(String content_title) {
                this.content_title = content_title;
            }

            public void setContent_display_title(String content_display_title) {
                this.content_display_title = content_display_title;
            }

            public void setContentDescription(String contentDescription) {
                this.contentDescription = contentDescription;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setEntities(EntitiesBean entities) {
                this.entities = entities;
            }

            public void setMetadata(MetadataBean metadata) {
                this.metadata = metadata;
            }

            /**
             * Returns the list itself, so changes by the caller show up in this item and in its
             * next writeToParcel.
             */
            public ArrayList<String> getCategory() {
                return category;
            }

            public void setCategory(ArrayList<String> category) {
                this.category = category;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getVideoHeight() {
                return videoHeight;
            }

            public void setVideoHeight(String videoHeight) {
                this.videoHeight = videoHeight;
            }

            public String getVideoWidth() {
                return videoWidth;
            }

            public void setVideoWidth(String videoWidth) {
                this.videoWidth = videoWidth;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }


            public String get_Id() {
                return _id;
            }

            // Falls back to the first video thumbnail when no URL is set
            public String getThumbnailURL() {
                // Only a null URL triggers the fallback; an empty string is returned as is. The
                // chain of null checks stops if entities, video or thumb_image is missing, and an
                // empty thumb_image list leaves the field null. For example, with thumbnailURL
                // null and thumb_image ["t1", "t2"], the first call stores and returns "t1", and
                // later calls skip the lookup.
                if (thumbnailURL == null) {
                    if (getEntities() != null && getEntities().getVideo() != null && getEntities().getVideo().getThumb_image() != null && getEntities().getVideo().getThumb_image().size() > 0) {
                        thumbnailURL = getEntities().getVideo().getThumb_image().get(0);
                    }
                }

                // Returns either the value that was set or the one just cached; it is still null
                // when no thumbnail list was available.
                return thumbnailURL;
            }

            public void setThumbnailURL(String thumbnailURL) {
                this.thumbnailURL = thumbnailURL;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public int getIsChannel() {
                return isChannel;
            }

            public void setIsChannel(int isChannel) {
                this.isChannel = isChannel;
            }

            public void setContentTitle(String contentTitle) {
                this.contentTitle = contentTitle;
            }

            /**
             * Returns contentId unless it is null, then _id. An empty contentId is still returned,
             * because only null triggers the fallback. For example, contentId null and _id "x9"
             * gives "x9".
             */
            public String getId() {
                return contentId == null ? _id : contentId;
            }

            /**
             * Writes contentId, the same field setContentId writes, so getId returns this value
             * whenever it is not null.
             */
            public void setId(String contentId) {
                this.contentId = contentId;
            }

            public String getUserCode() {
                return userCode;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }

            public String getContentDescription() {
                return contentDescription;
            }

            public void setSequence(int sequence) {
                this.sequence = sequence;
            }

            public int getSequence() {
                return sequence;
            }

            public Object getChannel_tag() {
                return channel_tag;
            }

            public void setChannel_tag(Object channel_tag) {
                this.channel_tag = channel_tag;
            }

            /**
             * channel_tag, like subscription_status, plan_value and currency, is an Object field
             * that writeToParcel does not write, so an item rebuilt from a Parcel has it null.
             */
            private Object channel_tag;

            public String getContentId() {
                return contentId;
            }

            public int getSuper_store_id() {
                return super_store_id;
            }

            public int getPortletId() {
                return portletId;
            }

            public String getContent_type() {
                return content_type;
            }

            public String getSub_content_type() {
                return sub_content_type;
            }

            // Falls back to contentTitle, then musicTitle
            public String getContent_title() {
                // TextUtils.isEmpty treats null and "" alike. The inner test assigns contentTitle
                // to content_title before checking it, so content_title is replaced even when
                // contentTitle is empty, and in that case musicTitle is taken, which may itself be
                // null. When contentTitle is non-empty and musicTitle is empty, musicTitle is set
                // to contentTitle as well. Trace: content_title null, contentTitle "Song",
                // musicTitle null gives content_title "Song" and musicTitle "Song"; content_title
                // "", contentTitle null, musicTitle "Tune" gives "Tune".
                if (TextUtils.isEmpty(content_title)) {
                    if (TextUtils.isEmpty(content_title = contentTitle))
                        content_title = musicTitle;
                    else if (TextUtils.isEmpty(musicTitle))
                        musicTitle = contentTitle;
                }
                // The returned title stays stored in content_title, so a later writeToParcel
                // writes the derived title rather than the original empty one.
                return content_title;
            }

            public String getContent_display_title() {
                return content_display_title;
            }

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public Object getSubscription_status() {
                return subscription_status;
            }

            public void setSubscription_status(Object subscription_status) {
                this.subscription_status = subscription_status;
            }

            /**
             * Not part of the parcel sequence; after unparcelling it is null until set again.
             */
            private Object subscription_status;

            public int getDuration() {
                return duration;
            }

            public EntitiesBean getEntities() {
                return entities;
            }

            public int getCreated_time() {
                return created_time;
            }

            public void setCreated_time(int created_time) {
                this.created_time = created_time;
            }

            public int getPublish_time() {
                return publish_time;
            }

            public void setPublish_time(int publish_time) {
                this.publish_time = publish_time;
            }

            public MetadataBean getMetadata() {
                return metadata;
            }

            public String getPortletTitle() {
                return portletTitle;
            }

            public void setPortletTitle(String portletTitle) {
                this.portletTitle = portletTitle;
            }

            public String getDownload_time() {
                return download_time;
            }

            public void setDownload_time(String download_time) {
                this.download_time = download_time;
            }

            public String getValid_from() {
                return valid_from;
            }

            public void setValid_from(String valid_from) {
                this.valid_from = valid_from;
            }

            public String getValid_till() {
                return valid_till;
            }

            public void setValid_till(String valid_till) {
                this.valid_till = valid_till;
            }

            public Object getPlan_value() {
                return plan_value;
            }

            public void setPlan_value(Object plan_value) {
                this.plan_value = plan_value;
            }

            /**
             * Not part of the parcel sequence; after unparcelling it is null until set again.
             */
            private Object plan_value;

            public ChargingInfoBean getCharging_info() {
                return charging_info;
            }

            public void setCharging_info(ChargingInfoBean charging_info) {
                this.charging_info = charging_info;
            }

            public Object getCurrency() {
                return currency;
            }

            public void setCurrency(Object currency) {
                this.currency = currency;
            }

            /**
             * Not part of the parcel sequence; after unparcelling it is null until set again.
             */
            private Object currency;

            /**
             * Writes strings, ints, three nested beans and the category list in one fixed
             * sequence; the Parcel constructor reads the same sequence, so a new field must go at
             * the same position in both. Fields are written directly, not through getters, so the
             * fallbacks in getThumbnailURL, getContent_title and getMusicTitle only reach the
             * parcel if those getters ran before this call.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this._id);
                dest.writeString(this.contentId);
                dest.writeInt(this.super_store_id);
                dest.writeInt(this.portletId);
                dest.writeString(this.content_type);
                dest.writeString(this.sub_content_type);
                dest.writeString(this.content_title);
                dest.writeString(this.content_display_title);
                dest.writeString(this.contentDescription);
                dest.writeInt(this.duration);
                // entities, metadata and charging_info go through writeParcelable, which records
                // each class name so the reader can find the nested CREATOR; a null bean
                // round-trips as null.
                dest.writeParcelable(this.entities, flags);
                dest.writeInt(this.created_time);
                dest.writeInt(this.publish_time);
                dest.writeParcelable(this.metadata, flags);
                dest.writeString(this.portletTitle);
                dest.writeString(this.download_time);
                dest.writeString(this.valid_from);
                dest.writeString(this.valid_till);
                dest.writeParcelable(this.charging_info, flags);
                dest.writeInt(this.sequence);
                dest.writeInt(this.isChannel);
                dest.writeString(this.thumbnailURL);
                dest.writeString(this.contentTitle);
                dest.writeString(this.userCode);
                dest.writeString(this.contentURL);
                dest.writeString(this.downloadUrl);
                dest.writeString(this.dbType);
                dest.writeInt(this.store_Id);
                dest.writeInt(this.page_Id);
                dest.writeString(this.contentType);
                dest.writeString(this.language);
                dest.writeString(this.videoHeight);
                dest.writeString(this.videoWidth);
                // writeList writes the size and each element with a type tag, matched by
                // readArrayList in the constructor; a null list reads back as null.
                dest.writeList(this.category);
                dest.writeInt(this.status);
                // The fields from viLikecount through userName are declared further down in the
                // class but form the tail of the parcel sequence; the constructor reads them in
                // the same tail order.
                dest.writeString(this.viLikecount);
                dest.writeInt(this.isViLike);
                dest.writeString(this.viewCount);
                dest.writeString(this.shareCount);
                dest.writeString(this.contentUsercode);
                dest.writeString(this.musicTitle);
                dest.writeString(this.userName);
            }

            /**
             * Positional mirror of writeToParcel: each readString, readInt or readParcelable takes
             * the next written value, and the reads must match the writes one for one.
             */
            protected ContentDataBean(Parcel in) {
                this._id = in.readString();
                this.contentId = in.readString();
                this.super_store_id = in.readInt();
                this.portletId = in.readInt();
                this.content_type = in.readString();
                this.sub_content_type = in.readString();
                this.content_title = in.readString();
                this.content_display_title = in.readString();
                this.contentDescription = in.readString();
                this.duration = in.readInt();
                // Each nested bean's own class loader is passed so the class name stored by
                // writeParcelable can be resolved to that bean's CREATOR.
                this.entities = in.readParcelable(EntitiesBean.class.getClassLoader());
                this.created_time = in.readInt();
                this.publish_time = in.readInt();
                this.metadata = in.readParcelable(MetadataBean.class.getClassLoader());
                this.portletTitle = in.readString();
                this.download_time = in.readString();
                this.valid_from = in.readString();
                this.valid_till = in.readString();
                this.charging_info = in.readParcelable(ChargingInfoBean.class.getClassLoader());
                this.sequence = in.readInt();
                this.isChannel = in.readInt();
                this.thumbnailURL = in.readString();
                this.contentTitle = in.readString();
                this.userCode = in.readString();
                this.contentURL = in.readString();
                this.downloadUrl = in.readString();
                this.dbType = in.readString();
                this.store_Id = in.readInt();
                this.page_Id = in.readInt();
                this.contentType = in.readString();
                this.language = in.readString();
                this.videoHeight = in.readString();
                this.videoWidth = in.readString();
                // Reads back the list that writeList produced; the loader is used to resolve
                // element types from their tags.
                this.category = in.readArrayList(String.class.getClassLoader());
                this.status = in.readInt();
                this.viLikecount = in.readString();
                this.isViLike = in.readInt();
                this.viewCount = in.readString();
                this.shareCount = in.readString();
                this.contentUsercode = in.readString();
                this.musicTitle = in.readString();
                this.userName = in.readString();
            }


            /**
             * If musicTitle is null or empty it is replaced by contentTitle and kept, so later
             * calls and writeToParcel see the copied value; if contentTitle is also empty the
             * result is that empty or null value. For example, musicTitle "" and contentTitle
             * "Song" returns and stores "Song".
             */
            public String getMusicTitle() {
                if (TextUtils.isEmpty(musicTitle))
                    musicTitle = contentTitle;
                return musicTitle;
            }

            public void setMusicTitle(String musicTitle) {
                this.musicTitle = musicTitle;
            }

            private String musicTitle;

            public String getViLikecount() {
                return viLikecount;
            }

            public void setViLikecount(String viLikecount) {
                this.viLikecount = viLikecount;
            }

            public int getIsViLike() {
                return isViLike;
            }

            public void setIsViLike(int isViLike) {
                this.isViLike = isViLike;
            }

            public String getViewCount() {
                return viewCount;
            }

            public void setViewCount(String viewCount) {
                this.viewCount = viewCount;
            }

            public String getShareCount() {
                return shareCount;
            }

            public void setShareCount(String shareCount) {
                this.shareCount = shareCount;
            }

            /**
             * The counters are Strings apart from isViLike, which is an int; writeToParcel writes
             * viLikecount, isViLike, viewCount and shareCount in that order.
             */
            private String viLikecount;
            private int isViLike;
            private String viewCount;
            private String shareCount;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            private String userName;

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public String getDbType() {
                return dbType;
            }

            public void setDbType(String dbType) {
                this.dbType = dbType;
            }

            /**
             * contentUsercode is stored apart from userCode; both are parcelled, userCode in the
             * middle of the sequence and contentUsercode near its end.
             */
            public String getContentUsercode() {
                return contentUsercode;
            }

            public void setContentUsercode(String contentUsercode) {
                this.contentUsercode = contentUsercode;
            }

            private String contentUsercode;

            /**
             * Called by DataBean through createTypedArrayList for every list element, and by
             * readParcelable wherever a ContentDataBean is parcelled on its own.
             */
            public static final Creator<ContentDataBean> CREATOR = new Creator<ContentDataBean>() {
                @Override
                public ContentDataBean createFromParcel(Parcel source) {
                    return new ContentDataBean(source);
                }

                @Override
                public ContentDataBean[] newArray(int size) {
                    return new ContentDataBean[size];
                }
            };

            /**
             * Two ints parcelled in the order is_paid then plan_id. It only declares a Parcel
             * constructor, so code outside its package or subclasses obtains it through CREATOR.
             */
            public static class ChargingInfoBean implements Parcelable {

                /**
                 * This is_paid is stored separately from PackageInformationBean's is_paid; no code
                 * in these classes keeps the two in step.
                 */
                private int is_paid;
                private int plan_id;

                public int getIs_paid() {
                    return is_paid;
                }

                public void setIs_paid(int is_paid) {
                    this.is_paid = is_paid;
                }

                public int getPlan_id() {
                    return plan_id;
                }

                public void setPlan_id(int plan_id) {
                    this.plan_id = plan_id;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes is_paid then plan_id; the constructor reads them in the same order, and a
                 * swap in one place would exchange the two values without failing.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.is_paid);
                    dest.writeInt(this.plan_id);
                }

                protected ChargingInfoBean(Parcel in) {
                    this.is_paid = in.readInt();
                    this.plan_id = in.readInt();
                }

                /**
                 * Rebuilds charging information when ContentDataBean's readParcelable resolves
                 * this class by name.
                 */
                public static final Creator<ChargingInfoBean> CREATOR = new Creator<ChargingInfoBean>() {
                    @Override
                    public ChargingInfoBean createFromParcel(Parcel source) {
                        return new ChargingInfoBean(source);
                    }

                    @Override
                    public ChargingInfoBean[] newArray(int size) {
                        return new ChargingInfoBean[size];
                    }
                };
            }

            /**
             * Wraps a single optional VideoBean; getThumbnailURL reads through it to reach the
             * thumbnail list.
             */
            public static class EntitiesBean implements Parcelable {

                private VideoBean video;

                public VideoBean getVideo() {
                    return video;
                }

                public void setVideo(VideoBean video) {
                    this.video = video;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes only the video bean; a null video is written as a null marker and reads
                 * back as null, which the null checks in getThumbnailURL allow for.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeParcelable(this.video, flags);
                }

                protected EntitiesBean(Parcel in) {
                    // The VideoBean loader resolves the class name that writeParcelable stored
                    // ahead of the video's fields.
                    this.video = in.readParcelable(VideoBean.class.getClassLoader());
                }

                public static final Creator<EntitiesBean> CREATOR = new Creator<EntitiesBean>() {
                    @Override
                    public EntitiesBean createFromParcel(Parcel source) {
                        return new EntitiesBean(source);
                    }

                    @Override
                    public EntitiesBean[] newArray(int size) {
                        return new EntitiesBean[size];
                    }
                };

                /**
                 * Holds an orientation string, a list of thumbnail strings whose first entry
                 * serves as the item thumbnail fallback, and a list of MediaUrlBean entries.
                 */
                public static class VideoBean implements Parcelable {

                    private String orientation;

                    /**
                     * Only index 0 is read by ContentDataBean.getThumbnailURL; later entries are
                     * kept and parcelled but not used by the shown getters.
                     */
                    private List<String> thumb_image;
                    private List<MediaUrlBean> media_url;

                    public String getOrientation() {
                        return orientation;
                    }

                    public void setOrientation(String orientation) {
                        this.orientation = orientation;
                    }

                    /**
                     * Returns the list itself, so a caller that empties or reorders it changes
                     * which thumbnail getThumbnailURL would pick on its next uncached call.
                     */
                    public List<String> getThumb_image() {
                        return thumb_image;
                    }

                    public void setThumb_image(List<String> thumb_image) {
                        this.thumb_image = thumb_image;
                    }

                    public List<MediaUrlBean> getMedia_url() {
                        return media_url;
                    }

                    public void setMedia_url(List<MediaUrlBean> media_url) {
                        this.media_url = media_url;
                    }

                    /**
                     * Pairs one streaming URL bean with a list of downloadable URL beans.
                     */
                    public static class MediaUrlBean implements Parcelable {

                        private StreamingUrlBean streaming_url;
                        private List<DownloadingUrlBean> downloading_url;

                        public StreamingUrlBean getStreaming_url() {
                            return streaming_url;
                        }

                        public void setStreaming_url(StreamingUrlBean streaming_url) {
                            this.streaming_url = streaming_url;
                        }

                        public List<DownloadingUrlBean> getDownloading_url() {
                            return downloading_url;
                        }

                        public void setDownloading_url(List<DownloadingUrlBean> downloading_url) {
                            this.downloading_url = downloading_url;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * The streaming bean goes through writeParcelable with its class name,
                         * while the download list goes through writeTypedList without class names.
                         * That is why the constructor uses a class loader for the first and
                         * DownloadingUrlBean.CREATOR for the second.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeParcelable(this.streaming_url, flags);
                            dest.writeTypedList(this.downloading_url);
                        }

                        /**
                         * Reads the two values in the order written; a null download list comes
                         * back as null rather than as an empty list.
                         */
                        protected MediaUrlBean(Parcel in) {
                            this.streaming_url = in.readParcelable(StreamingUrlBean.class.getClassLoader());
                            this.downloading_url = in.createTypedArrayList(DownloadingUrlBean.CREATOR);
                        }

                        /**
                         * Used by VideoBean through createTypedArrayList for each element of
                         * media_url.
                         */
                        public static final Creator<MediaUrlBean> CREATOR = new Creator<MediaUrlBean>() {
                            @Override
                            public MediaUrlBean createFromParcel(Parcel source) {
                                return new MediaUrlBean(source);
                            }

                            @Override
                            public MediaUrlBean[] newArray(int size) {
                                return new MediaUrlBean[size];
                            }
                        };

                        /**
                         * Holds a single hls string, parcelled as one writeString.
                         */
                        public static class StreamingUrlBean implements Parcelable {

                            private String hls;

                            public String getHls() {
                                return hls;
                            }

                            public void setHls(String hls) {
                                this.hls = hls;
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeString(this.hls);
                            }

                            /**
                             * Reads the one string written by writeToParcel.
                             */
                            protected StreamingUrlBean(Parcel in) {
                                this.hls = in.readString();
                            }

                            /**
                             * Used by MediaUrlBean's readParcelable after it resolves this class
                             * by name.
                             */
                            public static final Parcelable.Creator<StreamingUrlBean> CREATOR = new Parcelable.Creator<StreamingUrlBean>() {
                                @Override
                                public StreamingUrlBean createFromParcel(Parcel source) {
                                    return new StreamingUrlBean(source);
                                }

                                @Override
                                public StreamingUrlBean[] newArray(int size) {
                                    return new StreamingUrlBean[size];
                                }
                            };
                        }

                        /**
                         * Holds a resolution and a URL, and declares a public no-argument
                         * constructor alongside the Parcel one.
                         */
                        public static class DownloadingUrlBean implements Parcelable {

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

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            /**
                             * Writes url before resolution, the reverse of the field declaration
                             * order. What matters is that the constructor also reads url first;
                             * otherwise the two strings would swap.
                             */
                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeString(this.url);
                                dest.writeString(this.resolution);
                            }

                            /**
                             * Leaves both strings null so setters can fill them.
                             */
                            public DownloadingUrlBean() {
                            }

                            /**
                             * Reads url then resolution, matching writeToParcel exactly.
                             */
                            protected DownloadingUrlBean(Parcel in) {
                                this.url = in.readString();
                                this.resolution = in.readString();
                            }

                            /**
                             * Used by MediaUrlBean through createTypedArrayList for each element
                             * of downloading_url.
                             */
                            public static final Parcelable.Creator<DownloadingUrlBean> CREATOR = new Parcelable.Creator<DownloadingUrlBean>() {
                                @Override
                                public DownloadingUrlBean createFromParcel(Parcel source) {
                                    return new DownloadingUrlBean(source);
                                }

                                @Override
                                public DownloadingUrlBean[] newArray(int size) {
                                    return new DownloadingUrlBean[size];
                                }
                            };
                        }
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes orientation, then the thumbnail strings with writeStringList, then
                     * media_url with writeTypedList; the constructor reads the same three in
                     * order.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.orientation);
                        dest.writeStringList(this.thumb_image);
                        dest.writeTypedList(this.media_url);
                    }

                    protected VideoBean(Parcel in) {
                        this.orientation = in.readString();
                        // createStringArrayList returns a new ArrayList, or null if
                        // writeStringList was given null, which getThumbnailURL's null check
                        // covers.
                        this.thumb_image = in.createStringArrayList();
                        this.media_url = in.createTypedArrayList(MediaUrlBean.CREATOR);
                    }

                    /**
                     * Used by EntitiesBean's readParcelable after it resolves this class by name.
                     */
                    public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
                        @Override
                        public VideoBean createFromParcel(Parcel source) {
                            return new VideoBean(source);
                        }

                        @Override
                        public VideoBean[] newArray(int size) {
                            return new VideoBean[size];
                        }
                    };
                }
            }

            /**
             * Descriptive metadata kept as thirteen strings and one int duration; all fourteen
             * values are parcelled flat in declaration order.
             */
            public static class MetadataBean implements Parcelable {

                private String label;
                private String content_property;
                private String long_description;
                private String genre;
                private String mood;
                private String parental_adviseary;
                /**
                 * duration is the only int here; it is written with writeInt in seventh position
                 * between two strings, so the reader must call readInt at exactly that point.
                 */
                private int duration;
                private String release_date;
                private String content_language;
                /**
                 * custom_one through custom_five are kept and parcelled as given; nothing in this
                 * class interprets them.
                 */
                private String custom_one;
                private String custom_two;
                private String custom_three;
                private String custom_four;
                private String custom_five;

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getContent_property() {
                    return content_property;
                }

                public void setContent_property(String content_property) {
                    this.content_property = content_property;
                }

                public String getLong_description() {
                    return long_description;
                }

                public void setLong_description(String long_description) {
                    this.long_description = long_description;
                }

                public String getGenre() {
                    return genre;
                }

                public void setGenre(String genre) {
                    this.genre = genre;
                }

                public String getMood() {
                    return mood;
                }

                public void setMood(String mood) {
                    this.mood = mood;
                }

                public String getParental_adviseary() {
                    return parental_adviseary;
                }

                public void setParental_adviseary(String parental_adviseary) {
                    this.parental_adviseary = parental_adviseary;
                }

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public String getRelease_date() {
                    return release_date;
                }

                public void setRelease_date(String release_date) {
                    this.release_date = release_date;
                }

                public String getContent_language() {
                    return content_language;
                }

                public void setContent_language(String content_language) {
                    this.content_language = content_language;
                }

                public String getCustom_one() {
                    return custom_one;
                }

                public void setCustom_one(String custom_one) {
                    this.custom_one = custom_one;
                }

                public String getCustom_two() {
                    return custom_two;
                }

                public void setCustom_two(String custom_two) {
                    this.custom_two = custom_two;
                }

                public String getCustom_three() {
                    return custom_three;
                }

                public void setCustom_three(String custom_three) {
                    this.custom_three = custom_three;
                }

                public String getCustom_four() {
                    return custom_four;
                }

                public void setCustom_four(String custom_four) {
                    this.custom_four = custom_four;
                }

                public String getCustom_five() {
                    return custom_five;
                }

                public void setCustom_five(String custom_five) {
                    this.custom_five = custom_five;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the fourteen values in declaration order, switching to writeInt only for
                 * duration.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.label);
                    dest.writeString(this.content_property);
                    dest.writeString(this.long_description);
                    dest.writeString(this.genre);
                    dest.writeString(this.mood);
                    dest.writeString(this.parental_adviseary);
                    dest.writeInt(this.duration);
                    dest.writeString(this.release_date);
                    dest.writeString(this.content_language);
                    dest.writeString(this.custom_one);
                    dest.writeString(this.custom_two);
                    dest.writeString(this.custom_three);
                    dest.writeString(this.custom_four);
                    dest.writeString(this.custom_five);
                }

                /**
                 * Reads the same fourteen values in the same order; a string read at duration's
                 * position, or the reverse, would misalign every later field.
                 */
                protected MetadataBean(Parcel in) {
                    this.label = in.readString();
                    this.content_property = in.readString();
                    this.long_description = in.readString();
                    this.genre = in.readString();
                    this.mood = in.readString();
                    this.parental_adviseary = in.readString();
                    this.duration = in.readInt();
                    this.release_date = in.readString();
                    this.content_language = in.readString();
                    this.custom_one = in.readString();
                    this.custom_two = in.readString();
                    this.custom_three = in.readString();
                    this.custom_four = in.readString();
                    this.custom_five = in.readString();
                }

                /**
                 * Rebuilds metadata when ContentDataBean's readParcelable resolves this class by
                 * name.
                 */
                public static final Creator<MetadataBean> CREATOR = new Creator<MetadataBean>() {
                    @Override
                    public MetadataBean createFromParcel(Parcel source) {
                        return new MetadataBean(source);
                    }

                    @Override
                    public MetadataBean[] newArray(int size) {
                        return new MetadataBean[size];
                    }
                };
            }


        }

        /**
         * Plain pair of a content id and a user code. Unlike the other nested classes it does not
         * implement Parcelable, and no method here writes it to a Parcel.
         */
        public static class AddToHistory {
            private String contentId;
            private String userCode;

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getUserCode() {
                return userCode;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }

            /**
             * Takes both values at once; neither is checked for null or empty.
             */
            public AddToHistory(String contentId, String userCode) {
                this.contentId = contentId;
                this.userCode = userCode;
            }
        }
    }
}
