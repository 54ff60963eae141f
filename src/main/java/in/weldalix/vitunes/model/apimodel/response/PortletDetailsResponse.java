/*
 * Holds the parsed result of a portlet details request as a tree of mutable beans. The root
 * carries a code, status text, message and a DataBean, which in turn holds store ids, comment and
 * sharing permissions, package details, a count, a next value and a list of content items, each
 * with metadata, charging, media and engagement parts. Every class in the tree implements
 * Parcelable, so the whole tree can be flattened into an Android Parcel and rebuilt. Each
 * writeToParcel writes its fields in a fixed sequence, and the matching protected Parcel
 * constructor, reached through CREATOR, must read them back in exactly that sequence. No getter or
 * setter validates or copies anything.
 */
package in.weldalix.vitunes.model.apimodel.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Root of the tree. Its parcel layout is int code, String status, String message, then the
 * DataBean as a Parcelable, and nothing else precedes or follows them.
 */
public class PortletDetailsResponse implements Parcelable {

    /**
     * Raw numeric code from the response, kept as given with no range check; 0 is also what an
     * unparcelled instance holds if 0 was written.
     */
    private int code;
    /**
     * Status and message are plain text and may be null; Parcel.writeString accepts null and
     * readString then returns null, so null survives a round trip.
     */
    private String status;
    private String message;
    /**
     * May be null: writeParcelable writes a null marker in place of the class name, and
     * readParcelable then returns null instead of a DataBean.
     */
    private DataBean data;

    /**
     * The only constructor, and it is protected, so code outside this package and its subclasses
     * gets instances through CREATOR. Reads must follow writeToParcel exactly: reading message
     * before status, for example, would swap the two strings without any error.
     */
    protected PortletDetailsResponse(Parcel in) {
        code = in.readInt();
        status = in.readString();
        message = in.readString();
        // writeParcelable records the concrete class name ahead of the fields, and readParcelable
        // resolves that name with the class loader given here. Passing null would fall back to a
        // default loader that may not see app classes.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires a public static field named CREATOR; the framework and
     * Parcel helper methods look it up to rebuild objects of this type.
     */
    public static final Creator<PortletDetailsResponse> CREATOR = new Creator<PortletDetailsResponse>() {
        @Override
        public PortletDetailsResponse createFromParcel(Parcel in) {
            return new PortletDetailsResponse(in);
        }

        @Override
        public PortletDetailsResponse[] newArray(int size) {
            // Returns an array of the given size filled with nulls; the caller fills in the
            // elements.
            return new PortletDetailsResponse[size];
        }
    };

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns 0 because no field anywhere in the tree holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads. Adding a field means adding it at the same
     * position in both methods, or every later read picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.status);
        dest.writeString(this.message);
        // The caller's flags are passed on so nested beans see the same write context.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Payload of the response. Parcel layout: two ints, two nested Parcelables, two more ints,
     * then a typed list of content items.
     */
    public static class DataBean implements Parcelable {

        /**
         * Two store ids kept side by side; ContentDataBean carries its own copies and nothing here
         * keeps the values in step.
         */
        private int super_store_id;
        private int store_id;
        private UgcInformationBean ugc_information;
        private PackageInformationBean package_information;
        /**
         * Stored separately from content_data; nothing here checks that it equals the list's size,
         * so a count of 10 with 3 items in the list stays as it is.
         */
        private int content_count;
        /**
         * Plain int passed through unchanged; this class gives it no further meaning.
         */
        private int next;
        /**
         * May be null or empty, and the two come back differently: a null list is written as
         * length -1 and read back as null, while an empty list is written as 0 and read back as an
         * empty ArrayList.
         */
        private List<ContentDataBean> content_data;

