/*
 * Holds a banner-detail reply as a tree of plain data classes that can be flattened into an
 * Android Parcel and rebuilt from one. The root holds a status string, a message string and one
 * data node. That node holds one trending section, a list of campaigns with their banners, and a
 * list of category sections; each section's content items nest entities, video, media URLs,
 * metadata and engagement counts. Every class writes its fields in a fixed order in writeToParcel
 * and reads them back in the same order in a Parcel constructor, which is reached through its
 * static CREATOR. The category branch mirrors the trending branch with its own X-suffixed classes,
 * so objects from one branch cannot be placed in the other.
 */
package in.weldalix.vitunes.model.apimodel.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Root of the reply tree. Its parcel layout is status, then message, then the data node. The data
 * node is written with its class name so that readParcelable can find the matching CREATOR. There
 * is no public constructor, so instances come only from the Parcel constructor through CREATOR, or
 * from a tool that builds objects without calling a constructor.
 */
public class BannerDetailResponse implements Parcelable {

    /**
     * Kept exactly as received. Nothing in this class compares it or maps it to an outcome, so
     * callers must interpret it themselves.
     */
    private String status;
    private String message;
    /**
     * May be null. writeParcelable writes a null marker for a null value, and readParcelable turns
     * that marker back into null, so a response without data survives a round trip as null rather
     * than as an empty DataBean.
     */
    private DataBean data;

    /**
     * Reads the three values in exactly the order writeToParcel writes them. A Parcel has no field
     * names, only positions. If a maintainer reorders, adds or drops a line here without mirroring
     * the change in writeToParcel, every later read takes bytes meant for another field.
     */
    protected BannerDetailResponse(Parcel in) {
        status = in.readString();
        message = in.readString();
        // readParcelable first reads the class name that writeParcelable stored, then resolves
        // that name with this class loader and calls that class's CREATOR. Without a loader that
        // can see DataBean, the lookup can fail when this runs in another process or component.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract requires a public static final field with exactly this name.
     * The framework finds it by reflection on the class named in the parcel, so renaming it or
     * making it non-static breaks every unparcel of this type.
     */
    public static final Creator<BannerDetailResponse> CREATOR = new Creator<BannerDetailResponse>() {
        @Override
        public BannerDetailResponse createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor. Because only this creator calls it,
            // the constructor can stay protected and still be reached by the framework.
            return new BannerDetailResponse(in);
        }

        @Override
        public BannerDetailResponse[] newArray(int size) {
            // Only allocates the array; every slot starts as null. For size 3 the result is three
            // null entries that the caller fills in. The framework uses this when it rebuilds
            // typed arrays of this class.
            return new BannerDetailResponse[size];
        }
    };

