/*
 * Holds a search result as a tree of plain value objects that Android can flatten into a Parcel
 * and rebuild from it. The top object carries a code, two strings and one nested data object. That
 * object holds a list of groups, and each group has a package object, a settings object and its
 * own list of entries. Each entry nests media, charging, metadata and engagement objects. Every
 * class reads its fields in its protected Parcel constructor and writes them in writeToParcel, and
 * a public static CREATOR hands that constructor to the Parcel machinery. Single nested objects
 * travel through writeParcelable/readParcelable, and lists through
 * writeTypedList/createTypedArrayList with the child's CREATOR. Each reader must consume fields in
 * exactly the order and types its writer produced.
 */
package in.weldalix.vitunes.model.apimodel.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Root of the tree. Its four fields are written as code, status, message, data and read back in
 * that same order. The constructor comes before the field declarations, which is harmless because
 * none of the fields has an initializer.
 */
public class SearchResponse implements Parcelable {


    /**
     * Rebuilds the response from a Parcel that writeToParcel filled. Reads are positional: the int
     * first, then the two strings, then the nested object. readParcelable reads the class name
     * that writeParcelable stored and uses DataBean's class loader to find its CREATOR. If data
     * was null when written, this returns null and the field stays null.
     */
    protected SearchResponse(Parcel in) {
        code = in.readInt();
        status = in.readString();
        message = in.readString();
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * The Parcel framework looks up this public static field by name to rebuild instances, so it
     * must keep the name CREATOR and its type. createFromParcel just delegates to the protected
     * constructor. newArray lets the framework allocate typed arrays; for example, newArray(3)
     * gives an array of three null slots.
     */
    public static final Creator<SearchResponse> CREATOR = new Creator<SearchResponse>() {
        @Override
        public SearchResponse createFromParcel(Parcel in) {
            return new SearchResponse(in);
        }

        @Override
        public SearchResponse[] newArray(int size) {
            return new SearchResponse[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor. Every nested class also returns 0, so
     * the whole tree reports no special contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Holds the int written first into the Parcel. It defaults to 0 when never set, and the code
     * gives no particular value a special meaning.
     */
    private int code;
    private String status;
    private String message;
    /**
     * The nested payload. It may be null: writeParcelable stores a null marker, and the
     * constructor then reads back null. Callers of getData must check for null before walking into
     * the content list.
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
     * Returns the stored object itself, not a copy, so changes made through it are visible in this
     * response and in its next writeToParcel.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Writes the four fields in exactly the order the Parcel constructor reads them. Adding a
     * field means adding a write here and a read there at the same position. If the two disagree,
     * for example by writing message before status, the two strings come back swapped and any
     * later reads shift onto the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(status);
        dest.writeString(message);
        // writeParcelable also records the class name of data, which the reading side resolves
        // with the class loader. The flags are passed down so the nested write sees the same ones.
        dest.writeParcelable(data, flags);
    }

    /**
     * Paging level of the result: two int counts, a string, and the list of groups. It is carried
     * inside SearchResponse through writeParcelable.
     */
    public static class DataBean implements Parcelable {

        /**
         * Copied as a plain int. Nothing in this class compares it with content_count or with the
         * size of content, so the three values may disagree.
         */
        private int total_content_count;
        private int content_count;
        /**
         * May be null; writeString and readString keep null distinct from an empty string.
         */
        private String next;
        /**
         * The list of groups. The getter returns this same list object, so a caller that adds or
         * removes items changes what is later written to a Parcel.
         */
        private List<ContentBean> content;

        /**
         * Reads in the same order writeToParcel writes. createTypedArrayList first reads the
         * element count written by writeTypedList, then builds each element with
         * ContentBean.CREATOR. No class names are read for list elements, so every element comes
         * back as a ContentBean. A list written as null comes back as null rather than empty.
         */
        protected DataBean(Parcel in) {
            total_content_count = in.readInt();
            content_count = in.readInt();
            next = in.readString();
            content = in.createTypedArrayList(ContentBean.CREATOR);
        }

        /**
         * Plays the same role as the root's CREATOR. The outer readParcelable finds it through the
         * class name stored when the response was written.
         */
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

        @Override
        public int describeContents() {
            return 0;
        }

        public int getTotal_content_count() {
            return total_content_count;
        }

        public void setTotal_content_count(int total_content_count) {
            this.total_content_count = total_content_count;
        }

        public int getContent_count() {
            return content_count;
        }

        public void setContent_count(int content_count) {
            this.content_count = content_count;
        }

        public String getNext() {
            return next;
        }

        public void setNext(String next) {
            this.next = next;
        }

        /**
         * Returns the stored list or null. An empty result and a missing list are different cases
         * for the caller to handle.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * One group in the result list. It pairs two ids and a count with a package object, an
         * object of int permission-style fields, and its own list of entries. Instances reach
         * DataBean only through the typed list, so the Parcel holds no class name for them.
         */
        public static class ContentBean implements Parcelable {

            /**
             * ContentDataBean also has a super_store_id and a store_id, as separate fields.
             * Nothing here syncs them, so setting one leaves the other unchanged.
             */
            private int super_store_id;
            private int store_id;
            /**
             * Both nested objects in this class may be null, because readParcelable returns null
             * for a null marker written by writeParcelable.
             */
            private PackageInformationBean package_information;
            /**
             * Independent of the length of content_data; no code here keeps the two equal.
             */
            private int content_count;
            private UgcInformationBean ugc_information;
            private List<ContentDataBean> content_data;

            /**
             * The read order interleaves ints and nested objects: two ints, the package object, an
             * int, the settings object, then the entry list. writeToParcel below follows the same
             * sequence. A Parcel holds no field names, so any reorder on one side must be mirrored
             * on the other.
             */
            protected ContentBean(Parcel in) {
                super_store_id = in.readInt();
                store_id = in.readInt();
                package_information = in.readParcelable(PackageInformationBean.class.getClassLoader());
                content_count = in.readInt();
                ugc_information = in.readParcelable(UgcInformationBean.class.getClassLoader());
                // Reads the count, then builds each entry with ContentDataBean.CREATOR; a list
                // written as null yields null here.
                content_data = in.createTypedArrayList(ContentDataBean.CREATOR);
            }

            /**
             * Used directly by createTypedArrayList in DataBean rather than found by class name.
             */
            public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
                @Override
                public ContentBean createFromParcel(Parcel in) {
                    return new ContentBean(in);
                }

                @Override
                public ContentBean[] newArray(int size) {
                    return new ContentBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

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

            public UgcInformationBean getUgc_information() {
                return ugc_information;
            }

            public void setUgc_information(UgcInformationBean ugc_information) {
                this.ugc_information = ugc_information;
            }

            /**
             * The getter hands back the live list, so edits made by the caller show up in the next
             * writeToParcel.
             */
            public List<ContentDataBean> getContent_data() {
                return content_data;
            }

            public void setContent_data(List<ContentDataBean> content_data) {
                this.content_data = content_data;
            }

            /**
             * Flat record of ints and strings for the package a group belongs to. It has no nested
             * objects, so its Parcel layout is just four ints followed by five strings.
             */
            public static class PackageInformationBean implements Parcelable {

                /**
                 * Copied as-is; the code attaches no meaning to particular values.
                 * ChargingInfoBean keeps its own separate is_paid.
                 */
                private int is_paid;
                private int portlet_id;
                private int package_id;
                private int parent_package_id;
                /**
                 * These strings may be null; readString returns null wherever writeString was
                 * given null.
                 */
                private String parent_package_name;
                private String child_package_name;
                private String portlet_suporting_text;
                private String plan_type;
                private String portlet_title;

                /**
                 * Four readInt calls, then five readString calls, matching writeToParcel field for
                 * field. Swapping two int reads here without swapping the writes would silently
                 * exchange their values, since both are plain ints and no error is raised.
                 */
                protected PackageInformationBean(Parcel in) {
                    is_paid = in.readInt();
                    portlet_id = in.readInt();
                    package_id = in.readInt();
                    parent_package_id = in.readInt();
                    parent_package_name = in.readString();
                    child_package_name = in.readString();
                    portlet_suporting_text = in.readString();
                    plan_type = in.readString();
                    portlet_title = in.readString();
                }

                /**
                 * Found by readParcelable through the class name that ContentBean writes with
                 * writeParcelable.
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

                @Override
                public int describeContents() {
                    return 0;
                }

                public int getIs_paid() {
                    return is_paid;
                }

                public void setIs_paid(int is_paid) {
                    this.is_paid = is_paid;
                }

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

                public String getParent_package_name() {
                    return parent_package_name;
                }

                public void setParent_package_name(String parent_package_name) {
                    this.parent_package_name = parent_package_name;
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

                public String getPlan_type() {
                    return plan_type;
                }

                public void setPlan_type(String plan_type) {
                    this.plan_type = plan_type;
                }

                public String getPortlet_title() {
                    return portlet_title;
                }

                public void setPortlet_title(String portlet_title) {
                    this.portlet_title = portlet_title;
                }

                /**
                 * Mirrors the constructor: the ints is_paid, portlet_id, package_id and
                 * parent_package_id, then the five strings in declaration order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(is_paid);
                    dest.writeInt(portlet_id);
                    dest.writeInt(package_id);
                    dest.writeInt(parent_package_id);
                    dest.writeString(parent_package_name);
                    dest.writeString(child_package_name);
                    dest.writeString(portlet_suporting_text);
                    dest.writeString(plan_type);
                    dest.writeString(portlet_title);
                }
            }

            /**
             * Twelve int fields and nothing else, copied one to one. Most are named as
             * allowed-or-not flags, but the code stores them as ints and checks no range, so any
             * int, not only 0 or 1, survives a round trip.
             */
            public static class UgcInformationBean implements Parcelable {

                private int is_comment_allowed;
                private int is_attachment_allowed;
                private int is_content_share_allowed;
                private int is_content_like_allowed;
                private int is_report_abuse_allowed;
                private int is_delete_comment_allowed;
                private int is_user_comment_like_allowed;
                private int is_user_to_user_reply_allowed;
                /**
                 * Unlike its neighbours, this field is not named as a flag, yet it is still only
                 * an int copied through unchanged.
                 */
                private int admin_reply_on_comment_level;
                private int is_admin_allowed_to_comment;
                private int is_admin_hanging_comment_allowed;
                private int is_user_to_admin_reply_allowed;

                /**
                 * Reads the twelve ints in declaration order. Because every field has the same
                 * type, a misordered read or write raises no error; the values simply land in the
                 * wrong fields. Keep this list and writeToParcel in lockstep.
                 */
                protected UgcInformationBean(Parcel in) {
                    is_comment_allowed = in.readInt();
                    is_attachment_allowed = in.readInt();
                    is_content_share_allowed = in.readInt();
                    is_content_like_allowed = in.readInt();
                    is_report_abuse_allowed = in.readInt();
                    is_delete_comment_allowed = in.readInt();
                    is_user_comment_like_allowed = in.readInt();
                    is_user_to_user_reply_allowed = in.readInt();
                    admin_reply_on_comment_level = in.readInt();
                    is_admin_allowed_to_comment = in.readInt();
                    is_admin_hanging_comment_allowed = in.readInt();
                    is_user_to_admin_reply_allowed = in.readInt();
                }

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

                @Override
                public int describeContents() {
                    return 0;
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

                public int getIs_content_share_allowed() {
                    return is_content_share_allowed;
                }

                public void setIs_content_share_allowed(int is_content_share_allowed) {
                    this.is_content_share_allowed = is_content_share_allowed;
                }

                public int getIs_content_like_allowed() {
                    return is_content_like_allowed;
                }

                public void setIs_content_like_allowed(int is_content_like_allowed) {
                    this.is_content_like_allowed = is_content_like_allowed;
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

                public int getIs_user_comment_like_allowed() {
                    return is_user_comment_like_allowed;
                }

                public void setIs_user_comment_like_allowed(int is_user_comment_like_allowed) {
                    this.is_user_comment_like_allowed = is_user_comment_like_allowed;
                }

                public int getIs_user_to_user_reply_allowed() {
                    return is_user_to_user_reply_allowed;
                }

                public void setIs_user_to_user_reply_allowed(int is_user_to_user_reply_allowed) {
                    this.is_user_to_user_reply_allowed = is_user_to_user_reply_allowed;
                }

                public int getAdmin_reply_on_comment_level() {
                    return admin_reply_on_comment_level;
                }

                public void setAdmin_reply_on_comment_level(int admin_reply_on_comment_level) {
                    this.admin_reply_on_comment_level = admin_reply_on_comment_level;
                }

                public int getIs_admin_allowed_to_comment() {
                    return is_admin_allowed_to_comment;
                }

                public void setIs_admin_allowed_to_comment(int is_admin_allowed_to_comment) {
                    this.is_admin_allowed_to_comment = is_admin_allowed_to_comment;
                }

                public int getIs_admin_hanging_comment_allowed() {
                    return is_admin_hanging_comment_allowed;
                }

                public void setIs_admin_hanging_comment_allowed(int is_admin_hanging_comment_allowed) {
                    this.is_admin_hanging_comment_allowed = is_admin_hanging_comment_allowed;
                }

                public int getIs_user_to_admin_reply_allowed() {
                    return is_user_to_admin_reply_allowed;
                }

                public void setIs_user_to_admin_reply_allowed(int is_user_to_admin_reply_allowed) {
                    this.is_user_to_admin_reply_allowed = is_user_to_admin_reply_allowed;
                }

                /**
                 * Writes the twelve ints in the same order the constructor reads them, so the
                 * written block is always exactly twelve ints.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(is_comment_allowed);
                    dest.writeInt(is_attachment_allowed);
                    dest.writeInt(is_content_share_allowed);
                    dest.writeInt(is_content_like_allowed);
                    dest.writeInt(is_report_abuse_allowed);
                    dest.writeInt(is_delete_comment_allowed);
                    dest.writeInt(is_user_comment_like_allowed);
                    dest.writeInt(is_user_to_user_reply_allowed);
                    dest.writeInt(admin_reply_on_comment_level);
                    dest.writeInt(is_admin_allowed_to_comment);
                    dest.writeInt(is_admin_hanging_comment_allowed);
                    dest.writeInt(is_user_to_admin_reply_allowed);
                }
            }

            /**
             * One entry of a group. Besides ids, strings and ints, it nests four objects
             * (entities, charging_info, metadata, engagement). Each is written with
             * writeParcelable, so each can come back null. Several names repeat in other classes
             * (store ids, portlet_id, duration, is_liked), but every copy is a separate field.
             */
            public static class ContentDataBean implements Parcelable {

                /**
                 * Unlike the other ids in this tree, this one is a String and may be null.
                 */
                private String id;
                private int super_store_id;
                private int store_id;
                private int page_id;
                private int portlet_id;
                private String content_type;
                private String sub_content_type;
                private String content_title;
                private String content_display_title;
                private String content_description;
                /**
                 * MetadataBean has its own duration field; the two are not linked.
                 */
                private int duration;
                private EntitiesBean entities;
                private ChargingInfoBean charging_info;
                /**
                 * Both times are held as int and copied unchanged; no unit or conversion appears
                 * here.
                 */
                private int created_time;
                private int publish_time;
                private MetadataBean metadata;
                /**
                 * EngagementBean also has an is_liked. Setting this one leaves that one unchanged,
                 * so code that reads one after changing the other sees the old value.
                 */
                private int is_liked;
                private EngagementBean engagement;
                /**
                 * Kept as strings and never parsed here, so any format passes through unchanged.
                 */
                private String valid_from;
                private String valid_till;

                /**
                 * Twenty reads in declaration order, mixing strings, ints and four nested objects.
                 * Each readParcelable reads the class name written by writeParcelable and uses
                 * that class's loader to find its CREATOR. The sequence must match writeToParcel
                 * at the bottom of this class exactly. For example, if created_time were read
                 * before charging_info, the int would come from where the charging object's marker
                 * sits, and everything after it would be misread.
                 */
                protected ContentDataBean(Parcel in) {
                    id = in.readString();
                    super_store_id = in.readInt();
                    store_id = in.readInt();
                    page_id = in.readInt();
                    portlet_id = in.readInt();
                    content_type = in.readString();
                    sub_content_type = in.readString();
                    content_title = in.readString();
                    content_display_title = in.readString();
                    content_description = in.readString();
                    duration = in.readInt();
                    entities = in.readParcelable(EntitiesBean.class.getClassLoader());
                    charging_info = in.readParcelable(ChargingInfoBean.class.getClassLoader());
                    created_time = in.readInt();
                    publish_time = in.readInt();
                    metadata = in.readParcelable(MetadataBean.class.getClassLoader());
                    is_liked = in.readInt();
                    engagement = in.readParcelable(EngagementBean.class.getClassLoader());
                    valid_from = in.readString();
                    valid_till = in.readString();
                }

                /**
                 * Used by ContentBean's createTypedArrayList, so entries are built without any
                 * class-name lookup.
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

                @Override
                public int describeContents() {
                    return 0;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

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

                public String getContent_title() {
                    return content_title;
                }

                public void setContent_title(String content_title) {
                    this.content_title = content_title;
                }

                public String getContent_display_title() {
                    return content_display_title;
                }

                public void setContent_display_title(String content_display_title) {
                    this.content_display_title = content_display_title;
                }

                public String getContent_description() {
                    return content_description;
                }

                public void setContent_description(String content_description) {
                    this.content_description = content_description;
                }

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                /**
                 * May return null when the entry was written without entities. Callers walking
                 * down to the video need null checks at each level.
                 */
                public EntitiesBean getEntities() {
                    return entities;
                }

                public void setEntities(EntitiesBean entities) {
                    this.entities = entities;
                }

                public ChargingInfoBean getCharging_info() {
                    return charging_info;
                }

                public void setCharging_info(ChargingInfoBean charging_info) {
                    this.charging_info = charging_info;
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

                public void setMetadata(MetadataBean metadata) {
                    this.metadata = metadata;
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

                /**
                 * Wrapper holding a single nested video object; it adds one level between an entry
                 * and its media.
                 */
                public static class EntitiesBean implements Parcelable {

                    private VideoBean video;

                    /**
                     * Reads the one nested object, which is null if null was written.
                     */
                    protected EntitiesBean(Parcel in) {
                        video = in.readParcelable(VideoBean.class.getClassLoader());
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

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public VideoBean getVideo() {
                        return video;
                    }

                    public void setVideo(VideoBean video) {
                        this.video = video;
                    }

                    /**
                     * Video details: one string plus two lists, one of plain strings and one of
                     * media objects.
                     */
                    public static class VideoBean implements Parcelable {

                        private String orientation;
                        /**
                         * Written with writeStringList and rebuilt with createStringArrayList.
                         * That call returns a new ArrayList of the strings, or null when null was
                         * written.
                         */
                        private List<String> thumb_image;
                        private List<MediaUrlBean> media_url;

                        /**
                         * The order is string, string list, then typed media list, matching
                         * writeToParcel below. createStringArrayList and createTypedArrayList each
                         * read a count first, so a null list (count -1) and an empty list (count
                         * 0) stay distinct.
                         */
                        protected VideoBean(Parcel in) {
                            orientation = in.readString();
                            thumb_image = in.createStringArrayList();
                            media_url = in.createTypedArrayList(MediaUrlBean.CREATOR);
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

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        public String getOrientation() {
                            return orientation;
                        }

                        public void setOrientation(String orientation) {
                            this.orientation = orientation;
                        }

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
                         * One media variant, holding a single streaming object and a list of
                         * download objects.
                         */
                        public static class MediaUrlBean implements Parcelable {

                            private StreamingUrlBean streaming_url;
                            private List<DownloadingUrlBean> downloading_url;

                            /**
                             * The streaming object goes through readParcelable with its class
                             * name. The download list goes through createTypedArrayList with
                             * DownloadingUrlBean.CREATOR and carries no class names.
                             */
                            protected MediaUrlBean(Parcel in) {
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

                            @Override
                            public int describeContents() {
                                return 0;
                            }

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

                            /**
                             * Holds one string, and its Parcel form is just that string, which may
                             * be null.
                             */
                            public static class StreamingUrlBean implements Parcelable {

                                private String hls;

                                /**
                                 * One read, matching the one write in writeToParcel.
                                 */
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

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                public String getHls() {
                                    return hls;
                                }

                                public void setHls(String hls) {
                                    this.hls = hls;
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {
                                    dest.writeString(hls);
                                }
                            }

                            /**
                             * A pair of strings, always read and written as url then resolution.
                             */
                            public static class DownloadingUrlBean implements Parcelable {

                                private String url;
                                private String resolution;

                                /**
                                 * The order must stay url then resolution. Both are strings, so
                                 * swapping only one side would exchange the values without any
                                 * error.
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

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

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
                                public void writeToParcel(Parcel dest, int flags) {
                                    dest.writeString(url);
                                    dest.writeString(resolution);
                                }
                            }

                            /**
                             * Writes the streaming object first, then the download list, mirroring
                             * the constructor's order. writeTypedList writes the list size, then
                             * each element through that element's own writeToParcel.
                             */
                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeParcelable(streaming_url, flags);
                                dest.writeTypedList(downloading_url);
                            }
                        }

                        /**
                         * Writes orientation, then the thumb_image strings, then the media list,
                         * in the order the constructor reads them.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(orientation);
                            dest.writeStringList(thumb_image);
                            dest.writeTypedList(media_url);
                        }
                    }

                    /**
                     * Writes the single video object together with its class name; the flags are
                     * passed through.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeParcelable(video, flags);
                    }
                }

                /**
                 * Charging details of one entry: three ints followed by two strings.
                 */
                public static class ChargingInfoBean implements Parcelable {

                    /**
                     * Separate from PackageInformationBean's is_paid; nothing here keeps the two
                     * equal.
                     */
                    private int is_paid;
                    private int plan_id;
                    private int is_purchased;
                    /**
                     * Dates are kept as strings and never parsed or compared here.
                     */
                    private String start_date;
                    private String expiry_date;

                    /**
                     * Three ints, then two strings, the same sequence writeToParcel uses.
                     */
                    protected ChargingInfoBean(Parcel in) {
                        is_paid = in.readInt();
                        plan_id = in.readInt();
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

                    @Override
                    public int describeContents() {
                        return 0;
                    }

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

                    /**
                     * Mirrors the constructor field for field: is_paid, plan_id, is_purchased,
                     * start_date, expiry_date.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(is_paid);
                        dest.writeInt(plan_id);
                        dest.writeInt(is_purchased);
                        dest.writeString(start_date);
                        dest.writeString(expiry_date);
                    }
                }

                /**
                 * Descriptive strings for an entry, plus one int and a keyword list. Every field
                 * is copied as it is, with no validation or defaulting in this class.
                 */
                public static class MetadataBean implements Parcelable {

                    private String content_language;
                    private String label;
                    private String content_property;
                    private String long_description;
                    private String genre;
                    private String mood;
                    private String parental_adviseary;
                    /**
                     * Separate from the entry's own duration field.
                     */
                    private int duration;
                    private String release_date;
                    /**
                     * Travels as a string list, so null and empty survive as distinct values.
                     */
                    private List<String> search_keywords;
                    private String custom_one;
                    private String custom_two;
                    private String custom_three;
                    private String custom_four;
                    private String custom_five;

                    /**
                     * Reads seven strings, one int, one string, the keyword list, then five
                     * strings. Almost all fields are strings, so adding or dropping one read
                     * without the matching write would shift every later string by one slot
                     * instead of failing, and the int read would land on string data.
                     */
                    protected MetadataBean(Parcel in) {
                        content_language = in.readString();
                        label = in.readString();
                        content_property = in.readString();
                        long_description = in.readString();
                        genre = in.readString();
                        mood = in.readString();
                        parental_adviseary = in.readString();
                        duration = in.readInt();
                        release_date = in.readString();
                        // Reads the count, then each string, and returns a new list or null.
                        search_keywords = in.createStringArrayList();
                        custom_one = in.readString();
                        custom_two = in.readString();
                        custom_three = in.readString();
                        custom_four = in.readString();
                        custom_five = in.readString();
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

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public String getContent_language() {
                        return content_language;
                    }

                    public void setContent_language(String content_language) {
                        this.content_language = content_language;
                    }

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

                    public List<String> getSearch_keywords() {
                        return search_keywords;
                    }

                    public void setSearch_keywords(List<String> search_keywords) {
                        this.search_keywords = search_keywords;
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

                    /**
                     * Writes the fields in the constructor's order. The single int sits between
                     * parental_adviseary and release_date, and the keyword list sits between
                     * release_date and custom_one.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(content_language);
                        dest.writeString(label);
                        dest.writeString(content_property);
                        dest.writeString(long_description);
                        dest.writeString(genre);
                        dest.writeString(mood);
                        dest.writeString(parental_adviseary);
                        dest.writeInt(duration);
                        dest.writeString(release_date);
                        dest.writeStringList(search_keywords);
                        dest.writeString(custom_one);
                        dest.writeString(custom_two);
                        dest.writeString(custom_three);
                        dest.writeString(custom_four);
                        dest.writeString(custom_five);
                    }
                }

                /**
                 * Engagement figures for an entry. The counts are strings rather than numbers, so
                 * callers that want arithmetic must parse them; nothing here does.
                 */
                public static class EngagementBean implements Parcelable {

                    private int is_liked;
                    /**
                     * Stored as text, so a null or non-numeric value passes through unchanged.
                     */
                    private String like_count;
                    private String share_count;
                    private String comment_count;
                    private String view_count;
                    private String download_count;
                    private String full_watch_count;

                    /**
                     * One int, then six strings, matching writeToParcel.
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

                    @Override
                    public int describeContents() {
                        return 0;
                    }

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

                    /**
                     * Same order as the constructor: is_liked, then the six count strings.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(is_liked);
                        dest.writeString(like_count);
                        dest.writeString(share_count);
                        dest.writeString(comment_count);
                        dest.writeString(view_count);
                        dest.writeString(download_count);
                        dest.writeString(full_watch_count);
                    }
                }

                /**
                 * Writes the twenty fields in the exact order of the Parcel constructor. Each
                 * writeParcelable stores either a null marker or the class name followed by the
                 * object's own fields. The flags are passed down to every nested write.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeInt(super_store_id);
                    dest.writeInt(store_id);
                    dest.writeInt(page_id);
                    dest.writeInt(portlet_id);
                    dest.writeString(content_type);
                    dest.writeString(sub_content_type);
                    dest.writeString(content_title);
                    dest.writeString(content_display_title);
                    dest.writeString(content_description);
                    dest.writeInt(duration);
                    // entities, charging_info, metadata and engagement are interleaved with ints
                    // and strings here. Their positions must match the reads in the constructor
                    // one for one.
                    dest.writeParcelable(entities, flags);
                    dest.writeParcelable(charging_info, flags);
                    dest.writeInt(created_time);
                    dest.writeInt(publish_time);
                    dest.writeParcelable(metadata, flags);
                    dest.writeInt(is_liked);
                    dest.writeParcelable(engagement, flags);
                    dest.writeString(valid_from);
                    dest.writeString(valid_till);
                }
            }

            /**
             * Writes two ints, the package object, an int, the settings object, then the entry
             * list, mirroring the constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(super_store_id);
                dest.writeInt(store_id);
                dest.writeParcelable(package_information, flags);
                dest.writeInt(content_count);
                dest.writeParcelable(ugc_information, flags);
                // Writes the entry count, then each entry through its own writeToParcel; a null
                // list is written as a count of -1.
                dest.writeTypedList(content_data);
            }
        }

        /**
         * Writes the two counts, the string and the group list, matching the read order in the
         * constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(total_content_count);
            dest.writeInt(content_count);
            dest.writeString(next);
            // The groups are written without class names, so the reader must use
            // ContentBean.CREATOR, as the constructor does.
            dest.writeTypedList(content);
        }
    }
}