        /**
         * Reads two ints, two nested beans, two ints and the list, in the order writeToParcel
         * wrote them.
         */
        protected DataBean(Parcel in) {
            super_store_id = in.readInt();
            store_id = in.readInt();
            // Each nested bean is read with its own class's loader so the class name stored by
            // writeParcelable can be resolved.
            ugc_information = in.readParcelable(UgcInformationBean.class.getClassLoader());
            package_information = in.readParcelable(PackageInformationBean.class.getClassLoader());
            content_count = in.readInt();
            next = in.readInt();
            // createTypedArrayList reads a length, then for each slot a presence marker and, if
            // present, the item via ContentDataBean.CREATOR. With two items the parcel holds 2,
            // then 1 and the first item's fields, then 1 and the second item's fields.
            content_data = in.createTypedArrayList(ContentDataBean.CREATOR);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getSuper_store_id() {
            return super_store_id;
        }

        public void setSuper_store_id(int super_store_id) {
            this.super_store_id = super_store_id;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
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

        public int getContent_count() {
            return content_count;
        }

        public void setContent_count(int content_count) {
            this.content_count = content_count;
        }

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        /**
         * Returns the stored list itself, so changes made through it are seen by this bean and by
         * the next writeToParcel.
         */
        public List<ContentDataBean> getContent_data() {
            return content_data;
        }

        /**
         * Stores the caller's list reference without copying it.
         */
        public void setContent_data(List<ContentDataBean> content_data) {
            this.content_data = content_data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.super_store_id);
            dest.writeInt(this.store_id);
            dest.writeParcelable(this.ugc_information, flags);
            dest.writeParcelable(this.package_information, flags);
            dest.writeInt(this.content_count);
            dest.writeInt(this.next);
            // writeTypedList writes no class names, only a length and per-item markers, so the
            // reader must know the element type; the constructor supplies it through
            // ContentDataBean.CREATOR.
            dest.writeTypedList(this.content_data);
        }

        /**
         * Comment and sharing permissions for the payload, held as eleven ints. In the parcel they
         * take eleven consecutive ints, 44 bytes at 4 bytes each, with no markers between them.
         */
        public static class UgcInformationBean implements Parcelable {

            /**
             * The is_ fields are ints rather than booleans and are stored and parcelled as given,
             * so any value, not only 0 or 1, passes through unchanged.
             */
            private int is_content_like_allowed;
            /**
             * Unlike its neighbours this field has no is_ prefix; the code here treats it as an
             * ordinary int and gives it no range.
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

            /**
             * Reads the eleven ints in declaration order; because they are all the same type, a
             * mistake in order produces no error, only swapped values.
             */
            protected UgcInformationBean(Parcel in) {
                is_content_like_allowed = in.readInt();
                admin_reply_on_comment_level = in.readInt();
                is_content_share_allowed = in.readInt();
                is_admin_hanging_comment_allowed = in.readInt();
                is_admin_allowed_to_comment = in.readInt();
                is_user_to_admin_reply_allowed = in.readInt();
                is_user_to_user_reply_allowed = in.readInt();
                is_report_abuse_allowed = in.readInt();
                is_delete_comment_allowed = in.readInt();
                is_comment_allowed = in.readInt();
                is_attachment_allowed = in.readInt();
            }

            /**
             * createFromParcel assumes the parcel is positioned at the first of the eleven ints,
             * which holds when this bean was written by writeParcelable from DataBean.
             */
            public static final Creator<UgcInformationBean> CREATOR = new Creator<UgcInformationBean>() {
                @Override
                public UgcInformationBean createFromParcel(Parcel in) {
                    return new UgcInformationBean(in);
                }

                @Override
                public UgcInformationBean[] newArray(int size) {
                    return new UgcInformationBean[size];
                }
            };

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
             * Same order as the constructor and the field declarations; any new field must be
             * added at the same spot in both places.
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
        }

        /**
         * Package details for the payload. Parcel layout: three ints, a String, an int, then two
         * Strings.
         */
        public static class PackageInformationBean implements Parcelable {

            private int portlet_id;
            private int package_id;
            private int parent_package_id;
            /**
             * Plan type is free text and may be null; no set of allowed values is enforced here.
             */
            private String plan_type;
            /**
             * A separate value from ChargingInfoBean's is_paid; changing one does not touch the
             * other.
             */
            private int is_paid;
            private String child_package_name;
            private String portlet_suporting_text;

            /**
             * Mixed int and String reads must line up with writeToParcel: reading plan_type as an
             * int would consume the string's length word and misalign everything after it.
             */
            protected PackageInformationBean(Parcel in) {
                portlet_id = in.readInt();
                package_id = in.readInt();
                parent_package_id = in.readInt();
                plan_type = in.readString();
                is_paid = in.readInt();
                child_package_name = in.readString();
                portlet_suporting_text = in.readString();
            }

            /**
             * Used by DataBean's constructor through readParcelable, which looks this field up by
             * name on the class it resolved.
             */
            public static final Creator<PackageInformationBean> CREATOR = new Creator<PackageInformationBean>() {
                @Override
                public PackageInformationBean createFromParcel(Parcel in) {
                    return new PackageInformationBean(in);
                }

                @Override
                public PackageInformationBean[] newArray(int size) {
                    return new PackageInformationBean[size];
                }
            };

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

            public String getPlan_type() {
                return plan_type;
            }

            public void setPlan_type(String plan_type) {
                this.plan_type = plan_type;
            }

            public int getIs_paid() {
                return is_paid;
            }

            public void setIs_paid(int is_paid) {
                this.is_paid = is_paid;
            }

            public String getChild_package_name() {
                return child_package_name;
            }

            public void setChild_package_name(String child_package_name) {
                this.child_package_name = child_package_name;
            }

            public String getPortlet_suporting_text() {
                return portlet_suporting_text;
            }

            public void setPortlet_suporting_text(String portlet_suporting_text) {
                this.portlet_suporting_text = portlet_suporting_text;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Mirrors the constructor's order of int, int, int, String, int, String, String.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.portlet_id);
                dest.writeInt(this.package_id);
                dest.writeInt(this.parent_package_id);
                dest.writeString(this.plan_type);
                dest.writeInt(this.is_paid);
                dest.writeString(this.child_package_name);
                dest.writeString(this.portlet_suporting_text);
            }
        }

        /**
         * One entry of DataBean.content_data with 25 fields: 12 Strings, 8 ints and 5 nested
         * beans, each parcelled at its own fixed position.
         */
        public static class ContentDataBean implements Parcelable {

            /**
             * The id is text rather than an int, unlike the other ids in this class.
             */
            private String id;
            private int sequence;
            /**
             * Per-item copies of the ids also held on DataBean; each item carries its own values.
             */
            private int store_id;
            private int super_store_id;
            private int page_id;
            private int portlet_id;
            private String content_title;
            private String content_description;
            private String content_type;
            private String sub_content_type;
            private MetadataBean metadata;
            private ChargingInfoBean charging_info;
            private EntitiesBean entities;
            private ContentSupportingMediaBean content_supporting_media;
            /**
             * Created and publish times are plain ints passed through unchanged; MetadataBean has
             * its own publish_time that is not kept in step with this one.
             */
            private int created_time;
            private int publish_time;
            /**
             * Also present on EngagementBean; the two ints are separate, so setting one leaves the
             * other as it was.
             */
            private int is_liked;
            private EngagementBean engagement;
            /**
             * These four counters are Strings, so no numeric check happens here; EngagementBean
             * holds its own like, share, comment and view counts, also as Strings.
             */
            private String comments;
            private String likes;
            private String shares;
            private String views;
            /**
             * Validity bounds kept as raw text; nothing here parses or compares them.
             */
            private String valid_from;
            private String valid_till;
            private String portlet_title;

            /**
             * The only public no-arg constructor in the tree; it leaves every String, list and
             * bean field null and every int 0.
             */
            public ContentDataBean() {
            }

            /**
             * Reads 25 values in the order writeToParcel writes them, mixing Strings, ints and
             * nested beans, so each read must keep its type as well as its position.
             */
            protected ContentDataBean(Parcel in) {
                id = in.readString();
                sequence = in.readInt();
                store_id = in.readInt();
                super_store_id = in.readInt();
                page_id = in.readInt();
                portlet_id = in.readInt();
                content_title = in.readString();
                content_description = in.readString();
                content_type = in.readString();
                sub_content_type = in.readString();
                // The four nested beans are read one after another, each by class name and with
                // its own class loader; any one of them may come back null.
                metadata = in.readParcelable(MetadataBean.class.getClassLoader());
                charging_info = in.readParcelable(ChargingInfoBean.class.getClassLoader());
                entities = in.readParcelable(EntitiesBean.class.getClassLoader());
                content_supporting_media = in.readParcelable(ContentSupportingMediaBean.class.getClassLoader());
                created_time = in.readInt();
                publish_time = in.readInt();
                is_liked = in.readInt();
                // Engagement is read after the three ints, not with the other nested beans,
                // matching its place in writeToParcel.
                engagement = in.readParcelable(EngagementBean.class.getClassLoader());
                comments = in.readString();
                likes = in.readString();
                shares = in.readString();
                views = in.readString();
                valid_from = in.readString();
                valid_till = in.readString();
                portlet_title = in.readString();
            }

            /**
             * Passed to createTypedArrayList by DataBean, which calls createFromParcel once per
             * non-null slot in the list.
             */
            public static final Creator<ContentDataBean> CREATOR = new Creator<ContentDataBean>() {
                @Override
                public ContentDataBean createFromParcel(Parcel in) {
                    return new ContentDataBean(in);
                }

                @Override
                public ContentDataBean[] newArray(int size) {
                    return new ContentDataBean[size];
                }
            };

            /**
             * Getters and setters in this class store and return references as given, with no null
             * checks or copies.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getSequence() {
                return sequence;
            }

            public void setSequence(int sequence) {
                this.sequence = sequence;
            }

            public int getStore_id() {
                return store_id;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public int getSuper_store_id() {
                return super_store_id;
            }

            public void setSuper_store_id(int super_store_id) {
                this.super_store_id = super_store_id;
            }

            public int getPage_id() {
                return page_id;
            }

            public void setPage_id(int page_id) {
                this.page_id = page_id;
            }

            public int getPortlet_id() {
                return portlet_id;
            }

            public void setPortlet_id(int portlet_id) {
                this.portlet_id = portlet_id;
            }

            public String getContent_title() {
                return content_title;
            }

            public void setContent_title(String content_title) {
                this.content_title = content_title;
            }

            public String getContent_description() {
                return content_description;
            }

            public void setContent_description(String content_description) {
                this.content_description = content_description;
            }

            public String getContent_type() {
                return content_type;
            }

            public void setContent_type(String content_type) {
                this.content_type = content_type;
            }

            public String getSub_content_type() {
                return sub_content_type;
            }

            public void setSub_content_type(String sub_content_type) {
                this.sub_content_type = sub_content_type;
            }

            public MetadataBean getMetadata() {
                return metadata;
            }

            public void setMetadata(MetadataBean metadata) {
                this.metadata = metadata;
            }

            public ChargingInfoBean getCharging_info() {
                return charging_info;
            }

            public void setCharging_info(ChargingInfoBean charging_info) {
                this.charging_info = charging_info;
            }

            public EntitiesBean getEntities() {
                return entities;
            }

            public void setEntities(EntitiesBean entities) {
                this.entities = entities;
            }

            public ContentSupportingMediaBean getContent_supporting_media() {
                return content_supporting_media;
            }

            public void setContent_supporting_media(ContentSupportingMediaBean content_supporting_media) {
                this.content_supporting_media = content_supporting_media;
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

            public int getIs_liked() {
                return is_liked;
            }

            public void setIs_liked(int is_liked) {
                this.is_liked = is_liked;
            }

            public EngagementBean getEngagement() {
                return engagement;
            }

            public void setEngagement(EngagementBean engagement) {
                this.engagement = engagement;
            }

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public String getLikes() {
                return likes;
            }

            public void setLikes(String likes) {
                this.likes = likes;
            }

            public String getShares() {
                return shares;
            }

            public void setShares(String shares) {
                this.shares = shares;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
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

            public String getPortlet_title() {
                return portlet_title;
            }

            public void setPortlet_title(String portlet_title) {
                this.portlet_title = portlet_title;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the same 25 values in the constructor's order; flags are passed on to each
             * nested bean.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeInt(this.sequence);
                dest.writeInt(this.store_id);
                dest.writeInt(this.super_store_id);
                dest.writeInt(this.page_id);
                dest.writeInt(this.portlet_id);
                dest.writeString(this.content_title);
                dest.writeString(this.content_description);
                dest.writeString(this.content_type);
                dest.writeString(this.sub_content_type);
                dest.writeParcelable(this.metadata, flags);
                dest.writeParcelable(this.charging_info, flags);
                dest.writeParcelable(this.entities, flags);
                dest.writeParcelable(this.content_supporting_media, flags);
                dest.writeInt(this.created_time);
                dest.writeInt(this.publish_time);
                dest.writeInt(this.is_liked);
                dest.writeParcelable(this.engagement, flags);
                dest.writeString(this.comments);
                dest.writeString(this.likes);
                dest.writeString(this.shares);
                dest.writeString(this.views);
                dest.writeString(this.valid_from);
                dest.writeString(this.valid_till);
                dest.writeString(this.portlet_title);
            }

            /**
             * Descriptive metadata for a content item with 27 fields, of which 18 are written to
             * the parcel.
             */
            public static class MetadataBean implements Parcelable {

                private String custom_one;
                private String custom_two;
                private String custom_three;
                private String custom_four;
                private String custom_five;
                private String label;
                /**
                 * Names such as parental_adviseary and portlet_suporting_text are used as they
                 * stand; renaming a field does not change the parcel layout, but the order of
                 * reads and writes does.
                 */
                private String parental_adviseary;
                private String content_language;
                private String content_property;
                private String type;
                private String long_description;
                /**
                 * Typed as Object, so any value can be stored; with the untyped lists it is not
                 * parcelled, and after a round trip its getter returns null.
                 */
                private Object release_date;
                /**
                 * Duration is an int and is parcelled; its unit is not shown here.
                 */
                private int duration;
                private String self_ranking;
                private Object censor_rating;
                private int publish_time;
                private String song_type;
                private String genre;
                /**
                 * Untyped list with no element type to use for parcelling; after a round trip the
                 * getters for this list and the other List<?> fields return null.
                 */
                private List<?> sub_genre;
                private String mood;
                /**
                 * The only list in this class that is parcelled, as a String list.
                 */
                private List<String> search_keywords;
                private List<?> celebrity;
                private List<?> director;
                private List<?> music_director;
                private List<?> producer;
                private List<?> re_singer;
                private List<?> singer;

                // The untyped list fields and the Object fields are not parcelled.
                protected MetadataBean(Parcel in) {
                    // Read order is not declaration order: genre and mood come right after
                    // long_description, ahead of duration. A change must follow writeToParcel, not
                    // the field list.
                    custom_one = in.readString();
                    custom_two = in.readString();
                    custom_three = in.readString();
                    custom_four = in.readString();
                    custom_five = in.readString();
                    label = in.readString();
                    parental_adviseary = in.readString();
                    content_language = in.readString();
                    content_property = in.readString();
                    type = in.readString();
                    long_description = in.readString();
                    genre = in.readString();
                    mood = in.readString();
                    // Ints and Strings alternate from here, so swapping duration and self_ranking
                    // would misread both.
                    duration = in.readInt();
                    self_ranking = in.readString();
                    publish_time = in.readInt();
                    song_type = in.readString();
                    // Returns null when a null list was written, with length -1, and an empty
                    // ArrayList when an empty one was.
                    search_keywords = in.createStringArrayList();
                }

                public static final Creator<MetadataBean> CREATOR = new Creator<MetadataBean>() {
                    @Override
                    public MetadataBean createFromParcel(Parcel in) {
                        return new MetadataBean(in);
                    }

                    @Override
                    public MetadataBean[] newArray(int size) {
                        return new MetadataBean[size];
                    }
                };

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

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getParental_adviseary() {
                    return parental_adviseary;
                }

                public void setParental_adviseary(String parental_adviseary) {
                    this.parental_adviseary = parental_adviseary;
                }

                public String getContent_language() {
                    return content_language;
                }

                public void setContent_language(String content_language) {
                    this.content_language = content_language;
                }

                public String getContent_property() {
                    return content_property;
                }

                public void setContent_property(String content_property) {
                    this.content_property = content_property;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getLong_description() {
                    return long_description;
                }

                public void setLong_description(String long_description) {
                    this.long_description = long_description;
                }

                /**
                 * Returns whatever object was set; after unparcelling this is null whatever was
                 * stored before.
                 */
                public Object getRelease_date() {
                    return release_date;
                }

                public void setRelease_date(Object release_date) {
                    this.release_date = release_date;
                }

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public String getSelf_ranking() {
                    return self_ranking;
                }

                public void setSelf_ranking(String self_ranking) {
                    this.self_ranking = self_ranking;
                }

                public Object getCensor_rating() {
                    return censor_rating;
                }

                public void setCensor_rating(Object censor_rating) {
                    this.censor_rating = censor_rating;
                }

                public int getPublish_time() {
                    return publish_time;
                }

                public void setPublish_time(int publish_time) {
                    this.publish_time = publish_time;
                }

                public String getSong_type() {
                    return song_type;
                }

                public void setSong_type(String song_type) {
                    this.song_type = song_type;
                }

                public String getGenre() {
                    return genre;
                }

                public void setGenre(String genre) {
                    this.genre = genre;
                }

                /**
                 * Holds whatever list was set; this field and the other List<?> fields are not
                 * carried through a parcel.
                 */
                public List<?> getSub_genre() {
                    return sub_genre;
                }

                public void setSub_genre(List<?> sub_genre) {
                    this.sub_genre = sub_genre;
                }

                public String getMood() {
                    return mood;
                }

                public void setMood(String mood) {
                    this.mood = mood;
                }

                public List<String> getSearch_keywords() {
                    return search_keywords;
                }

                public void setSearch_keywords(List<String> search_keywords) {
                    this.search_keywords = search_keywords;
                }

                public List<?> getCelebrity() {
                    return celebrity;
                }

                public void setCelebrity(List<?> celebrity) {
                    this.celebrity = celebrity;
                }

                public List<?> getDirector() {
                    return director;
                }

                public void setDirector(List<?> director) {
                    this.director = director;
                }

                public List<?> getMusic_director() {
                    return music_director;
                }

                public void setMusic_director(List<?> music_director) {
                    this.music_director = music_director;
                }

                public List<?> getProducer() {
                    return producer;
                }

                public void setProducer(List<?> producer) {
                    this.producer = producer;
                }

                public List<?> getRe_singer() {
                    return re_singer;
                }

                public void setRe_singer(List<?> re_singer) {
                    this.re_singer = re_singer;
                }

                public List<?> getSinger() {
                    return singer;
                }

                public void setSinger(List<?> singer) {
                    this.singer = singer;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the 18 parcelled fields in the constructor's order; the nine Object and
                 * List<?> fields are skipped.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.custom_one);
                    dest.writeString(this.custom_two);
                    dest.writeString(this.custom_three);
                    dest.writeString(this.custom_four);
                    dest.writeString(this.custom_five);
                    dest.writeString(this.label);
                    dest.writeString(this.parental_adviseary);
                    dest.writeString(this.content_language);
                    dest.writeString(this.content_property);
                    dest.writeString(this.type);
                    dest.writeString(this.long_description);
                    dest.writeString(this.genre);
                    dest.writeString(this.mood);
                    dest.writeInt(this.duration);
                    dest.writeString(this.self_ranking);
                    dest.writeInt(this.publish_time);
                    dest.writeString(this.song_type);
                    // A null list is written as length -1, which createStringArrayList turns back
                    // into null.
                    dest.writeStringList(this.search_keywords);
                }
            }

            /**
             * Charging state for a content item. Parcel layout: three ints, then start and expiry
             * dates as Strings.
             */
            public static class ChargingInfoBean implements Parcelable {

                private int plan_id;
                private int is_paid;
                private int is_purchased;
                /**
                 * Dates are kept as raw text; nothing here parses them or checks that start comes
                 * before expiry.
                 */
                private String start_date;
                private String expiry_date;

                /**
                 * Three int reads then two String reads, in writeToParcel's order.
                 */
                protected ChargingInfoBean(Parcel in) {
                    plan_id = in.readInt();
                    is_paid = in.readInt();
                    is_purchased = in.readInt();
                    start_date = in.readString();
                    expiry_date = in.readString();
                }

                public static final Creator<ChargingInfoBean> CREATOR = new Creator<ChargingInfoBean>() {
                    @Override
                    public ChargingInfoBean createFromParcel(Parcel in) {
                        return new ChargingInfoBean(in);
                    }

                    @Override
                    public ChargingInfoBean[] newArray(int size) {
                        return new ChargingInfoBean[size];
                    }
                };

                public int getPlan_id() {
                    return plan_id;
                }

                public void setPlan_id(int plan_id) {
                    this.plan_id = plan_id;
                }

                public int getIs_paid() {
                    return is_paid;
                }

                public void setIs_paid(int is_paid) {
                    this.is_paid = is_paid;
                }

                public int getIs_purchased() {
                    return is_purchased;
                }

                public void setIs_purchased(int is_purchased) {
                    this.is_purchased = is_purchased;
                }

                public String getStart_date() {
                    return start_date;
                }

                public void setStart_date(String start_date) {
                    this.start_date = start_date;
                }

                public String getExpiry_date() {
                    return expiry_date;
                }

                public void setExpiry_date(String expiry_date) {
                    this.expiry_date = expiry_date;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Same order as the constructor.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.plan_id);
                    dest.writeInt(this.is_paid);
                    dest.writeInt(this.is_purchased);
                    dest.writeString(this.start_date);
                    dest.writeString(this.expiry_date);
                }
            }

            /**
             * Groups a video part and an image part; either may be null, and each goes through
             * writeParcelable with its own null marker.
             */
            public static class EntitiesBean implements Parcelable {

                private VideoBean video;
                private ImageBean image;

                /**
                 * Video is read before image, matching writeToParcel; swapping them would read the
                 * class name of one into the other field's slot and fail or mismatch.
                 */
                protected EntitiesBean(Parcel in) {
                    video = in.readParcelable(VideoBean.class.getClassLoader());
                    image = in.readParcelable(ImageBean.class.getClassLoader());
                }

                public static final Creator<EntitiesBean> CREATOR = new Creator<EntitiesBean>() {
                    @Override
                    public EntitiesBean createFromParcel(Parcel in) {
                        return new EntitiesBean(in);
                    }

                    @Override
                    public EntitiesBean[] newArray(int size) {
                        return new EntitiesBean[size];
                    }
                };

                public VideoBean getVideo() {
                    return video;
                }

                public void setVideo(VideoBean video) {
                    this.video = video;
                }

                public ImageBean getImage() {
                    return image;
                }

                public void setImage(ImageBean image) {
                    this.image = image;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes video then image, each with its class name so readParcelable can rebuild
                 * it.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeParcelable(this.video, flags);
                    dest.writeParcelable(this.image, flags);
                }

                /**
                 * Video entity: orientation text, a list of this class's own MediaUrlBean, and a
                 * list of thumbnail strings.
                 */
                public static class VideoBean implements Parcelable {

                    private String orientation;
                    /**
                     * MediaUrlBean here is the class nested in VideoBean, which has a streaming
                     * URL and downloads; it is a different type from the MediaUrlBean nested in
                     * ImageBean.
                     */
                    private List<MediaUrlBean> media_url;
                    private List<String> thumb_image;

                    /**
                     * String, then typed list, then String list, as written by writeToParcel.
                     */
                    protected VideoBean(Parcel in) {
                        orientation = in.readString();
                        // Inside VideoBean the simple name MediaUrlBean resolves to
                        // VideoBean.MediaUrlBean, so its CREATOR is the one that reads a streaming
                        // URL and a download list.
                        media_url = in.createTypedArrayList(MediaUrlBean.CREATOR);
                        thumb_image = in.createStringArrayList();
                    }

                    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
                        @Override
                        public VideoBean createFromParcel(Parcel in) {
                            return new VideoBean(in);
                        }

                        @Override
                        public VideoBean[] newArray(int size) {
                            return new VideoBean[size];
                        }
                    };

                    public String getOrientation() {
                        return orientation;
                    }

                    public void setOrientation(String orientation) {
                        this.orientation = orientation;
                    }

                    public List<MediaUrlBean> getMedia_url() {
                        return media_url;
                    }

                    public void setMedia_url(List<MediaUrlBean> media_url) {
                        this.media_url = media_url;
                    }

                    public List<String> getThumb_image() {
                        return thumb_image;
                    }

                    public void setThumb_image(List<String> thumb_image) {
                        this.thumb_image = thumb_image;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Orientation first, then the typed list, then the thumbnails; VideoBeanX uses
                     * a different order.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.orientation);
                        dest.writeTypedList(this.media_url);
                        dest.writeStringList(this.thumb_image);
                    }

                    /**
                     * One media variant for a video: a single streaming bean followed by a typed
                     * list of download entries.
                     */
                    public static class MediaUrlBean implements Parcelable {

                        private StreamingUrlBean streaming_url;
                        private List<DownloadingUrlBean> downloading_url;

                        protected MediaUrlBean(Parcel in) {
                            // Streaming bean first, possibly null, then the download list, which
                            // comes back null if a null list was written.
                            streaming_url = in.readParcelable(StreamingUrlBean.class.getClassLoader());
                            downloading_url = in.createTypedArrayList(DownloadingUrlBean.CREATOR);
                        }

                        public static final Creator<MediaUrlBean> CREATOR = new Creator<MediaUrlBean>() {
                            @Override
                            public MediaUrlBean createFromParcel(Parcel in) {
                                return new MediaUrlBean(in);
                            }

                            @Override
                            public MediaUrlBean[] newArray(int size) {
                                return new MediaUrlBean[size];
                            }
                        };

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
                         * Writes in the constructor's order; the download list goes through
                         * writeTypedList with no class names.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeParcelable(this.streaming_url, flags);
                            dest.writeTypedList(this.downloading_url);
                        }

                        /**
                         * Holds one String, stored and parcelled as given; it may be null.
                         */
                        public static class StreamingUrlBean implements Parcelable {

                            private String hls;

                            protected StreamingUrlBean(Parcel in) {
                                hls = in.readString();
                            }

                            public static final Creator<StreamingUrlBean> CREATOR = new Creator<StreamingUrlBean>() {
                                @Override
                                public StreamingUrlBean createFromParcel(Parcel in) {
                                    return new StreamingUrlBean(in);
                                }

                                @Override
                                public StreamingUrlBean[] newArray(int size) {
                                    return new StreamingUrlBean[size];
                                }
                            };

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
                        }

                        /**
                         * One download entry: URL then resolution, both Strings.
                         * DownloadingUrlBeanX has the same two-String layout but is a separate
                         * type.
                         */
                        public static class DownloadingUrlBean implements Parcelable {

                            private String url;
                            private String resolution;

                            /**
                             * Reads url before resolution; swapping them would silently exchange
                             * the two strings.
                             */
                            protected DownloadingUrlBean(Parcel in) {
                                url = in.readString();
                                resolution = in.readString();
                            }

                            public static final Creator<DownloadingUrlBean> CREATOR = new Creator<DownloadingUrlBean>() {
                                @Override
                                public DownloadingUrlBean createFromParcel(Parcel in) {
                                    return new DownloadingUrlBean(in);
                                }

                                @Override
                                public DownloadingUrlBean[] newArray(int size) {
                                    return new DownloadingUrlBean[size];
                                }
                            };

                            public String getUrl() {
                                return url;
                            }

                            public void setUrl(String url) {
                                this.url = url;
                            }

                            public String getResolution() {
                                return resolution;
                            }

                            public void setResolution(String resolution) {
                                this.resolution = resolution;
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeString(this.url);
                                dest.writeString(this.resolution);
                            }
                        }
                    }
                }

