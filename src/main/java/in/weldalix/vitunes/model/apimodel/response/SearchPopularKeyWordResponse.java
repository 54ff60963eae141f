/*
 * Models a nested response as a tree of Parcelable beans. The root holds an int code, a status
 * string and a DataBean. The DataBean holds an int next, a list of keyword strings and a list of
 * RecommendadeContentsBean records. Each record reaches down through EntitiesBean, VideoBean and
 * MediaUrlBean to streaming and downloading URL strings, and also carries MetadataBean,
 * EngagementBean and PackageInformationBean parts. Writing the root to a Parcel walks the tree
 * depth first, with each writeToParcel handing its children to writeParcelable or writeTypedList.
 * Each CREATOR rebuilds a node through its Parcel constructor, which reads fields back in exactly
 * the order they were written.
 */
package in.weldalix.vitunes.model.apimodel.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Root of the tree. Its Parcel form is code, then status, then the DataBean written with its class
 * name. A change to any of the three must be made in both the constructor and writeToParcel, or
 * the round trip misreads the data.
 */
public class SearchPopularKeyWordResponse implements Parcelable {

    /**
     * A plain int with no range check; it round-trips through writeInt and readInt unchanged,
     * including zero and negative values.
     */
    private int code;
    private String status;
    /**
     * May be null. In that case writeParcelable records a null marker and readParcelable returns
     * null, so callers of getData must check before reaching into the nested lists.
     */
    private DataBean data;