    /**
     * Returns the stored reference itself, not a copy. Changes a caller makes to the returned
     * DataBean are therefore visible to every other holder of this response.
     */
    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts null. A null data node is parcelled as a null marker and comes back as null.
     */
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
     * Returns 0 because none of the written fields is a file descriptor. Every other
     * describeContents in the tree also returns 0 for the same reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        // writeParcelable stores the class name ahead of the object's own fields. That is why the
        // constructor's matching readParcelable needs a class loader, and why a null data node can
        // be represented at all.
        dest.writeParcelable(data, flags);
    }

    /**
     * Payload of the reply with three independent sections: one trending section, a list of
     * campaigns and a list of categories. Any of the three can be null after parsing or
     * unparcelling, and no check ties them together.
     */
    public static class DataBean implements Parcelable{

        /**
         * Written as a single parcelable with its class name, not as a list entry.
         */
        private TrendingContentBean trending_content;
        /**
         * Written with writeTypedList. That form stores a count and then each element's fields
         * without a class name, so only CampaignDataBean.CREATOR can decode it.
         */
        private List<CampaignDataBean> campaign_data;
        /**
         * Holds CategoryDataBean objects, whose nested types are the X-suffixed twins of the
         * trending classes.
         */
        private List<CategoryDataBean> category_data;

        /**
         * The read order is trending, campaigns, categories, matching writeToParcel line for line.
         * Both lists are read with createTypedArrayList. A written count of -1, which
         * writeTypedList uses for a null list, yields null rather than an empty list.
         */
        protected DataBean(Parcel in) {
            trending_content = in.readParcelable(TrendingContentBean.class.getClassLoader());
            // Each list entry is preceded by a presence flag. An entry written as null reads back
            // as null inside the list, so callers iterating over campaign_data must allow for null
            // elements.
            campaign_data = in.createTypedArrayList(CampaignDataBean.CREATOR);
            category_data = in.createTypedArrayList(CategoryDataBean.CREATOR);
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

        /**
         * Returns the live list, or null if none was set or parcelled. Mutating the returned list
         * changes this object's data directly.
         */
        public List<CampaignDataBean> getCampaign_data() {
            return campaign_data;
        }

        public List<CategoryDataBean> getCategory_data() {
            return category_data;
        }

        public TrendingContentBean getTrending_content() {
            return trending_content;
        }

        public void setCampaign_data(List<CampaignDataBean> campaign_data) {
            this.campaign_data = campaign_data;
        }

        public void setCategory_data(List<CategoryDataBean> category_data) {
            this.category_data = category_data;
        }

        public void setTrending_content(TrendingContentBean trending_content) {
            this.trending_content = trending_content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The nested object is written with writeParcelable, while the two lists use the
         * writeTypedList overload without flags, which carries no class names. If an element were
         * a subclass of CampaignDataBean or CategoryDataBean, it would be rebuilt as the base
         * class, because reading uses the base CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(trending_content, flags);
            dest.writeTypedList(campaign_data);
            dest.writeTypedList(category_data);
        }

        /**
         * Section of the reply that groups content items together with their UGC settings and
         * package information. CategoryDataBean has the same shape but uses separate X-suffixed
         * classes, so instances cannot be moved between the two branches without copying their
         * fields.
         */
        public static class TrendingContentBean implements Parcelable {

            /**
             * Stored independently of content_data. Nothing here checks it against the list's
             * size, so a count of 10 with a three-item list is kept and parcelled unchanged.
             */
            private int content_count;
            private UgcInformationBean ugc_information;
            private PackageInformationBean package_information;
            private List<ContentDataBean> content_data;

            /**
             * Framework entry point for rebuilding this section. It hands the parcel to the
             * protected constructor further down in this class.
             */
            public static final Creator<TrendingContentBean> CREATOR = new Creator<TrendingContentBean>() {
                @Override
                public TrendingContentBean createFromParcel(Parcel in) {
                    return new TrendingContentBean(in);
                }

                @Override
                public TrendingContentBean[] newArray(int size) {
                    return new TrendingContentBean[size];
                }
            };

            /**
             * Returns the stored count as it is, not content_data.size().
             */
            public int getContent_count() {
                return content_count;
            }

            /**
             * Returns the live list, which may be null. For example, a section parcelled with a
             * null list reads back with a null list, not an empty one.
             */
            public List<ContentDataBean> getContent_data() {
                return content_data;
            }

            public PackageInformationBean getPackage_information() {
                return package_information;
            }

            public UgcInformationBean getUgc_information() {
                return ugc_information;
            }

            public void setContent_count(int content_count) {
                this.content_count = content_count;
            }

            public void setContent_data(List<ContentDataBean> content_data) {
                this.content_data = content_data;
            }

            public void setPackage_information(PackageInformationBean package_information) {
                this.package_information = package_information;
            }

            public void setUgc_information(UgcInformationBean ugc_information) {
                this.ugc_information = ugc_information;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The order is the int count, the UGC block with its class name, the package block
             * with its class name, and finally the item list as typed entries. The constructor
             * below must read in this same sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(content_count);
                dest.writeParcelable(ugc_information, flags);
                dest.writeParcelable(package_information, flags);
                dest.writeTypedList(content_data);
            }

            /**
             * Placed after writeToParcel in the source but must mirror it exactly. readInt is
             * first because writeInt was first; if the count moved to the end of the writer, this
             * read would take the first bytes of the UGC block instead.
             */
            protected TrendingContentBean(Parcel in) {
                content_count = in.readInt();
                ugc_information = in.readParcelable(UgcInformationBean.class.getClassLoader());
                package_information = in.readParcelable(PackageInformationBean.class.getClassLoader());
                content_data = in.createTypedArrayList(ContentDataBean.CREATOR);
            }

            /**
             * Eleven int settings for user-generated content, kept as raw ints with no boolean
             * conversion. The TrendingContentBean branch uses this class; the category branch has
             * the identical UgcInformationBeanX.
             */
            public static class UgcInformationBean implements Parcelable {

                /**
                 * Every field in this class is an int. The parcel therefore carries eleven
                 * writeInt values and no type tags, which is why the order below is the only thing
                 * that tells the fields apart.
                 */
                private int is_content_like_allowed;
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
                 * Reads the eleven ints in the writer's order. Because all of them have the same
                 * type, a swapped pair throws no error and just exchanges values. For example, if
                 * the reads for is_comment_allowed and is_attachment_allowed were swapped, a
                 * written pair 1, 0 would come back as 0, 1.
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
                 * Called by readParcelable when the parcel names this class; it passes the parcel
                 * to the protected constructor.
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

                /**
                 * Every getter in this class returns the stored int unchanged. No mapping to true
                 * or false happens here, so callers decide what a given number means.
                 */
                public int getAdmin_reply_on_comment_level() {
                    return admin_reply_on_comment_level;
                }

                public int getIs_admin_allowed_to_comment() {
                    return is_admin_allowed_to_comment;
                }

                public int getIs_admin_hanging_comment_allowed() {
                    return is_admin_hanging_comment_allowed;
                }

                public int getIs_attachment_allowed() {
                    return is_attachment_allowed;
                }

                public int getIs_comment_allowed() {
                    return is_comment_allowed;
                }

                public int getIs_content_like_allowed() {
                    return is_content_like_allowed;
                }

                public int getIs_content_share_allowed() {
                    return is_content_share_allowed;
                }

                public int getIs_delete_comment_allowed() {
                    return is_delete_comment_allowed;
                }

                public int getIs_report_abuse_allowed() {
                    return is_report_abuse_allowed;
                }

                public int getIs_user_to_admin_reply_allowed() {
                    return is_user_to_admin_reply_allowed;
                }

                public int getIs_user_to_user_reply_allowed() {
                    return is_user_to_user_reply_allowed;
                }

                /**
                 * Every setter in this class stores any int without range checks, including
                 * negative values, and that value is parcelled as given.
                 */
                public void setAdmin_reply_on_comment_level(int admin_reply_on_comment_level) {
                    this.admin_reply_on_comment_level = admin_reply_on_comment_level;
                }

                public void setIs_admin_allowed_to_comment(int is_admin_allowed_to_comment) {
                    this.is_admin_allowed_to_comment = is_admin_allowed_to_comment;
                }

                public void setIs_admin_hanging_comment_allowed(int is_admin_hanging_comment_allowed) {
                    this.is_admin_hanging_comment_allowed = is_admin_hanging_comment_allowed;
                }

                public void setIs_attachment_allowed(int is_attachment_allowed) {
                    this.is_attachment_allowed = is_attachment_allowed;
                }

                public void setIs_comment_allowed(int is_comment_allowed) {
                    this.is_comment_allowed = is_comment_allowed;
                }

                public void setIs_content_like_allowed(int is_content_like_allowed) {
                    this.is_content_like_allowed = is_content_like_allowed;
                }

                public void setIs_content_share_allowed(int is_content_share_allowed) {
                    this.is_content_share_allowed = is_content_share_allowed;
                }

                public void setIs_delete_comment_allowed(int is_delete_comment_allowed) {
                    this.is_delete_comment_allowed = is_delete_comment_allowed;
                }

                public void setIs_report_abuse_allowed(int is_report_abuse_allowed) {
                    this.is_report_abuse_allowed = is_report_abuse_allowed;
                }

                public void setIs_user_to_admin_reply_allowed(int is_user_to_admin_reply_allowed) {
                    this.is_user_to_admin_reply_allowed = is_user_to_admin_reply_allowed;
                }

                public void setIs_user_to_user_reply_allowed(int is_user_to_user_reply_allowed) {
                    this.is_user_to_user_reply_allowed = is_user_to_user_reply_allowed;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes eleven ints, four bytes each in a Parcel, so this block always takes 44
                 * bytes. The order here, which starts with is_content_like_allowed and ends with
                 * is_attachment_allowed, is the contract that the constructor reads back.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(is_content_like_allowed);
                    dest.writeInt(admin_reply_on_comment_level);
                    dest.writeInt(is_content_share_allowed);
                    dest.writeInt(is_admin_hanging_comment_allowed);
                    dest.writeInt(is_admin_allowed_to_comment);
                    dest.writeInt(is_user_to_admin_reply_allowed);
                    dest.writeInt(is_user_to_user_reply_allowed);
                    dest.writeInt(is_report_abuse_allowed);
                    dest.writeInt(is_delete_comment_allowed);
                    dest.writeInt(is_comment_allowed);
                    dest.writeInt(is_attachment_allowed);
                }
            }

            /**
             * Seven int values about a package and portlet, parcelled as plain ints. It is the
             * twin of PackageInformationBeanX in the category branch.
             */
            public static class PackageInformationBean implements Parcelable {

                private int portlet_id;
                private int package_id;
                private int parent_package_id;
                private int plan_type;
                private int is_paid;
                /**
                 * Declared as int, so it is parcelled with writeInt and readInt. Changing its
                 * declared type means changing the field, getter, setter, writer line and reader
                 * line together.
                 */
                private int child_package_name;
                private int portlet_suporting_text;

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

                /**
                 * Returns the raw int as stored.
                 */
                public int getChild_package_name() {
                    return child_package_name;
                }

                public int getIs_paid() {
                    return is_paid;
                }

                public int getPackage_id() {
                    return package_id;
                }

                public int getParent_package_id() {
                    return parent_package_id;
                }

                public int getPlan_type() {
                    return plan_type;
                }

                public int getPortlet_id() {
                    return portlet_id;
                }

                public int getPortlet_suporting_text() {
                    return portlet_suporting_text;
                }

                public void setChild_package_name(int child_package_name) {
                    this.child_package_name = child_package_name;
                }

                public void setIs_paid(int is_paid) {
                    this.is_paid = is_paid;
                }

                public void setPackage_id(int package_id) {
                    this.package_id = package_id;
                }

                public void setParent_package_id(int parent_package_id) {
                    this.parent_package_id = parent_package_id;
                }

                public void setPlan_type(int plan_type) {
                    this.plan_type = plan_type;
                }

                public void setPortlet_id(int portlet_id) {
                    this.portlet_id = portlet_id;
                }

                public void setPortlet_suporting_text(int portlet_suporting_text) {
                    this.portlet_suporting_text = portlet_suporting_text;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes seven ints in field-declaration order, starting with portlet_id. The
                 * constructor below reads them in the same order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(portlet_id);
                    dest.writeInt(package_id);
                    dest.writeInt(parent_package_id);
                    dest.writeInt(plan_type);
                    dest.writeInt(is_paid);
                    dest.writeInt(child_package_name);
                    dest.writeInt(portlet_suporting_text);
                }

                /**
                 * Mirrors the writer exactly. Because all seven values are ints, a wrong order
                 * here would not fail; it would just misassign the numbers, for example giving
                 * package_id the value of portlet_id.
                 */
                protected PackageInformationBean(Parcel in) {
                    portlet_id = in.readInt();
                    package_id = in.readInt();
                    parent_package_id = in.readInt();
                    plan_type = in.readInt();
                    is_paid = in.readInt();
                    child_package_name = in.readInt();
                    portlet_suporting_text = in.readInt();
                }
            }

            /**
             * One trending content item with 24 fields: identifiers, titles, timing ints, three
             * nested parcelables and string counters. Its writer and reader list the fields in one
             * fixed order that does not follow the order of declaration.
             */
            public static class ContentDataBean implements Parcelable {

                /**
                 * Typed as Object, so it can hold any value a caller or deserializer places in it.
                 * The getter returns it without a cast, and callers must check its runtime type
                 * before using it.
                 */
                private Object release_date;
                /**
                 * The item identifier is a String here, while the store, page and portlet
                 * identifiers below are ints.
                 */
                private String id;
                private String drm_content_id;
                private int super_store_id;
                private int store_id;
                private int page_id;
                private int portlet_id;
                private String portlet_title;
                private String content_type;
                private String sub_content_type;
                private String content_title;
                private String content_display_title;
                private String content_description;
                /**
                 * A plain int, separate from the duration in MetadataBean. Nothing keeps the two
                 * in step.
                 */
                private int duration;
                private EntitiesBean entities;
                private int publish_time;
                private int created_time;
                private MetadataBean metadata;
                /**
                 * Counts such as comments, likes, shares and views are held as Strings. They are
                 * never parsed into numbers here, so arithmetic on them needs a conversion that
                 * can fail on non-numeric text.
                 */
                private String comments;
                private String likes;
                private EngagementBean engagement;
                private String shares;
                private String views;
                /**
                 * Separate from EngagementBean.is_liked. Setting one does not change the other.
                 */
                private int is_liked;

                /**
                 * Reads 23 values in the writer's order. Ints and strings are interleaved and
                 * three parcelables sit in the middle, each read with its own class's loader.
                 * Dropping any single read shifts every later field; for example, a missing
                 * duration read would make readParcelable take the duration bytes as a class name.
                 */
                protected ContentDataBean(Parcel in) {
                    id = in.readString();
                    drm_content_id = in.readString();
                    super_store_id = in.readInt();
                    store_id = in.readInt();
                    page_id = in.readInt();
                    portlet_id = in.readInt();
                    portlet_title = in.readString();
                    content_type = in.readString();
                    sub_content_type = in.readString();
                    content_title = in.readString();
                    content_display_title = in.readString();
                    content_description = in.readString();
                    duration = in.readInt();
                    // May yield null when the writer stored null entities.
                    entities = in.readParcelable(EntitiesBean.class.getClassLoader());
                    publish_time = in.readInt();
                    created_time = in.readInt();
                    metadata = in.readParcelable(MetadataBean.class.getClassLoader());
                    comments = in.readString();
                    likes = in.readString();
                    engagement = in.readParcelable(EngagementBean.class.getClassLoader());
                    shares = in.readString();
                    views = in.readString();
                    // Last read, matching the last writeInt in writeToParcel.
                    is_liked = in.readInt();
                }

                /**
                 * Also used as the element decoder by createTypedArrayList in the trending
                 * section's constructor, since typed list entries carry no class name.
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

                public String getComments() {
                    return comments;
                }

                public String getContent_description() {
                    return content_description;
                }

                public String getContent_display_title() {
                    return content_display_title;
                }

                public String getContent_title() {
                    return content_title;
                }

                public String getContent_type() {
                    return content_type;
                }

                public int getCreated_time() {
                    return created_time;
                }

                public String getDrm_content_id() {
                    return drm_content_id;
                }

                public int getDuration() {
                    return duration;
                }

                public EngagementBean getEngagement() {
                    return engagement;
                }

                public EntitiesBean getEntities() {
                    return entities;
                }

                public String getId() {
                    return id;
                }

                public int getIs_liked() {
                    return is_liked;
                }

                public String getLikes() {
                    return likes;
                }

                public MetadataBean getMetadata() {
                    return metadata;
                }

                public int getPage_id() {
                    return page_id;
                }

                public int getPortlet_id() {
                    return portlet_id;
                }

                public String getPortlet_title() {
                    return portlet_title;
                }

                public int getPublish_time() {
                    return publish_time;
                }

                /**
                 * Returns the raw Object, with no conversion to a date.
                 */
                public Object getRelease_date() {
                    return release_date;
                }

                public String getShares() {
                    return shares;
                }

                public int getStore_id() {
                    return store_id;
                }

                public String getSub_content_type() {
                    return sub_content_type;
                }

                public int getSuper_store_id() {
                    return super_store_id;
                }

                public String getViews() {
                    return views;
                }

                public void setComments(String comments) {
                    this.comments = comments;
                }

                public void setContent_description(String content_description) {
                    this.content_description = content_description;
                }

                public void setContent_display_title(String content_display_title) {
                    this.content_display_title = content_display_title;
                }

                public void setContent_title(String content_title) {
                    this.content_title = content_title;
                }

                public void setContent_type(String content_type) {
                    this.content_type = content_type;
                }

                public void setCreated_time(int created_time) {
                    this.created_time = created_time;
                }

                public void setDrm_content_id(String drm_content_id) {
                    this.drm_content_id = drm_content_id;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public void setEngagement(EngagementBean engagement) {
                    this.engagement = engagement;
                }

                public void setEntities(EntitiesBean entities) {
                    this.entities = entities;
                }

                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * Changes only this item's flag. The engagement block's is_liked keeps its own
                 * value.
                 */
                public void setIs_liked(int is_liked) {
                    this.is_liked = is_liked;
                }

                public void setLikes(String likes) {
                    this.likes = likes;
                }

                public void setMetadata(MetadataBean metadata) {
                    this.metadata = metadata;
                }

                public void setPage_id(int page_id) {
                    this.page_id = page_id;
                }

                public void setPortlet_id(int portlet_id) {
                    this.portlet_id = portlet_id;
                }

                public void setPortlet_title(String portlet_title) {
                    this.portlet_title = portlet_title;
                }

                public void setPublish_time(int publish_time) {
                    this.publish_time = publish_time;
                }

                public void setRelease_date(Object release_date) {
                    this.release_date = release_date;
                }

                public void setShares(String shares) {
                    this.shares = shares;
                }

                public void setStore_id(int store_id) {
                    this.store_id = store_id;
                }

                public void setSub_content_type(String sub_content_type) {
                    this.sub_content_type = sub_content_type;
                }

                public void setSuper_store_id(int super_store_id) {
                    this.super_store_id = super_store_id;
                }

                public void setViews(String views) {
                    this.views = views;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the 23 parcelled values in one fixed order: id strings, four
                 * store/page/portlet ints, six text fields, duration, entities, two time ints,
                 * metadata, comments and likes, engagement, shares and views, and is_liked last.
                 * The constructor above must follow this exact list.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(drm_content_id);
                    dest.writeInt(super_store_id);
                    dest.writeInt(store_id);
                    dest.writeInt(page_id);
                    dest.writeInt(portlet_id);
                    dest.writeString(portlet_title);
                    dest.writeString(content_type);
                    dest.writeString(sub_content_type);
                    dest.writeString(content_title);
                    dest.writeString(content_display_title);
                    dest.writeString(content_description);
                    dest.writeInt(duration);
                    dest.writeParcelable(entities, flags);
                    dest.writeInt(publish_time);
                    dest.writeInt(created_time);
                    dest.writeParcelable(metadata, flags);
                    dest.writeString(comments);
                    dest.writeString(likes);
                    dest.writeParcelable(engagement, flags);
                    dest.writeString(shares);
                    dest.writeString(views);
                    dest.writeInt(is_liked);
                }

                /**
                 * Wrapper holding a single video block. Its parcel form is just that block,
                 * written with its class name.
                 */
                public static class EntitiesBean implements Parcelable {

                    private VideoBean video;

                    /**
                     * A single read. If the video was written as null, the field stays null.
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

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeParcelable(video, flags);
                    }

                    /**
                     * Video details: an orientation string, a list of thumbnail strings and a list
                     * of media URL groups.
                     */
                    public static class VideoBean implements Parcelable {

                        private String orientation;
                        /**
                         * A list of plain Strings. It is parcelled with writeStringList and read
                         * back with createStringArrayList, and a null list stays null.
                         */
                        private List<String> thumb_image;
                        private List<MediaUrlBean> media_url;

                        /**
                         * Used both by readParcelable when the parcel names VideoBean and by
                         * anything that decodes a typed array of this class.
                         */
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

                        public List<MediaUrlBean> getMedia_url() {
                            return media_url;
                        }

                        public String getOrientation() {
                            return orientation;
                        }

                        public List<String> getThumb_image() {
                            return thumb_image;
                        }

                        public void setMedia_url(List<MediaUrlBean> media_url) {
                            this.media_url = media_url;
                        }

                        public void setOrientation(String orientation) {
                            this.orientation = orientation;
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
                            // Writes a string, then a string list, then typed media entries. The
                            // string-list and typed-list formats differ, so the reader must use
                            // createStringArrayList and createTypedArrayList in this same order.
                            dest.writeString(orientation);
                            dest.writeStringList(thumb_image);
                            dest.writeTypedList(media_url);
                        }

                        /**
                         * The read order is orientation, thumbnails, media URLs, as written above.
                         */
                        protected VideoBean(Parcel in) {
                            orientation = in.readString();
                            // Returns null when the writer stored a null list, so getThumb_image
                            // can return null after unparcelling.
                            thumb_image = in.createStringArrayList();
                            // Entries are decoded with MediaUrlBean.CREATOR because the typed list
                            // carries no class names.
                            media_url = in.createTypedArrayList(MediaUrlBean.CREATOR);
                        }

                        /**
                         * One media variant, holding a streaming URL pair and a list of
                         * downloadable URLs.
                         */
                        public static class MediaUrlBean implements Parcelable {

                            private StreamingUrlBean streaming_url;
                            private List<DownloadingUrlBean> downloading_url;
                            /**
                             * Declared with a wildcard element type, so its elements can only be
                             * read as Object.
                             */
                            private List<?> file_sizes;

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

                            public List<DownloadingUrlBean> getDownloading_url() {
                                return downloading_url;
                            }

                            public List<?> getFile_sizes() {
                                return file_sizes;
                            }

                            public StreamingUrlBean getStreaming_url() {
                                return streaming_url;
                            }

                            public void setDownloading_url(List<DownloadingUrlBean> downloading_url) {
                                this.downloading_url = downloading_url;
                            }

                            public void setFile_sizes(List<?> file_sizes) {
                                this.file_sizes = file_sizes;
                            }

                            public void setStreaming_url(StreamingUrlBean streaming_url) {
                                this.streaming_url = streaming_url;
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            /**
                             * Writes the streaming block with its class name, then the download
                             * list as typed entries. The constructor below reads exactly these two
                             * values.
                             */
                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeParcelable(streaming_url, flags);
                                dest.writeTypedList(downloading_url);
                            }

                            /**
                             * Mirrors writeToParcel. A null streaming block or a null download
                             * list stays null.
                             */
                            protected MediaUrlBean(Parcel in) {
                                streaming_url = in.readParcelable(StreamingUrlBean.class.getClassLoader());
                                downloading_url = in.createTypedArrayList(DownloadingUrlBean.CREATOR);
                            }

                            /**
                             * A pair of streaming URL strings.
                             */
                            public static class StreamingUrlBean implements Parcelable {

                                /**
                                 * Stored as given. Nothing in this class checks the format or the
                                 * scheme.
                                 */
                                private String hls;
                                private String mpd;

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

                                public String getMpd() {
                                    return mpd;
                                }

                                public void setHls(String hls) {
                                    this.hls = hls;
                                }

                                public void setMpd(String mpd) {
                                    this.mpd = mpd;
                                }

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {
                                    dest.writeString(hls);
                                    dest.writeString(mpd);
                                }

                                /**
                                 * Reads hls first, then mpd, in the writer's order. Since both are
                                 * Strings, swapping the two reads would silently swap the URLs.
                                 */
                                protected StreamingUrlBean(Parcel in) {
                                    hls = in.readString();
                                    mpd = in.readString();
                                }
                            }

                            /**
                             * One downloadable file, described by a URL string and a resolution
                             * string.
                             */
                            public static class DownloadingUrlBean implements Parcelable {

                                private String url;
                                /**
                                 * Kept as text. Nothing parses it into a width or height.
                                 */
                                private String resolution;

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

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                /**
                                 * Writes url, then resolution. The constructor below reads them in
                                 * that order.
                                 */
                                @Override
                                public void writeToParcel(Parcel dest, int flags) {
                                    dest.writeString(url);
                                    dest.writeString(resolution);
                                }

                                /**
                                 * As with StreamingUrlBean, both fields are Strings, so only the
                                 * read order keeps url and resolution apart.
                                 */
                                protected DownloadingUrlBean(Parcel in) {
                                    url = in.readString();
                                    resolution = in.readString();
                                }
                            }
                        }
                    }
                }

                /**
                 * Descriptive metadata for a trending item: thirteen strings followed by two ints
                 * in the parcel. Its twin in the category branch is MetadataBeanX.
                 */
                public static class MetadataBean implements Parcelable {

                    private String label;
                    private String content_property;
                    private String long_description;
                    private String genre;
                    private String censor_rating;
                    private String content_language;
                    private String custom_one;
                    private String custom_two;
                    private String custom_three;
                    private String custom_four;
                    private String custom_five;
                    private String mood;
                    private String parental_adviseary;
                    private int duration;
                    /**
                     * Typed as Object, and returned by its getter without a cast.
                     */
                    private Object release_date;
                    private int publish_time;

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

                    /**
                     * Creates an instance with every String null and every int 0. Callers fill it
                     * in through the setters.
                     */
                    public MetadataBean() {}

                    public String getCensor_rating() {
                        return censor_rating;
                    }

                    public String getContent_language() {
                        return content_language;
                    }

                    public String getContent_property() {
                        return content_property;
                    }

                    public String getCustom_five() {
                        return custom_five;
                    }

                    public String getCustom_four() {
                        return custom_four;
                    }

                    public String getCustom_one() {
                        return custom_one;
                    }

                    public String getCustom_three() {
                        return custom_three;
                    }

                    public String getCustom_two() {
                        return custom_two;
                    }

                    public int getDuration() {
                        return duration;
                    }

                    public String getGenre() {
                        return genre;
                    }

                    public String getLabel() {
                        return label;
                    }

                    public String getLong_description() {
                        return long_description;
                    }

                    public String getMood() {
                        return mood;
                    }

                    public String getParental_adviseary() {
                        return parental_adviseary;
                    }

                    public int getPublish_time() {
                        return publish_time;
                    }

                    /**
                     * Returns the raw Object, with no conversion to a date.
                     */
                    public Object getRelease_date() {
                        return release_date;
                    }

                    public void setCensor_rating(String censor_rating) {
                        this.censor_rating = censor_rating;
                    }

                    public void setContent_language(String content_language) {
                        this.content_language = content_language;
                    }

                    public void setContent_property(String content_property) {
                        this.content_property = content_property;
                    }

                    public void setCustom_five(String custom_five) {
                        this.custom_five = custom_five;
                    }

                    public void setCustom_four(String custom_four) {
                        this.custom_four = custom_four;
                    }

                    public void setCustom_one(String custom_one) {
                        this.custom_one = custom_one;
                    }

                    public void setCustom_three(String custom_three) {
                        this.custom_three = custom_three;
                    }

                    public void setCustom_two(String custom_two) {
                        this.custom_two = custom_two;
                    }

                    public void setDuration(int duration) {
                        this.duration = duration;
                    }

                    public void setGenre(String genre) {
                        this.genre = genre;
                    }

                    public void setLabel(String label) {
                        this.label = label;
                    }

                    public void setLong_description(String long_description) {
                        this.long_description = long_description;
                    }

                    public void setMood(String mood) {
                        this.mood = mood;
                    }

                    public void setParental_adviseary(String parental_adviseary) {
                        this.parental_adviseary = parental_adviseary;
                    }

                    public void setPublish_time(int publish_time) {
                        this.publish_time = publish_time;
                    }

                    public void setRelease_date(Object release_date) {
                        this.release_date = release_date;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes thirteen strings from label to parental_adviseary, then duration and
                     * publish_time as ints. The reader below follows the same sequence.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(label);
                        dest.writeString(content_property);
                        dest.writeString(long_description);
                        dest.writeString(genre);
                        dest.writeString(censor_rating);
                        dest.writeString(content_language);
                        dest.writeString(custom_one);
                        dest.writeString(custom_two);
                        dest.writeString(custom_three);
                        dest.writeString(custom_four);
                        dest.writeString(custom_five);
                        dest.writeString(mood);
                        dest.writeString(parental_adviseary);
                        dest.writeInt(duration);
                        dest.writeInt(publish_time);
                    }

                    /**
                     * Reads thirteen strings and then two ints, in that order. If an int read were
                     * moved earlier among the string reads, readString would parse int bytes as a
                     * string length and every later field would be wrong.
                     */
                    protected MetadataBean(Parcel in) {
                        label = in.readString();
                        content_property = in.readString();
                        long_description = in.readString();
                        genre = in.readString();
                        censor_rating = in.readString();
                        content_language = in.readString();
                        custom_one = in.readString();
                        custom_two = in.readString();
                        custom_three = in.readString();
                        custom_four = in.readString();
                        custom_five = in.readString();
                        mood = in.readString();
                        parental_adviseary = in.readString();
                        duration = in.readInt();
                        publish_time = in.readInt();
                    }
                }

                /**
                 * Engagement counters for a trending item. Six values are Strings and one,
                 * is_liked, is an int placed sixth in the parcel order.
                 */
                public static class EngagementBean implements Parcelable {

                    /**
                     * The count is text and is never parsed here. A value such as 12 stays the
                     * string "12".
                     */
                    private String like_count;
                    private String comment_count;
                    private String share_count;
                    private String download_count;
                    private String view_count;
                    /**
                     * The only int among the parcelled fields. It sits between view_count and
                     * full_watch_count in both the writer and the reader.
                     */
                    private int is_liked;
                    private String full_watch_count;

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

                    /**
                     * Creates an instance with null strings and is_liked set to 0.
                     */
                    public EngagementBean() {}

                    public String getComment_count() {
                        return comment_count;
                    }

                    public String getDownload_count() {
                        return download_count;
                    }

                    public String getFull_watch_count() {
                        return full_watch_count;
                    }

                    public int getIs_liked() {
                        return is_liked;
                    }

                    public String getLike_count() {
                        return like_count;
                    }

                    public String getShare_count() {
                        return share_count;
                    }

                    public String getView_count() {
                        return view_count;
                    }

                    public void setComment_count(String comment_count) {
                        this.comment_count = comment_count;
                    }

                    public void setDownload_count(String download_count) {
                        this.download_count = download_count;
                    }

                    public void setFull_watch_count(String full_watch_count) {
                        this.full_watch_count = full_watch_count;
                    }

                    public void setIs_liked(int is_liked) {
                        this.is_liked = is_liked;
                    }

                    public void setLike_count(String like_count) {
                        this.like_count = like_count;
                    }

                    public void setShare_count(String share_count) {
                        this.share_count = share_count;
                    }

                    public void setView_count(String view_count) {
                        this.view_count = view_count;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes five strings, then the is_liked int, then full_watch_count. Any
                     * change to this order has to be made in the constructor below as well.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(like_count);
                        dest.writeString(comment_count);
                        dest.writeString(share_count);
                        dest.writeString(download_count);
                        dest.writeString(view_count);
                        dest.writeInt(is_liked);
                        dest.writeString(full_watch_count);
                    }

                    /**
                     * Mirrors the writer, reading the int in sixth position.
                     */
                    protected EngagementBean(Parcel in) {
                        like_count = in.readString();
                        comment_count = in.readString();
                        share_count = in.readString();
                        download_count = in.readString();
                        view_count = in.readString();
                        is_liked = in.readInt();
                        full_watch_count = in.readString();
                    }
                }
            }
        }

        /**
         * A campaign with an int id, its list of banners and a list of user strings.
         */
        public static class CampaignDataBean implements Parcelable {

            private int id;
            /**
             * Parcelled as typed entries, decoded by BannersBean.CREATOR.
             */
            private List<BannersBean> banners;
            /**
             * A list of plain strings, parcelled with writeStringList. A null list comes back as
             * null.
             */
            private List<String> users;

            public static final Creator<CampaignDataBean> CREATOR = new Creator<CampaignDataBean>() {
                @Override
                public CampaignDataBean createFromParcel(Parcel in) {
                    return new CampaignDataBean(in);
                }

                @Override
                public CampaignDataBean[] newArray(int size) {
                    return new CampaignDataBean[size];
                }
            };

            /**
             * Creates an empty campaign with id 0 and null lists.
             */
            public CampaignDataBean() {}

            /**
             * Returns the live list, which may be null.
             */
            public List<BannersBean> getBanners() {
                return banners;
            }

            public int getId() {
                return id;
            }

            public List<String> getUsers() {
                return users;
            }

            public void setBanners(List<BannersBean> banners) {
                this.banners = banners;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUsers(List<String> users) {
                this.users = users;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the id, then the banners as typed entries, then the user strings. The
             * constructor below reads these three in the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeTypedList(banners);
                dest.writeStringList(users);
            }

            /**
             * The read order is id, banners, users. A written banner list of -1, the form used for
             * null, gives a null banners field.
             */
            protected CampaignDataBean(Parcel in) {
                id = in.readInt();
                banners = in.createTypedArrayList(BannersBean.CREATOR);
                users = in.createStringArrayList();
            }

            /**
             * One banner inside a campaign: an int id, five strings and a sponsored flag.
             */
            public static class BannersBean implements Parcelable {

                private int id;
                private String name;
                private String display_name;
                private String image;
                /**
                 * The only boolean in the tree. A Parcel has no direct boolean call here, so it is
                 * carried as a byte.
                 */
                private boolean sponsored;
                private String action_url;
                private String type;

                public static final Creator<BannersBean> CREATOR = new Creator<BannersBean>() {
                    @Override
                    public BannersBean createFromParcel(Parcel in) {
                        return new BannersBean(in);
                    }

                    @Override
                    public BannersBean[] newArray(int size) {
                        return new BannersBean[size];
                    }
                };

                /**
                 * Creates a banner with id 0, null strings and sponsored set to false.
                 */
                public BannersBean() {}

                public String getAction_url() {
                    return action_url;
                }

                public String getDisplay_name() {
                    return display_name;
                }

                public int getId() {
                    return id;
                }

                public String getImage() {
                    return image;
                }

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }

                /**
                 * Returns the flag rebuilt from the byte written in writeToParcel.
                 */
                public boolean isSponsored() {
                    return sponsored;
                }

                public void setAction_url(String action_url) {
                    this.action_url = action_url;
                }

                public void setDisplay_name(String display_name) {
                    this.display_name = display_name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSponsored(boolean sponsored) {
                    this.sponsored = sponsored;
                }

                public void setType(String type) {
                    this.type = type;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the id, three strings, the sponsored byte, then two more strings. The
                 * byte sits in the middle of the sequence, so the reader must call readByte at the
                 * same point.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(id);
                    dest.writeString(name);
                    dest.writeString(display_name);
                    dest.writeString(image);
                    // Maps true to 1 and false to 0. For example, a sponsored banner writes byte
                    // 1, and the constructor reads 1 != 0 as true.
                    dest.writeByte((byte) (sponsored ? 1 : 0));
                    dest.writeString(action_url);
                    dest.writeString(type);
                }

                /**
                 * Mirrors the writer field for field, including the byte in fifth position.
                 */
                protected BannersBean(Parcel in) {
                    id = in.readInt();
                    name = in.readString();
                    display_name = in.readString();
                    image = in.readString();
                    // Any nonzero byte counts as true, so a stored value of 2 also reads back as
                    // sponsored.
                    sponsored = in.readByte() != 0;
                    action_url = in.readString();
                    type = in.readString();
                }
            }
        }

        /**
         * A category section. It has the same field layout and parcel order as
         * TrendingContentBean, but it uses the X-suffixed UGC, package and content classes.
         */
        public static class CategoryDataBean implements Parcelable {

            private int content_count;
            private UgcInformationBeanX ugc_information;
            private PackageInformationBeanX package_information;
            private List<ContentDataBeanX> content_data;

            /**
             * Creates an empty section with count 0 and null blocks and list.
             */
            public CategoryDataBean() {}

            /**
             * Reads the count, the UGC block, the package block and then the item list, as written
             * in writeToParcel below.
             */
            protected CategoryDataBean(Parcel in) {
                content_count = in.readInt();
                ugc_information = in.readParcelable(UgcInformationBeanX.class.getClassLoader());
                package_information = in.readParcelable(PackageInformationBeanX.class.getClassLoader());
                // Entries are decoded with ContentDataBeanX.CREATOR. That creator and
                // ContentDataBeanX's writer follow one shared order that includes release_date.
                content_data = in.createTypedArrayList(ContentDataBeanX.CREATOR);
            }

            public static final Creator<CategoryDataBean> CREATOR = new Creator<CategoryDataBean>() {
                @Override
                public CategoryDataBean createFromParcel(Parcel in) {
                    return new CategoryDataBean(in);
                }

                @Override
                public CategoryDataBean[] newArray(int size) {
                    return new CategoryDataBean[size];
                }
            };

            /**
             * Returns the stored count, which is not compared with the list's size.
             */
            public int getContent_count() {
                return content_count;
            }

            public List<ContentDataBeanX> getContent_data() {
                return content_data;
            }

            public PackageInformationBeanX getPackage_information() {
                return package_information;
            }

            public UgcInformationBeanX getUgc_information() {
                return ugc_information;
            }

            public void setContent_count(int content_count) {
                this.content_count = content_count;
            }

            public void setContent_data(List<ContentDataBeanX> content_data) {
                this.content_data = content_data;
            }

            public void setPackage_information(PackageInformationBeanX package_information) {
                this.package_information = package_information;
            }

            public void setUgc_information(UgcInformationBeanX ugc_information) {
                this.ugc_information = ugc_information;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the same sequence as TrendingContentBean: an int, two parcelables with class
             * names, then a typed list.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(content_count);
                dest.writeParcelable(ugc_information, flags);
                dest.writeParcelable(package_information, flags);
                dest.writeTypedList(content_data);
            }

            /**
             * The category-branch copy of the eleven UGC int settings. Its parcel layout is
             * identical to UgcInformationBean's, but the two classes are distinct types.
             */
            public static class UgcInformationBeanX implements Parcelable {

                private int is_content_like_allowed;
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
                 * Creates an instance with all eleven ints set to 0.
                 */
                public UgcInformationBeanX() {}

                /**
                 * Reads the eleven ints in the same order as writeToParcel below, starting with
                 * is_content_like_allowed and ending with is_attachment_allowed.
                 */
                protected UgcInformationBeanX(Parcel in) {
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

                public static final Creator<UgcInformationBeanX> CREATOR = new Creator<UgcInformationBeanX>() {
                    @Override
                    public UgcInformationBeanX createFromParcel(Parcel in) {
                        return new UgcInformationBeanX(in);
                    }

                    @Override
                    public UgcInformationBeanX[] newArray(int size) {
                        return new UgcInformationBeanX[size];
                    }
                };

                /**
                 * Like the other getters here, returns the raw int with no boolean mapping.
                 */
                public int getAdmin_reply_on_comment_level() {
                    return admin_reply_on_comment_level;
                }

                public int getIs_admin_allowed_to_comment() {
                    return is_admin_allowed_to_comment;
                }

                public int getIs_admin_hanging_comment_allowed() {
                    return is_admin_hanging_comment_allowed;
                }

                public int getIs_attachment_allowed() {
                    return is_attachment_allowed;
                }

                public int getIs_comment_allowed() {
                    return is_comment_allowed;
                }

                public int getIs_content_like_allowed() {
                    return is_content_like_allowed;
                }

                public int getIs_content_share_allowed() {
                    return is_content_share_allowed;
                }

                public int getIs_delete_comment_allowed() {
                    return is_delete_comment_allowed;
                }

                public int getIs_report_abuse_allowed() {
                    return is_report_abuse_allowed;
                }

                public int getIs_user_to_admin_reply_allowed() {
                    return is_user_to_admin_reply_allowed;
                }

                public int getIs_user_to_user_reply_allowed() {
                    return is_user_to_user_reply_allowed;
                }

                /**
                 * Stores any int without range checks.
                 */
                public void setAdmin_reply_on_comment_level(int admin_reply_on_comment_level) {
                    this.admin_reply_on_comment_level = admin_reply_on_comment_level;
                }

                public void setIs_admin_allowed_to_comment(int is_admin_allowed_to_comment) {
                    this.is_admin_allowed_to_comment = is_admin_allowed_to_comment;
                }

                public void setIs_admin_hanging_comment_allowed(int is_admin_hanging_comment_allowed) {
                    this.is_admin_hanging_comment_allowed = is_admin_hanging_comment_allowed;
                }

                public void setIs_attachment_allowed(int is_attachment_allowed) {
                    this.is_attachment_allowed = is_attachment_allowed;
                }

                public void setIs_comment_allowed(int is_comment_allowed) {
                    this.is_comment_allowed = is_comment_allowed;
                }

                public void setIs_content_like_allowed(int is_content_like_allowed) {
                    this.is_content_like_allowed = is_content_like_allowed;
                }

                public void setIs_content_share_allowed(int is_content_share_allowed) {
                    this.is_content_share_allowed = is_content_share_allowed;
                }

                public void setIs_delete_comment_allowed(int is_delete_comment_allowed) {
                    this.is_delete_comment_allowed = is_delete_comment_allowed;
                }

                public void setIs_report_abuse_allowed(int is_report_abuse_allowed) {
                    this.is_report_abuse_allowed = is_report_abuse_allowed;
                }

                public void setIs_user_to_admin_reply_allowed(int is_user_to_admin_reply_allowed) {
                    this.is_user_to_admin_reply_allowed = is_user_to_admin_reply_allowed;
                }

                public void setIs_user_to_user_reply_allowed(int is_user_to_user_reply_allowed) {
                    this.is_user_to_user_reply_allowed = is_user_to_user_reply_allowed;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Eleven writeInt calls, 44 bytes in all. The order must match the constructor
                 * above.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(is_content_like_allowed);
                    dest.writeInt(admin_reply_on_comment_level);
                    dest.writeInt(is_content_share_allowed);
                    dest.writeInt(is_admin_hanging_comment_allowed);
                    dest.writeInt(is_admin_allowed_to_comment);
                    dest.writeInt(is_user_to_admin_reply_allowed);
                    dest.writeInt(is_user_to_user_reply_allowed);
                    dest.writeInt(is_report_abuse_allowed);
                    dest.writeInt(is_delete_comment_allowed);
                    dest.writeInt(is_comment_allowed);
                    dest.writeInt(is_attachment_allowed);
                }
            }

            /**
             * The category-branch copy of the seven package ints.
             */
            public static class PackageInformationBeanX implements Parcelable {

                private int portlet_id;
                private int package_id;
                private int parent_package_id;
                private int plan_type;
                private int is_paid;
                private int child_package_name;
                private int portlet_suporting_text;

                public static final Creator<PackageInformationBeanX> CREATOR = new Creator<PackageInformationBeanX>() {
                    @Override
                    public PackageInformationBeanX createFromParcel(Parcel in) {
                        return new PackageInformationBeanX(in);
                    }

                    @Override
                    public PackageInformationBeanX[] newArray(int size) {
                        return new PackageInformationBeanX[size];
                    }
                };

                /**
                 * Creates an instance with all seven ints set to 0.
                 */
                public PackageInformationBeanX() {}

                public int getChild_package_name() {
                    return child_package_name;
                }

                public int getIs_paid() {
                    return is_paid;
                }

                public int getPackage_id() {
                    return package_id;
                }

                public int getParent_package_id() {
                    return parent_package_id;
                }

                public int getPlan_type() {
                    return plan_type;
                }

                public int getPortlet_id() {
                    return portlet_id;
                }

                public int getPortlet_suporting_text() {
                    return portlet_suporting_text;
                }

                public void setChild_package_name(int child_package_name) {
                    this.child_package_name = child_package_name;
                }

                public void setIs_paid(int is_paid) {
                    this.is_paid = is_paid;
                }

                public void setPackage_id(int package_id) {
                    this.package_id = package_id;
                }

                public void setParent_package_id(int parent_package_id) {
                    this.parent_package_id = parent_package_id;
                }

                public void setPlan_type(int plan_type) {
                    this.plan_type = plan_type;
                }

                public void setPortlet_id(int portlet_id) {
                    this.portlet_id = portlet_id;
                }

                public void setPortlet_suporting_text(int portlet_suporting_text) {
                    this.portlet_suporting_text = portlet_suporting_text;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Seven ints in declaration order, starting with portlet_id, as read by the
                 * constructor below.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(portlet_id);
                    dest.writeInt(package_id);
                    dest.writeInt(parent_package_id);
                    dest.writeInt(plan_type);
                    dest.writeInt(is_paid);
                    dest.writeInt(child_package_name);
                    dest.writeInt(portlet_suporting_text);
                }

                /**
                 * Mirrors the writer. Because every value is an int, a wrong order would misassign
                 * values without any error.
                 */
                protected PackageInformationBeanX(Parcel in) {
                    portlet_id = in.readInt();
                    package_id = in.readInt();
                    parent_package_id = in.readInt();
                    plan_type = in.readInt();
                    is_paid = in.readInt();
                    child_package_name = in.readInt();
                    portlet_suporting_text = in.readInt();
                }
            }

            /**
             * A category content item. Unlike ContentDataBean, its release_date is a String and
             * takes part in the parcel between created_time and metadata, so the parcel holds 24
             * values in all.
             */
            public static class ContentDataBeanX implements Parcelable {

                private String id;
                private String drm_content_id;
                private int super_store_id;
                private int store_id;
                private int page_id;
                private int portlet_id;
                private String portlet_title;
                private String content_type;
                private String sub_content_type;
                private String content_title;
                private String content_display_title;
                private String content_description;
                private int duration;
                private EntitiesBeanX entities;
                private int publish_time;
                private int created_time;
                /**
                 * A plain String. It is written with writeString and read with readString at a
                 * fixed position.
                 */
                private String release_date;
                private MetadataBeanX metadata;
                private String comments;
                private String likes;
                private EngagementBeanX engagement;
                private String shares;
                private String views;
                private int is_liked;

                public static final Creator<ContentDataBeanX> CREATOR = new Creator<ContentDataBeanX>() {
                    @Override
                    public ContentDataBeanX createFromParcel(Parcel in) {
                        return new ContentDataBeanX(in);
                    }

                    @Override
                    public ContentDataBeanX[] newArray(int size) {
                        return new ContentDataBeanX[size];
                    }
                };

                /**
                 * Creates an item with null strings, ints 0 and null nested blocks.
                 */
                public ContentDataBeanX() {}

                public String getComments() {
                    return comments;
                }

                public String getContent_description() {
                    return content_description;
                }

                public String getContent_display_title() {
                    return content_display_title;
                }

                public String getContent_title() {
                    return content_title;
                }

                public String getContent_type() {
                    return content_type;
                }

                public int getCreated_time() {
                    return created_time;
                }

                public String getDrm_content_id() {
                    return drm_content_id;
                }

                public int getDuration() {
                    return duration;
                }

                public EngagementBeanX getEngagement() {
                    return engagement;
                }

                public EntitiesBeanX getEntities() {
                    return entities;
                }

                public String getId() {
                    return id;
                }

                public int getIs_liked() {
                    return is_liked;
                }

                public String getLikes() {
                    return likes;
                }

                public MetadataBeanX getMetadata() {
                    return metadata;
                }

                public int getPage_id() {
                    return page_id;
                }

                public int getPortlet_id() {
                    return portlet_id;
                }

                public String getPortlet_title() {
                    return portlet_title;
                }

                public int getPublish_time() {
                    return publish_time;
                }

                /**
                 * Returns the String as stored, with no date parsing.
                 */
                public String getRelease_date() {
                    return release_date;
                }

                public String getShares() {
                    return shares;
                }

                public int getStore_id() {
                    return store_id;
                }

                public String getSub_content_type() {
                    return sub_content_type;
                }

                public int getSuper_store_id() {
                    return super_store_id;
                }

                public String getViews() {
                    return views;
                }

                public void setComments(String comments) {
                    this.comments = comments;
                }

                public void setContent_description(String content_description) {
                    this.content_description = content_description;
                }

                public void setContent_display_title(String content_display_title) {
                    this.content_display_title = content_display_title;
                }

                public void setContent_title(String content_title) {
                    this.content_title = content_title;
                }

                public void setContent_type(String content_type) {
                    this.content_type = content_type;
                }

                public void setCreated_time(int created_time) {
                    this.created_time = created_time;
                }

                public void setDrm_content_id(String drm_content_id) {
                    this.drm_content_id = drm_content_id;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public void setEngagement(EngagementBeanX engagement) {
                    this.engagement = engagement;
                }

                public void setEntities(EntitiesBeanX entities) {
                    this.entities = entities;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIs_liked(int is_liked) {
                    this.is_liked = is_liked;
                }

                public void setLikes(String likes) {
                    this.likes = likes;
                }

                public void setMetadata(MetadataBeanX metadata) {
                    this.metadata = metadata;
                }

                public void setPage_id(int page_id) {
                    this.page_id = page_id;
                }

                public void setPortlet_id(int portlet_id) {
                    this.portlet_id = portlet_id;
                }

                public void setPortlet_title(String portlet_title) {
                    this.portlet_title = portlet_title;
                }

                public void setPublish_time(int publish_time) {
                    this.publish_time = publish_time;
                }

                /**
                 * Stores the String as given. It travels through the parcel at its fixed position
                 * after created_time.
                 */
                public void setRelease_date(String release_date) {
                    this.release_date = release_date;
                }

                public void setShares(String shares) {
                    this.shares = shares;
                }

                public void setStore_id(int store_id) {
                    this.store_id = store_id;
                }

                public void setSub_content_type(String sub_content_type) {
                    this.sub_content_type = sub_content_type;
                }

                public void setSuper_store_id(int super_store_id) {
                    this.super_store_id = super_store_id;
                }

                public void setViews(String views) {
                    this.views = views;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes 24 values. The sequence matches ContentDataBean's writer except for the
                 * extra release_date string after created_time. The public constructor at the end
                 * of this class reads them back in this order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(drm_content_id);
                    dest.writeInt(super_store_id);
                    dest.writeInt(store_id);
                    dest.writeInt(page_id);
                    dest.writeInt(portlet_id);
                    dest.writeString(portlet_title);
                    dest.writeString(content_type);
                    dest.writeString(sub_content_type);
                    dest.writeString(content_title);
                    dest.writeString(content_display_title);
                    dest.writeString(content_description);
                    dest.writeInt(duration);
                    dest.writeParcelable(entities, flags);
                    dest.writeInt(publish_time);
                    dest.writeInt(created_time);
                    // Comes after created_time and before metadata. The reader takes release_date
                    // at the same point, so moving either line alone would make readParcelable
                    // treat text bytes as a class name.
                    dest.writeString(release_date);
                    dest.writeParcelable(metadata, flags);
                    dest.writeString(comments);
                    dest.writeString(likes);
                    dest.writeParcelable(engagement, flags);
                    dest.writeString(shares);
                    dest.writeString(views);
                    dest.writeInt(is_liked);
                }
                /**
                 * Category-branch copy of the engagement counters: six strings and the is_liked
                 * int.
                 */
                public static class EngagementBeanX implements Parcelable {

                    private String like_count;
                    private String comment_count;
                    private String share_count;
                    private String download_count;
                    private String view_count;
                    private int is_liked;
                    private String full_watch_count;

                    public static final Creator<EngagementBeanX> CREATOR = new Creator<EngagementBeanX>() {
                        @Override
                        public EngagementBeanX createFromParcel(Parcel in) {
                            return new EngagementBeanX(in);
                        }

                        @Override
                        public EngagementBeanX[] newArray(int size) {
                            return new EngagementBeanX[size];
                        }
                    };

                    public String getComment_count() {
                        return comment_count;
                    }

                    public String getDownload_count() {
                        return download_count;
                    }

                    public String getFull_watch_count() {
                        return full_watch_count;
                    }

                    public int getIs_liked() {
                        return is_liked;
                    }

                    public String getLike_count() {
                        return like_count;
                    }

                    public String getShare_count() {
                        return share_count;
                    }

                    public String getView_count() {
                        return view_count;
                    }

                    public void setComment_count(String comment_count) {
                        this.comment_count = comment_count;
                    }

                    public void setDownload_count(String download_count) {
                        this.download_count = download_count;
                    }

                    public void setFull_watch_count(String full_watch_count) {
                        this.full_watch_count = full_watch_count;
                    }

                    public void setIs_liked(int is_liked) {
                        this.is_liked = is_liked;
                    }

                    public void setLike_count(String like_count) {
                        this.like_count = like_count;
                    }

                    public void setShare_count(String share_count) {
                        this.share_count = share_count;
                    }

                    public void setView_count(String view_count) {
                        this.view_count = view_count;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes five strings, then the is_liked int, then full_watch_count, the same
                     * layout as EngagementBean.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(like_count);
                        dest.writeString(comment_count);
                        dest.writeString(share_count);
                        dest.writeString(download_count);
                        dest.writeString(view_count);
                        dest.writeInt(is_liked);
                        dest.writeString(full_watch_count);
                    }

                    /**
                     * Reads the values in the writer's order, with the int in sixth position.
                     */
                    protected EngagementBeanX(Parcel in) {
                        like_count = in.readString();
                        comment_count = in.readString();
                        share_count = in.readString();
                        download_count = in.readString();
                        view_count = in.readString();
                        is_liked = in.readInt();
                        full_watch_count = in.readString();
                    }
                }

                /**
                 * Category-branch metadata. Unlike MetadataBean, release_date here is a String and
                 * is parcelled between duration and publish_time, so the parcel holds thirteen
                 * strings, an int, a string and an int.
                 */
                public static class MetadataBeanX implements Parcelable {

                    private String label;
                    private String content_property;
                    private String long_description;
                    private String genre;
                    private String censor_rating;
                    private String content_language;
                    private String custom_one;
                    private String custom_two;
                    private String custom_three;
                    private String custom_four;
                    private String custom_five;
                    private String mood;
                    private String parental_adviseary;
                    private int duration;
                    /**
                     * Sits between the two ints in both the writer and the reader.
                     */
                    private String release_date;
                    private int publish_time;

                    public static final Creator<MetadataBeanX> CREATOR = new Creator<MetadataBeanX>() {
                        @Override
                        public MetadataBeanX createFromParcel(Parcel in) {
                            return new MetadataBeanX(in);
                        }

                        @Override
                        public MetadataBeanX[] newArray(int size) {
                            return new MetadataBeanX[size];
                        }
                    };

                    public String getCensor_rating() {
                        return censor_rating;
                    }

                    public String getContent_language() {
                        return content_language;
                    }

                    public String getContent_property() {
                        return content_property;
                    }

                    public String getCustom_five() {
                        return custom_five;
                    }

                    public String getCustom_four() {
                        return custom_four;
                    }

                    public String getCustom_one() {
                        return custom_one;
                    }

                    public String getCustom_three() {
                        return custom_three;
                    }

                    public String getCustom_two() {
                        return custom_two;
                    }

                    public int getDuration() {
                        return duration;
                    }

                    public String getGenre() {
                        return genre;
                    }

                    public String getLabel() {
                        return label;
                    }

                    public String getLong_description() {
                        return long_description;
                    }

                    public String getMood() {
                        return mood;
                    }

                    public String getParental_adviseary() {
                        return parental_adviseary;
                    }

                    public int getPublish_time() {
                        return publish_time;
                    }

                    public String getRelease_date() {
                        return release_date;
                    }

                    public void setCensor_rating(String censor_rating) {
                        this.censor_rating = censor_rating;
                    }

                    public void setContent_language(String content_language) {
                        this.content_language = content_language;
                    }

                    public void setContent_property(String content_property) {
                        this.content_property = content_property;
                    }

                    public void setCustom_five(String custom_five) {
                        this.custom_five = custom_five;
                    }

                    public void setCustom_four(String custom_four) {
                        this.custom_four = custom_four;
                    }

                    public void setCustom_one(String custom_one) {
                        this.custom_one = custom_one;
                    }

                    public void setCustom_three(String custom_three) {
                        this.custom_three = custom_three;
                    }

                    public void setCustom_two(String custom_two) {
                        this.custom_two = custom_two;
                    }

                    public void setDuration(int duration) {
                        this.duration = duration;
                    }

                    public void setGenre(String genre) {
                        this.genre = genre;
                    }

                    public void setLabel(String label) {
                        this.label = label;
                    }

                    public void setLong_description(String long_description) {
                        this.long_description = long_description;
                    }

                    public void setMood(String mood) {
                        this.mood = mood;
                    }

                    public void setParental_adviseary(String parental_adviseary) {
                        this.parental_adviseary = parental_adviseary;
                    }

                    public void setPublish_time(int publish_time) {
                        this.publish_time = publish_time;
                    }

                    public void setRelease_date(String release_date) {
                        this.release_date = release_date;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * The order is thirteen strings, then duration, release_date and publish_time.
                     * The constructor below follows this order.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(label);
                        dest.writeString(content_property);
                        dest.writeString(long_description);
                        dest.writeString(genre);
                        dest.writeString(censor_rating);
                        dest.writeString(content_language);
                        dest.writeString(custom_one);
                        dest.writeString(custom_two);
                        dest.writeString(custom_three);
                        dest.writeString(custom_four);
                        dest.writeString(custom_five);
                        dest.writeString(mood);
                        dest.writeString(parental_adviseary);
                        dest.writeInt(duration);
                        // Placed between the two ints. If the reader expected publish_time here,
                        // readInt would take part of the string's data.
                        dest.writeString(release_date);
                        dest.writeInt(publish_time);
                    }

                    /**
                     * Mirrors the writer, including release_date between duration and
                     * publish_time.
                     */
                    protected MetadataBeanX(Parcel in) {
                        label = in.readString();
                        content_property = in.readString();
                        long_description = in.readString();
                        genre = in.readString();
                        censor_rating = in.readString();
                        content_language = in.readString();
                        custom_one = in.readString();
                        custom_two = in.readString();
                        custom_three = in.readString();
                        custom_four = in.readString();
                        custom_five = in.readString();
                        mood = in.readString();
                        parental_adviseary = in.readString();
                        duration = in.readInt();
                        release_date = in.readString();
                        publish_time = in.readInt();
                    }
                }

                /**
                 * Category-branch wrapper holding a single video block, written with its class
                 * name.
                 */
                public static class EntitiesBeanX implements Parcelable {

                    private VideoBeanX video;

                    /**
                     * If the video was written as null, the field stays null.
                     */
                    protected EntitiesBeanX(Parcel in) {
                        video = in.readParcelable(VideoBeanX.class.getClassLoader());
                    }

                    public static final Creator<EntitiesBeanX> CREATOR = new Creator<EntitiesBeanX>() {
                        @Override
                        public EntitiesBeanX createFromParcel(Parcel in) {
                            return new EntitiesBeanX(in);
                        }

                        @Override
                        public EntitiesBeanX[] newArray(int size) {
                            return new EntitiesBeanX[size];
                        }
                    };

                    public VideoBeanX getVideo() {
                        return video;
                    }

                    public void setVideo(VideoBeanX video) {
                        this.video = video;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeParcelable(video, flags);
                    }

                    /**
                     * Category-branch video details: orientation, thumbnail strings and media URL
                     * groups.
                     */
                    public static class VideoBeanX implements Parcelable {

                        private String orientation;
                        private List<String> thumb_image;
                        private List<MediaUrlBeanX> media_url;

                        /**
                         * The read order is string, string list, typed list, matching
                         * writeToParcel below. Null lists come back as null.
                         */
                        protected VideoBeanX(Parcel in) {
                            orientation = in.readString();
                            thumb_image = in.createStringArrayList();
                            media_url = in.createTypedArrayList(MediaUrlBeanX.CREATOR);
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

                        public List<MediaUrlBeanX> getMedia_url() {
                            return media_url;
                        }

                        public String getOrientation() {
                            return orientation;
                        }

                        public List<String> getThumb_image() {
                            return thumb_image;
                        }

                        public void setMedia_url(List<MediaUrlBeanX> media_url) {
                            this.media_url = media_url;
                        }

                        public void setOrientation(String orientation) {
                            this.orientation = orientation;
                        }

                        public void setThumb_image(List<String> thumb_image) {
                            this.thumb_image = thumb_image;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * Writes orientation, then the thumbnails with writeStringList, then the
                         * media entries as typed entries.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(orientation);
                            dest.writeStringList(thumb_image);
                            dest.writeTypedList(media_url);
                        }

                        /**
                         * Category-branch media variant: a streaming pair plus downloadable URLs.
                         */
                        public static class MediaUrlBeanX implements Parcelable {

                            private StreamingUrlBeanX streaming_url;
                            private List<DownloadingUrlBeanX> downloading_url;
                            /**
                             * Wildcard-typed, so its elements can only be read as Object.
                             */
                            private List<?> file_sizes;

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

                            public List<?> getFile_sizes() {
                                return file_sizes;
                            }

                            public StreamingUrlBeanX getStreaming_url() {
                                return streaming_url;
                            }

                            public void setDownloading_url(List<DownloadingUrlBeanX> downloading_url) {
                                this.downloading_url = downloading_url;
                            }

                            public void setFile_sizes(List<?> file_sizes) {
                                this.file_sizes = file_sizes;
                            }

                            public void setStreaming_url(StreamingUrlBeanX streaming_url) {
                                this.streaming_url = streaming_url;
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            /**
                             * Writes the streaming block with its class name, then the download
                             * list as typed entries.
                             */
                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeParcelable(streaming_url, flags);
                                dest.writeTypedList(downloading_url);
                            }

                            /**
                             * Reads the two values the writer stores, in the same order.
                             */
                            protected MediaUrlBeanX(Parcel in) {
                                streaming_url = in.readParcelable(StreamingUrlBeanX.class.getClassLoader());
                                downloading_url = in.createTypedArrayList(DownloadingUrlBeanX.CREATOR);
                            }

                            /**
                             * Category-branch pair of streaming URL strings.
                             */
                            public static class StreamingUrlBeanX implements Parcelable {

                                private String hls;
                                private String mpd;

                                public static final Creator<StreamingUrlBeanX> CREATOR = new Creator<StreamingUrlBeanX>() {
                                    @Override
                                    public StreamingUrlBeanX createFromParcel(Parcel in) {
                                        return new StreamingUrlBeanX(in);
                                    }

                                    @Override
                                    public StreamingUrlBeanX[] newArray(int size) {
                                        return new StreamingUrlBeanX[size];
                                    }
                                };

                                public String getHls() {
                                    return hls;
                                }

                                public String getMpd() {
                                    return mpd;
                                }

                                public void setHls(String hls) {
                                    this.hls = hls;
                                }

                                public void setMpd(String mpd) {
                                    this.mpd = mpd;
                                }

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {
                                    dest.writeString(hls);
                                    dest.writeString(mpd);
                                }

                                /**
                                 * hls is read first and mpd second. Both are Strings, so only this
                                 * order keeps them apart.
                                 */
                                protected StreamingUrlBeanX(Parcel in) {
                                    hls = in.readString();
                                    mpd = in.readString();
                                }
                            }

                            /**
                             * Category-branch downloadable file, described by a URL string and a
                             * resolution string.
                             */
                            public static class DownloadingUrlBeanX implements Parcelable {

                                private String url;
                                private String resolution;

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

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {
                                    dest.writeString(url);
                                    dest.writeString(resolution);
                                }

                                /**
                                 * Reads url first, then resolution, in the writer's order.
                                 */
                                protected DownloadingUrlBeanX(Parcel in) {
                                    url = in.readString();
                                    resolution = in.readString();
                                }
                            }
                        }
                    }
                }

                /**
                 * This parcel constructor is public, and it is placed after the nested classes,
                 * far from writeToParcel. It must still list the same 24 reads in the same order
                 * as the writer at the top of this class.
                 */
                public ContentDataBeanX(Parcel in) {
                    id = in.readString();
                    drm_content_id = in.readString();
                    super_store_id = in.readInt();
                    store_id = in.readInt();
                    page_id = in.readInt();
                    portlet_id = in.readInt();
                    portlet_title = in.readString();
                    content_type = in.readString();
                    sub_content_type = in.readString();
                    content_title = in.readString();
                    content_display_title = in.readString();
                    content_description = in.readString();
                    duration = in.readInt();
                    entities = in.readParcelable(EntitiesBeanX.class.getClassLoader());
                    publish_time = in.readInt();
                    created_time = in.readInt();
                    // Reads the string that the writer puts after created_time. Removing this line
                    // would make readParcelable below take release_date's bytes as the metadata
                    // class name.
                    release_date = in.readString();
                    metadata = in.readParcelable(MetadataBeanX.class.getClassLoader());
                    comments = in.readString();
                    likes = in.readString();
                    engagement = in.readParcelable(EngagementBeanX.class.getClassLoader());
                    shares = in.readString();
                    views = in.readString();
                    // Last read, matching the final writeInt of is_liked in writeToParcel.
                    is_liked = in.readInt();
                }
            }
        }

    }

}