                /**
                 * Image entity: a typed list of this class's own MediaUrlBean and a list of
                 * thumbnail strings.
                 */
                public static class ImageBean implements Parcelable {
                    /**
                     * Resolves to ImageBean.MediaUrlBean, the url, height and width class, not the
                     * video one.
                     */
                    private List<MediaUrlBean> media_url;
                    private List<String> thumb_image;

                    /**
                     * Typed list first, then the String list, matching writeToParcel.
                     */
                    protected ImageBean(Parcel in) {
                        // ImageBean's own nested class shadows the video one here, so each element
                        // is read as three Strings.
                        media_url = in.createTypedArrayList(MediaUrlBean.CREATOR);
                        thumb_image = in.createStringArrayList();
                    }

                    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
                        @Override
                        public ImageBean createFromParcel(Parcel in) {
                            return new ImageBean(in);
                        }

                        @Override
                        public ImageBean[] newArray(int size) {
                            return new ImageBean[size];
                        }
                    };

                    public List<MediaUrlBean> getMedia_url() {
                        return media_url;
                    }

                    public void setMedia_url(List<MediaUrlBean> media_url) {
                        this.media_url = media_url;
                    }

                    public List<String> getThumb_image() {
                        return thumb_image;
                    }

                    public void setThumb_image(List<String> thumb_image) {
                        this.thumb_image = thumb_image;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeTypedList(this.media_url);
                        dest.writeStringList(this.thumb_image);
                    }