    /**
     * The only declared constructor takes a Parcel, so the class has no no-argument constructor.
     * Its reads must go int, string, parcelable to mirror writeToParcel exactly.
     */
    protected SearchPopularKeyWordResponse(Parcel in) {
        code = in.readInt();
        status = in.readString();
        // The DataBean class loader is passed so readParcelable can resolve the class name that
        // writeParcelable stored ahead of the DataBean's own fields, and then find that class's
        // CREATOR.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name when unparceling through readParcelable, so it
     * must stay public, static, final and named CREATOR. Both methods only delegate.
     */
    public static final Creator<SearchPopularKeyWordResponse> CREATOR = new Creator<SearchPopularKeyWordResponse>() {
        @Override
        public SearchPopularKeyWordResponse createFromParcel(Parcel in) {
            return new SearchPopularKeyWordResponse(in);
        }

        @Override
        public SearchPopularKeyWordResponse[] newArray(int size) {
            // Returns an array of nulls of the requested size; the framework fills it in when
            // reading an array of these objects.
            return new SearchPopularKeyWordResponse[size];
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

    /**
     * Returns the stored reference, not a copy, so edits made to the returned DataBean also change
     * this response and what it later writes.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null; writeToParcel then writes the null marker, and the round trip yields a null
     * data again.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Zero means none of the fields holds a file descriptor. Every field in this tree is an int, a
     * String, a list or a nested bean, so no flag is needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them: int code, string status,
     * then data. Swapping two writes of the same type would silently swap their values after the
     * round trip. Swapping an int with a string would misalign every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(status);
        // flags is passed down so the nested writeToParcel calls receive the same write flags as
        // this one.
        dest.writeParcelable(data, flags);
    }

    /**
     * Middle layer of the tree. Its Parcel form is next, then keywords as a string list, then the
     * content records as a typed list that carries no class name for each element.
     */
    public static class DataBean implements Parcelable {

        /**
         * Carried as an int alongside the lists. Nothing in this class reads or derives it; it
         * only round-trips with the rest.
         */
        private int next;
        /**
         * Each entry is one string. writeStringList and createStringArrayList keep order and
         * duplicates, and a null list survives the round trip as null rather than as an empty
         * list.
         */
        private List<String> keywords;
        /**
         * Elements must be exactly RecommendadeContentsBean, since the typed list format stores no
         * class name and reading always uses this class's CREATOR.
         */
        private List<RecommendadeContentsBean> recommendade_contents;

        protected DataBean(Parcel in) {
            next = in.readInt();
            // Reads the count written by writeStringList, then that many strings into a new list.
            // For example, a list of "x" and "y" is stored as 2, "x", "y" and comes back as a
            // fresh two-element list.
            keywords = in.createStringArrayList();
            // createTypedArrayList calls RecommendadeContentsBean.CREATOR once per element. A null
            // element written by writeTypedList comes back as null at the same position.
            recommendade_contents = in.createTypedArrayList(RecommendadeContentsBean.CREATOR);
        }

        /**
         * Used by readParcelable in the root's constructor once it has resolved this class from
         * the stored name.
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

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        /**
         * Returns the live list, so adding or removing keywords through it changes what
         * writeToParcel later writes.
         */
        public List<String> getKeywords() {
            return keywords;
        }

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }

        public List<RecommendadeContentsBean> getRecommendade_contents() {
            return recommendade_contents;
        }

        /**
         * Stores the given list itself; later changes the caller makes to that list are seen here.
         */
        public void setRecommendade_contents(List<RecommendadeContentsBean> recommendade_contents) {
            this.recommendade_contents = recommendade_contents;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in step with the constructor above: int, string list, typed list. The
         * single-argument writeTypedList does not take flags, so each element is written with
         * flags of zero.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(next);
            dest.writeStringList(keywords);
            // Writes the size, then, for each element, a presence marker followed by that
            // element's own writeToParcel output.
            dest.writeTypedList(recommendade_contents);
        }

        /**
         * One content record. Its Parcel form interleaves strings, ints and four nested beans. The
         * 21 reads in the constructor must line up one for one with the 21 writes in
         * writeToParcel.
         */
        public static class RecommendadeContentsBean implements Parcelable {

            /**
             * Kept as a String, unlike the int identifiers below, so it is parcelled with
             * writeString and may be null.
             */
            private String id;
            private String drm_content_id;
            /**
             * These four ids are primitives, so they cannot hold null; a value never set reads as
             * 0.
             */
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
             * This record's own duration. MetadataBean carries a separate duration field, and
             * neither is copied to or checked against the other.
             */
            private int duration;
            /**
             * Nested bean holding the video part. It may be null and, like the other three nested
             * beans, is written with its class name.
             */
            private EntitiesBean entities;
            /**
             * Stored as ints and parcelled with writeInt. The release_date beside them is a
             * String, and the class does no conversion between the two forms.
             */
            private int publish_time;
            private int created_time;
            private String release_date;
            private MetadataBean metadata;
            /**
             * Independent of EngagementBean.is_liked. The record parcels both, and setting one
             * leaves the other as it was.
             */
            private int is_liked;
            private EngagementBean engagement;
            private PackageInformationBean package_information;

            /**
             * Reads in the exact order that writeToParcel writes. The nested beans are read with
             * their own class loaders so their stored class names resolve.
             */
            protected RecommendadeContentsBean(Parcel in) {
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
                entities = in.readParcelable(EntitiesBean.class.getClassLoader());
                publish_time = in.readInt();
                created_time = in.readInt();
                release_date = in.readString();
                metadata = in.readParcelable(MetadataBean.class.getClassLoader());
                is_liked = in.readInt();
                engagement = in.readParcelable(EngagementBean.class.getClassLoader());
                // Last read, matching the last write. A field added to the record must be read and
                // written at the same relative position in both methods.
                package_information = in.readParcelable(PackageInformationBean.class.getClassLoader());
            }

            /**
             * Used once per element by createTypedArrayList in DataBean, without any class name
             * lookup.
             */
            public static final Creator<RecommendadeContentsBean> CREATOR = new Creator<RecommendadeContentsBean>() {
                @Override
                public RecommendadeContentsBean createFromParcel(Parcel in) {
                    return new RecommendadeContentsBean(in);
                }

                @Override
                public RecommendadeContentsBean[] newArray(int size) {
                    return new RecommendadeContentsBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDrm_content_id() {
                return drm_content_id;
            }

            public void setDrm_content_id(String drm_content_id) {
                this.drm_content_id = drm_content_id;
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

            public String getPortlet_title() {
                return portlet_title;
            }

            public void setPortlet_title(String portlet_title) {
                this.portlet_title = portlet_title;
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

            public EntitiesBean getEntities() {
                return entities;
            }

            public void setEntities(EntitiesBean entities) {
                this.entities = entities;
            }

            public int getPublish_time() {
                return publish_time;
            }

            public void setPublish_time(int publish_time) {
                this.publish_time = publish_time;
            }

            public int getCreated_time() {
                return created_time;
            }

            public void setCreated_time(int created_time) {
                this.created_time = created_time;
            }

            public String getRelease_date() {
                return release_date;
            }

            public void setRelease_date(String release_date) {
                this.release_date = release_date;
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

            public PackageInformationBean getPackage_information() {
                return package_information;
            }

            public void setPackage_information(PackageInformationBean package_information) {
                this.package_information = package_information;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Mirrors the constructor field for field. For example, a record holding id "a1" and
             * super_store_id 3 puts "a1" first, then drm_content_id, then 3, and the constructor
             * takes them back in that same sequence.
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
                // The entities bean goes out with its class name before its own fields. A null
                // value is written as a marker and read back as null.
                dest.writeParcelable(entities, flags);
                dest.writeInt(publish_time);
                dest.writeInt(created_time);
                dest.writeString(release_date);
                dest.writeParcelable(metadata, flags);
                dest.writeInt(is_liked);
                dest.writeParcelable(engagement, flags);
                // The last item in this record's part of the Parcel; inside a typed list it is
                // followed directly by the next record's presence marker.
                dest.writeParcelable(package_information, flags);
            }

            /**
             * Wrapper around a single nested VideoBean. Its Parcel form is just that bean written
             * by writeParcelable.
             */
            public static class EntitiesBean implements Parcelable {

                private VideoBean video;

                /**
                 * Uses VideoBean's class loader to resolve the name written ahead of the video's
                 * fields.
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

                /**
                 * Forwards flags so the VideoBean is written with the same flags as this wrapper.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeParcelable(video, flags);
                }

                /**
                 * Video part of a record: an orientation string, a list of thumb_image strings and
                 * a typed list of MediaUrlBean entries, parcelled in that order.
                 */
                public static class VideoBean implements Parcelable {

                    private String orientation;
                    /**
                     * Plain strings kept in order. It is parcelled with writeStringList, so a null
                     * list stays null.
                     */
                    private List<String> thumb_image;
                    /**
                     * Elements must be exactly MediaUrlBean because the typed list stores no class
                     * name.
                     */
                    private List<MediaUrlBean> media_url;

                    /**
                     * The reads go string, string list, typed list, the same order writeToParcel
                     * uses below.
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

                    public String getOrientation() {
                        return orientation;
                    }

                    public void setOrientation(String orientation) {
                        this.orientation = orientation;
                    }

                    /**
                     * Returns the live list; edits made through it are written on the next
                     * writeToParcel.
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

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * flags is not forwarded to writeTypedList, so each MediaUrlBean is written
                     * with flags of zero.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(orientation);
                        dest.writeStringList(thumb_image);
                        dest.writeTypedList(media_url);
                    }

                    /**
                     * Pairs one StreamingUrlBean with a list of DownloadingUrlBean entries. The
                     * first is written with its class name, the second as a typed list.
                     */
                    public static class MediaUrlBean implements Parcelable {

                        private StreamingUrlBean streaming_url;
                        private List<DownloadingUrlBean> downloading_url;

                        /**
                         * Reads the streaming bean first and the download list second, matching
                         * writeToParcel.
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
                         * The streaming bean's class name and fields come first, then the size and
                         * elements of the download list.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeParcelable(streaming_url, flags);
                            dest.writeTypedList(downloading_url);
                        }

                        /**
                         * Two strings, hls then mpd, parcelled in that order; either may be null.
                         */
                        public static class StreamingUrlBean implements Parcelable {

                            private String hls;
                            private String mpd;

                            /**
                             * Swapping these two reads without swapping the writes would exchange
                             * the two strings after a round trip, with no error raised.
                             */
                            protected StreamingUrlBean(Parcel in) {
                                hls = in.readString();
                                mpd = in.readString();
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

                            public String getMpd() {
                                return mpd;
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
                        }

                        /**
                         * A url string and a resolution string, parcelled url first. The
                         * resolution is kept as text and never parsed.
                         */
                        public static class DownloadingUrlBean implements Parcelable {

                            private String url;
                            private String resolution;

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

                            /**
                             * Writes url before resolution to match the constructor.
                             */
                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeString(url);
                                dest.writeString(resolution);
                            }
                        }
                    }
                }
            }

            /**
             * Descriptive fields for a record: thirteen strings followed by duration, release_date
             * and publish_time. The Parcel form is all sixteen in declaration order.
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
                /**
                 * Separate from RecommendadeContentsBean.duration, and the release_date and
                 * publish_time below are likewise separate from the record's own fields of those
                 * names. Nothing keeps the pairs in agreement.
                 */
                private int duration;
                private String release_date;
                private int publish_time;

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
                    // The reads switch from readString to readInt here. This position must match
                    // writeInt(duration) in writeToParcel, or every later field is misread.
                    duration = in.readInt();
                    release_date = in.readString();
                    publish_time = in.readInt();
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

                public String getCensor_rating() {
                    return censor_rating;
                }

                public void setCensor_rating(String censor_rating) {
                    this.censor_rating = censor_rating;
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

                public int getPublish_time() {
                    return publish_time;
                }

                public void setPublish_time(int publish_time) {
                    this.publish_time = publish_time;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the same sixteen fields in the same order as the constructor: thirteen
                 * strings, an int, a string, an int.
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
                    dest.writeString(release_date);
                    dest.writeInt(publish_time);
                }
            }

            /**
             * Engagement data for a record: an int flag followed by six count fields held as
             * strings, parcelled in that order.
             */
            public static class EngagementBean implements Parcelable {

                private int is_liked;
                /**
                 * The counts are Strings, not numbers, so they are parcelled as text and may be
                 * null. Any arithmetic on them needs parsing first.
                 */
                private String like_count;
                private String share_count;
                private String comment_count;
                private String view_count;
                private String download_count;
                private String full_watch_count;

                /**
                 * One int read, then six string reads, matching writeToParcel.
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
                 * Writes the int flag first and then the six strings in declaration order, so the
                 * constructor can read them back in step.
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
             * Package data for a record: three int ids, plan_type, an int is_paid, then two
             * strings. Reads and writes follow that order.
             */
            public static class PackageInformationBean implements Parcelable {

                /**
                 * Separate from RecommendadeContentsBean.portlet_id. Both are parcelled, and
                 * nothing copies one into the other.
                 */
                private int portlet_id;
                private int package_id;
                private int parent_package_id;
                private String plan_type;
                /**
                 * An int rather than a boolean, so any value, not only 0 or 1, survives the round
                 * trip.
                 */
                private int is_paid;
                private String child_package_name;
                private String portlet_suporting_text;

                protected PackageInformationBean(Parcel in) {
                    portlet_id = in.readInt();
                    package_id = in.readInt();
                    parent_package_id = in.readInt();
                    plan_type = in.readString();
                    is_paid = in.readInt();
                    child_package_name = in.readString();
                    portlet_suporting_text = in.readString();
                }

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
                 * Mirrors the constructor: int, int, int, string, int, string, string. Adding a
                 * field means writing it here and reading it at the same point there.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(portlet_id);
                    dest.writeInt(package_id);
                    dest.writeInt(parent_package_id);
                    dest.writeString(plan_type);
                    dest.writeInt(is_paid);
                    dest.writeString(child_package_name);
                    dest.writeString(portlet_suporting_text);
                }
            }
        }
    }
}