                    /**
                     * One image variant: URL, height and width, all Strings.
                     */
                    public static class MediaUrlBean implements Parcelable {

                        private String url;
                        /**
                         * Height and width are text; no numeric conversion or check happens here.
                         */
                        private String height;
                        private String width;

                        /**
                         * Reads url, height, width in the order writeToParcel writes them.
                         */
                        protected MediaUrlBean(Parcel in) {
                            url = in.readString();
                            height = in.readString();
                            width = in.readString();
                        }

                        public static final Creator<MediaUrlBean> CREATOR = new Creator<MediaUrlBean>() {
                            @Override
                            public MediaUrlBean createFromParcel(Parcel in) {
                                return new MediaUrlBean(in);
                            }

                            @Override
                            public MediaUrlBean[] newArray(int size) {
                                return new MediaUrlBean[size];
                            }
                        };

                        public String getUrl() {
                            return url;
                        }

                        public void setUrl(String url) {
                            this.url = url;
                        }

                        public String getHeight() {
                            return height;
                        }

                        public void setHeight(String height) {
                            this.height = height;
                        }

                        public String getWidth() {
                            return width;
                        }

                        public void setWidth(String width) {
                            this.width = width;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(this.url);
                            dest.writeString(this.height);
                            dest.writeString(this.width);
                        }
                    }
                }
            }

            /**
             * Extra media for a content item: an optional video of type VideoBeanX and a text
             * String.
             */
            public static class ContentSupportingMediaBean implements Parcelable {

                private VideoBeanX video;
                private String text;

                /**
                 * Video bean first, read by class name, then the text.
                 */
                protected ContentSupportingMediaBean(Parcel in) {
                    video = in.readParcelable(VideoBeanX.class.getClassLoader());
                    text = in.readString();
                }

                public static final Creator<ContentSupportingMediaBean> CREATOR = new Creator<ContentSupportingMediaBean>() {
                    @Override
                    public ContentSupportingMediaBean createFromParcel(Parcel in) {
                        return new ContentSupportingMediaBean(in);
                    }

                    @Override
                    public ContentSupportingMediaBean[] newArray(int size) {
                        return new ContentSupportingMediaBean[size];
                    }
                };

                public VideoBeanX getVideo() {
                    return video;
                }

                public void setVideo(VideoBeanX video) {
                    this.video = video;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeParcelable(this.video, flags);
                    dest.writeString(this.text);
                }

                /**
                 * Supporting video whose media_url is a single bean rather than a list, and which
                 * parcels media_url before orientation, the reverse of VideoBean.
                 */
                public static class VideoBeanX implements Parcelable {

                    private MediaUrlBeanX media_url;
                    private String orientation;

                    /**
                     * Follows writeToParcel's order of media_url then orientation; copying
                     * VideoBean's order here would misread both.
                     */
                    protected VideoBeanX(Parcel in) {
                        media_url = in.readParcelable(MediaUrlBeanX.class.getClassLoader());
                        orientation = in.readString();
                    }

                    public static final Creator<VideoBeanX> CREATOR = new Creator<VideoBeanX>() {
                        @Override
                        public VideoBeanX createFromParcel(Parcel in) {
                            return new VideoBeanX(in);
                        }

                        @Override
                        public VideoBeanX[] newArray(int size) {
                            return new VideoBeanX[size];
                        }
                    };

                    public String getOrientation() {
                        return orientation;
                    }

                    public void setOrientation(String orientation) {
                        this.orientation = orientation;
                    }

                    public MediaUrlBeanX getMedia_url() {
                        return media_url;
                    }

                    public void setMedia_url(MediaUrlBeanX media_url) {
                        this.media_url = media_url;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes the single media bean, possibly as a null marker, followed by the
                     * orientation String.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeParcelable(this.media_url, flags);
                        dest.writeString(this.orientation);
                    }

                    /**
                     * Holds only a download list; unlike VideoBean.MediaUrlBean it has no
                     * streaming bean.
                     */
                    public static class MediaUrlBeanX implements Parcelable {

                        private List<DownloadingUrlBeanX> downloading_url;

                        protected MediaUrlBeanX(Parcel in) {
                            // Returns null when a null list was written and an empty list for an
                            // empty one.
                            downloading_url = in.createTypedArrayList(DownloadingUrlBeanX.CREATOR);
                        }

                        public static final Creator<MediaUrlBeanX> CREATOR = new Creator<MediaUrlBeanX>() {
                            @Override
                            public MediaUrlBeanX createFromParcel(Parcel in) {
                                return new MediaUrlBeanX(in);
                            }

                            @Override
                            public MediaUrlBeanX[] newArray(int size) {
                                return new MediaUrlBeanX[size];
                            }
                        };

                        public List<DownloadingUrlBeanX> getDownloading_url() {
                            return downloading_url;
                        }

                        public void setDownloading_url(List<DownloadingUrlBeanX> downloading_url) {
                            this.downloading_url = downloading_url;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeTypedList(this.downloading_url);
                        }


                        /**
                         * Download entry for supporting video: url then resolution, the same
                         * layout as DownloadingUrlBean.
                         */
                        public static class DownloadingUrlBeanX implements Parcelable {

                            private String url;
                            private String resolution;

                            /**
                             * Reads the two Strings in writeToParcel's order.
                             */
                            protected DownloadingUrlBeanX(Parcel in) {
                                url = in.readString();
                                resolution = in.readString();
                            }

                            public static final Creator<DownloadingUrlBeanX> CREATOR = new Creator<DownloadingUrlBeanX>() {
                                @Override
                                public DownloadingUrlBeanX createFromParcel(Parcel in) {
                                    return new DownloadingUrlBeanX(in);
                                }

                                @Override
                                public DownloadingUrlBeanX[] newArray(int size) {
                                    return new DownloadingUrlBeanX[size];
                                }
                            };

                            public String getUrl() {
                                return url;
                            }

                            public void setUrl(String url) {
                                this.url = url;
                            }

                            public String getResolution() {
                                return resolution;
                            }

                            public void setResolution(String resolution) {
                                this.resolution = resolution;
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeString(this.url);
                                dest.writeString(this.resolution);
                            }
                        }
                    }
                }
            }

            /**
             * Engagement figures for a content item. Parcel layout: one int, then six Strings.
             */
            public static class EngagementBean implements Parcelable {

                /**
                 * Separate from ContentDataBean.is_liked; the two are not kept in step.
                 */
                private int is_liked;
                /**
                 * The counts are Strings and are passed through unchanged; nothing here parses
                 * them or checks that they are numbers.
                 */
                private String like_count;
                private String share_count;
                private String comment_count;
                private String view_count;
                private String download_count;
                private String full_watch_count;

                /**
                 * One int read followed by six String reads, matching writeToParcel.
                 */
                protected EngagementBean(Parcel in) {
                    is_liked = in.readInt();
                    like_count = in.readString();
                    share_count = in.readString();
                    comment_count = in.readString();
                    view_count = in.readString();
                    download_count = in.readString();
                    full_watch_count = in.readString();
                }

                public static final Creator<EngagementBean> CREATOR = new Creator<EngagementBean>() {
                    @Override
                    public EngagementBean createFromParcel(Parcel in) {
                        return new EngagementBean(in);
                    }

                    @Override
                    public EngagementBean[] newArray(int size) {
                        return new EngagementBean[size];
                    }
                };

                public int getIs_liked() {
                    return is_liked;
                }

                public void setIs_liked(int is_liked) {
                    this.is_liked = is_liked;
                }

                public String getLike_count() {
                    return like_count;
                }

                public void setLike_count(String like_count) {
                    this.like_count = like_count;
                }

                public String getShare_count() {
                    return share_count;
                }

                public void setShare_count(String share_count) {
                    this.share_count = share_count;
                }

                public String getComment_count() {
                    return comment_count;
                }

                public void setComment_count(String comment_count) {
                    this.comment_count = comment_count;
                }

                public String getView_count() {
                    return view_count;
                }

                public void setView_count(String view_count) {
                    this.view_count = view_count;
                }

                public String getDownload_count() {
                    return download_count;
                }

                public void setDownload_count(String download_count) {
                    this.download_count = download_count;
                }

                public String getFull_watch_count() {
                    return full_watch_count;
                }

                public void setFull_watch_count(String full_watch_count) {
                    this.full_watch_count = full_watch_count;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Same order as the constructor: is_liked, then the like, share, comment, view,
                 * download and full-watch counts.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.is_liked);
                    dest.writeString(this.like_count);
                    dest.writeString(this.share_count);
                    dest.writeString(this.comment_count);
                    dest.writeString(this.view_count);
                    dest.writeString(this.download_count);
                    dest.writeString(this.full_watch_count);
                }
            }
        }
    }
}
