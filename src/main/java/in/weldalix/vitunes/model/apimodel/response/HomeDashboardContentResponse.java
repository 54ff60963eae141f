/*
 * Holds a nested tree of value objects and lets every level be flattened into an Android Parcel
 * and rebuilt from one. The top level has an int code, status and message strings, and one
 * DataBean. That DataBean carries a list of content items, and each item holds metadata, a video
 * entity with streaming and download links, string counters and an image holder. Each class writes
 * values in a fixed order in writeToParcel and reads them back in that same order in its protected
 * Parcel constructor, which its static CREATOR calls. Nested objects go through writeParcelable or
 * writeTypedList and are recreated by their own CREATOR, so writing the outer object walks the
 * whole tree depth first. Getters and setters only read or replace field references, with no
 * checks or copies.
 */
package in.weldalix.vitunes.model.apimodel.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Outermost parcelable holder. Its parcel layout is code, status, message, then the DataBean, and
 * the constructor and writeToParcel must keep that order in step.
 */
public class HomeDashboardContentResponse implements Parcelable {

    /**
     * Primitive, so it travels as a plain int through writeInt and readInt and is 0 when never
     * set, never null.
     */
    private int code;
    private String status;
    private String message;
    /**
     * Only child object. It may be null: writeParcelable then stores a null marker, and
     * readParcelable gives back null, so callers of getData must check for it.
     */
    private DataBean data;

    /**
     * Rebuilds the object by reading values in exactly the order writeToParcel wrote them: int,
     * string, string, parcelable. The parcel holds no field names, only a stream of values.
     * Reading one value out of turn, for example status before code, would misread it and every
     * value after it.
     */
    protected HomeDashboardContentResponse(Parcel in) {
        code = in.readInt();
        status = in.readString();
        message = in.readString();
        // DataBean's class loader is passed so readParcelable can resolve the class name that
        // writeParcelable stored in front of the data and find DataBean.CREATOR.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Parcelable requires a public static field with exactly this name. The Android runtime looks
     * it up by reflection to turn a parcel back into an object, so renaming it or making it
     * non-public breaks unparcelling.
     */
    public static final Creator<HomeDashboardContentResponse> CREATOR = new Creator<HomeDashboardContentResponse>() {
        // Delegates to the protected constructor, which holds the read order.
        @Override
        public HomeDashboardContentResponse createFromParcel(Parcel in) {
            return new HomeDashboardContentResponse(in);
        }

        // Used when a parcel carries an array of these objects. It returns an array of the
        // requested size whose slots are all null until the caller fills them.
        @Override
        public HomeDashboardContentResponse[] newArray(int size) {
            return new HomeDashboardContentResponse[size];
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
     * Returns 0 because no field holds a file descriptor, so the parcel carries no special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them, so a new field must
     * be added at the matching position in both methods. The flags are passed down to the nested
     * DataBean so every level receives the same write flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(status);
        dest.writeString(message);
        dest.writeParcelable(data, flags);
    }

    /**
     * Holds the list of content items. Its whole parcel form is that one typed list, with no class
     * name in front of the elements.
     */
    public static class DataBean implements Parcelable {
        /**
         * May be null. writeTypedList then writes a count of -1, and createTypedArrayList turns
         * that back into null rather than an empty list.
         */
        private List<ContentListBean> content_list;

        /**
         * Reads a count and then, for each element, a presence flag followed by the element's
         * fields, handed to ContentListBean.CREATOR. For a list of two items the stream is 2, then
         * 1 and the first item's fields, then 1 and the second item's fields. A null element is
         * stored as flag 0 and comes back as null.
         */
        protected DataBean(Parcel in) {
            content_list = in.createTypedArrayList(ContentListBean.CREATOR);
        }

        /**
         * Used by the outer class's readParcelable through the class loader it passes, and by any
         * other reader of a single DataBean.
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

        public List<ContentListBean> getContent_list() {
            return content_list;
        }

        /**
         * Stores the caller's list reference as is, so later changes made through that list show
         * up here and are included in the next writeToParcel.
         */
        public void setContent_list(List<ContentListBean> content_list) {
            this.content_list = content_list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeTypedList writes no class names, only a count and each element's data. That is why
         * the constructor has to name ContentListBean.CREATOR itself, and why the list must hold
         * only ContentListBean objects.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(content_list);
        }

        /**
         * One content entry: string ids and titles, int ids and time values, one long, and four
         * nested holders. Its parcel layout follows the field declaration order, with the nested
         * metadata and entities in the middle and the counts and supporting media at the end.
         */
        public static class ContentListBean implements Parcelable {

            private String id;
            private String drm_content_id;
            /**
             * The int fields use writeInt and readInt. Changing any field's Java type also means
             * changing its read and write calls, otherwise every later value in the stream is
             * misread.
             */
            private int sequence;
            private int store_id;
            private int super_store_id;
            private int page_id;
            private int portlet_id;
            private String portlet_title;
            private String content_title;
            private String content_description;
            private String content_type;
            private String sub_content_type;
            private MetadataBean metadata;
            private EntitiesBean entities;
            private int publish_time;
            private int created_time;
            private String release_date;
            private int starts_from;
            /**
             * The only long field in this class. It takes eight bytes in the parcel against four
             * for each int, so it must be paired with readLong and writeLong.
             */
            private long expires_on;
            private int modified_on;
            private ContentCountsBean content_counts;
            private ContentSupportingMediaBean content_supporting_media;

            /**
             * Builds an empty item in code. Every reference field starts as null and every number
             * as 0 until a setter is called, and all of these values can be written to a parcel as
             * they are.
             */
            public ContentListBean() {
            }

            /**
             * Mirrors writeToParcel with twenty-two reads in field order. Each nested holder is
             * read with its own class loader so the class name stored by writeParcelable can be
             * resolved. A holder that was null when written comes back null.
             */
            protected ContentListBean(Parcel in) {
                id = in.readString();
                drm_content_id = in.readString();
                sequence = in.readInt();
                store_id = in.readInt();
                super_store_id = in.readInt();
                page_id = in.readInt();
                portlet_id = in.readInt();
                portlet_title = in.readString();
                content_title = in.readString();
                content_description = in.readString();
                content_type = in.readString();
                sub_content_type = in.readString();
                // metadata and entities sit between sub_content_type and publish_time in the
                // stream, so they must be read here and not grouped with the other nested holders
                // at the end.
                metadata = in.readParcelable(MetadataBean.class.getClassLoader());
                entities = in.readParcelable(EntitiesBean.class.getClassLoader());
                publish_time = in.readInt();
                created_time = in.readInt();
                release_date = in.readString();
                starts_from = in.readInt();
                // readLong for the one long field. Using readInt here would take only four of its
                // eight bytes and misread modified_on and the two holders after it.
                expires_on = in.readLong();
                modified_on = in.readInt();
                // The last two reads restore the counts and supporting-media holders, in the same
                // order as the last two writes.
                content_counts = in.readParcelable(ContentCountsBean.class.getClassLoader());
                content_supporting_media = in.readParcelable(ContentSupportingMediaBean.class.getClassLoader());
            }

            /**
             * Called per element by DataBean's createTypedArrayList, once each element's presence
             * flag has been read as 1.
             */
            public static final Creator<ContentListBean> CREATOR = new Creator<ContentListBean>() {
                @Override
                public ContentListBean createFromParcel(Parcel in) {
                    return new ContentListBean(in);
                }

                // Gives a null-filled array of the requested size for parcels that carry arrays of
                // items.
                @Override
                public ContentListBean[] newArray(int size) {
                    return new ContentListBean[size];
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

            public String getPortlet_title() {
                return portlet_title;
            }

            public void setPortlet_title(String portlet_title) {
                this.portlet_title = portlet_title;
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

            public int getStarts_from() {
                return starts_from;
            }

            public void setStarts_from(int starts_from) {
                this.starts_from = starts_from;
            }

            public long getExpires_on() {
                return expires_on;
            }

            public void setExpires_on(long expires_on) {
                this.expires_on = expires_on;
            }

            public int getModified_on() {
                return modified_on;
            }

            public void setModified_on(int modified_on) {
                this.modified_on = modified_on;
            }

            public ContentCountsBean getContent_counts() {
                return content_counts;
            }

            public void setContent_counts(ContentCountsBean content_counts) {
                this.content_counts = content_counts;
            }

            public ContentSupportingMediaBean getContent_supporting_media() {
                return content_supporting_media;
            }

            public void setContent_supporting_media(ContentSupportingMediaBean content_supporting_media) {
                this.content_supporting_media = content_supporting_media;
            }

            /**
             * No file descriptors are held, so no content flags are reported.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes in the order the Parcel constructor reads and passes the flags on to each
             * nested writeParcelable call. writeString handles null itself by storing a marker
             * that readString turns back into null, so the String fields need no null checks.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(drm_content_id);
                dest.writeInt(sequence);
                dest.writeInt(store_id);
                dest.writeInt(super_store_id);
                dest.writeInt(page_id);
                dest.writeInt(portlet_id);
                dest.writeString(portlet_title);
                dest.writeString(content_title);
                dest.writeString(content_description);
                dest.writeString(content_type);
                dest.writeString(sub_content_type);
                dest.writeParcelable(metadata, flags);
                dest.writeParcelable(entities, flags);
                dest.writeInt(publish_time);
                dest.writeInt(created_time);
                dest.writeString(release_date);
                dest.writeInt(starts_from);
                dest.writeLong(expires_on);
                dest.writeInt(modified_on);
                dest.writeParcelable(content_counts, flags);
                dest.writeParcelable(content_supporting_media, flags);
            }

            /**
             * Descriptive attributes of a content item, mostly strings plus two ints and several
             * lists. The parcel layout is defined value by value in writeToParcel and mirrored in
             * the Parcel constructor.
             */
            public static class MetadataBean implements Parcelable {

                private String custom_one;
                private String custom_two;
                private String custom_three;
                private String custom_four;
                private String custom_five;
                private String label;
                private String parental_adviseary;
                private String content_language;
                private String content_property;
                private String type;
                private String long_description;
                private String genre;
                private String mood;
                /**
                 * One of two int fields in this class. Both travel as plain ints and default to 0.
                 */
                private int duration;
                private String self_ranking;
                private Object censor_rating;
                private String release_date;
                private int publish_time;
                private String song_type;
                private List<?> sub_genre;
                private List<?> celebrity;
                private List<?> director;
                private List<?> music_director;
                private List<?> producer;
                private List<?> re_singer;
                private List<?> singer;
                /**
                 * A list of strings, so it uses writeStringList and createStringArrayList rather
                 * than the typed-list calls. A null list is stored as -1 and read back as null.
                 */
                private List<String> search_keywords;

                /**
                 * Reads nineteen values in the order writeToParcel writes them: thirteen strings
                 * from custom_one to mood, then duration, self_ranking, release_date, publish_time
                 * and song_type, and finally the keyword list.
                 */
                protected MetadataBean(Parcel in) {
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
                    // duration and publish_time are the two ints, separated by two strings. When
                    // editing, keep them in those exact positions so the int reads line up with
                    // the int writes.
                    duration = in.readInt();
                    self_ranking = in.readString();
                    release_date = in.readString();
                    publish_time = in.readInt();
                    song_type = in.readString();
                    // Builds a new ArrayList from the count-prefixed strings that writeStringList
                    // produced. A stored count of 0 gives an empty list, and -1 gives null.
                    search_keywords = in.createStringArrayList();
                }

                /**
                 * Only path for rebuilding this class from outside its subclasses, since its one
                 * constructor is protected and takes a Parcel.
                 */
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

                public String getSong_type() {
                    return song_type;
                }

                public void setSong_type(String song_type) {
                    this.song_type = song_type;
                }

                public List<?> getSub_genre() {
                    return sub_genre;
                }

                public void setSub_genre(List<?> sub_genre) {
                    this.sub_genre = sub_genre;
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

                public List<String> getSearch_keywords() {
                    return search_keywords;
                }

                public void setSearch_keywords(List<String> search_keywords) {
                    this.search_keywords = search_keywords;
                }

                /**
                 * Reports no special parcel contents.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Must match the constructor's read sequence value for value. The keyword list is
                 * written last, so a field added after it has to be read after the
                 * createStringArrayList call as well.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(custom_one);
                    dest.writeString(custom_two);
                    dest.writeString(custom_three);
                    dest.writeString(custom_four);
                    dest.writeString(custom_five);
                    dest.writeString(label);
                    dest.writeString(parental_adviseary);
                    dest.writeString(content_language);
                    dest.writeString(content_property);
                    dest.writeString(type);
                    dest.writeString(long_description);
                    dest.writeString(genre);
                    dest.writeString(mood);
                    dest.writeInt(duration);
                    dest.writeString(self_ranking);
                    dest.writeString(release_date);
                    dest.writeInt(publish_time);
                    dest.writeString(song_type);
                    dest.writeStringList(search_keywords);
                }
            }

            /**
             * Wrapper whose parcel form is a single nested VideoBean. That VideoBean is written
             * with its class name so it can be null.
             */
            public static class EntitiesBean implements Parcelable {

                /**
                 * May be null. writeParcelable then writes only a null marker, and the constructor
                 * restores null.
                 */
                private VideoBean video;

                /**
                 * Creates a wrapper with no video. writeToParcel copes with that, because
                 * writeParcelable accepts null.
                 */
                public EntitiesBean() {
                }

                /**
                 * Reads the class name and then the video's data. The VideoBean class loader lets
                 * that stored name be resolved.
                 */
                protected EntitiesBean(Parcel in) {
                    video = in.readParcelable(VideoBean.class.getClassLoader());
                }

                /**
                 * Called through readParcelable in ContentListBean once the stored class name has
                 * been resolved to this class.
                 */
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
                    // writeParcelable stores the class name and then calls
                    // VideoBean.writeToParcel, or stores a null marker when video is null.
                    dest.writeParcelable(video, flags);
                }

                /**
                 * Holds an orientation string, a list of MediaUrlBean entries and a list of
                 * strings. The parcel order is string, typed list, string list.
                 */
                public static class VideoBean implements Parcelable {

                    private String orientation;
                    /**
                     * Stored without class names as a count plus a flagged entry for each element,
                     * so only MediaUrlBean elements fit here.
                     */
                    private List<MediaUrlBean> media_url;
                    /**
                     * Plain strings, handled by the string-list calls. Null and empty lists
                     * survive the trip as null and empty respectively.
                     */
                    private List<String> thumb_image;

                    /**
                     * Creates a holder with null orientation and null lists, all of which can be
                     * parcelled.
                     */
                    public VideoBean() {
                    }

                    /**
                     * Reads orientation, then the typed MediaUrlBean list through its CREATOR,
                     * then the string list. Swapping the two list reads would misinterpret the
                     * stream, because the two list formats differ.
                     */
                    protected VideoBean(Parcel in) {
                        orientation = in.readString();
                        media_url = in.createTypedArrayList(MediaUrlBean.CREATOR);
                        thumb_image = in.createStringArrayList();
                    }

                    /**
                     * Reached through EntitiesBean's readParcelable after class-name lookup.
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
                     * Must follow the same three-step order as the Parcel constructor.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(orientation);
                        // Writes the count, then for each entry a flag of 1 and its data, or 0 for
                        // a null entry.
                        dest.writeTypedList(media_url);
                        dest.writeStringList(thumb_image);
                    }

                    /**
                     * Pairs one streaming holder with a list of download entries. The first goes
                     * through writeParcelable as a class name plus data and may be null. The
                     * second goes through writeTypedList as a count plus a flagged entry per item.
                     */
                    public static class MediaUrlBean implements Parcelable {

                        /**
                         * Read back with readParcelable and the StreamingUrlBean class loader. A
                         * null value here is written and restored as null.
                         */
                        private StreamingUrlBean streaming_url;
                        /**
                         * Elements are rebuilt with DownloadingUrlBean.CREATOR, because the
                         * typed-list format carries no class names.
                         */
                        private List<DownloadingUrlBean> downloading_url;

                        /**
                         * Creates an entry with both fields null. Writing it stores a null marker
                         * and a count of -1.
                         */
                        public MediaUrlBean() {
                        }

                        /**
                         * With a StreamingUrlBean present and an empty download list, the stream
                         * holds the StreamingUrlBean class name and its two strings, then a count
                         * of 0. That count yields an empty list here, not null.
                         */
                        protected MediaUrlBean(Parcel in) {
                            streaming_url = in.readParcelable(StreamingUrlBean.class.getClassLoader());
                            downloading_url = in.createTypedArrayList(DownloadingUrlBean.CREATOR);
                        }

                        /**
                         * Called per element by VideoBean's createTypedArrayList after each
                         * presence flag of 1.
                         */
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
                         * Writes the streaming holder first and the download list second, matching
                         * the constructor's two reads.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeParcelable(streaming_url, flags);
                            dest.writeTypedList(downloading_url);
                        }

                        /**
                         * Holds two link strings. Both are written and read in the order hls then
                         * mpd.
                         */
                        public static class StreamingUrlBean implements Parcelable {

                            private String hls;
                            private String mpd;

                            /**
                             * Leaves both strings null. writeString stores them as null markers,
                             * and they come back null.
                             */
                            public StreamingUrlBean() {
                            }

                            /**
                             * Both values are strings, so if either side swapped the order nothing
                             * would fail, but hls and mpd would silently trade values.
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

                            /**
                             * Same order as the constructor: hls, then mpd.
                             */
                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeString(hls);
                                dest.writeString(mpd);
                            }
                        }

                        /**
                         * One download entry holding a url string and a resolution string. Its
                         * only constructor reads a Parcel, so it is normally created through
                         * CREATOR inside MediaUrlBean's typed list.
                         */
                        public static class DownloadingUrlBean implements Parcelable {

                            private String url;
                            private String resolution;

                            /**
                             * Reads url then resolution. Like StreamingUrlBean, a swapped order on
                             * one side would go unnoticed and exchange the two values.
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

                            /**
                             * Writes in the order the constructor reads. Null values are allowed
                             * for both strings.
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
             * Seven counters kept as strings, so they hold whatever text was set, including null,
             * and must be parsed before any arithmetic.
             */
            public static class ContentCountsBean implements Parcelable {

                private String like_count;
                private String share_count;
                private String comment_count;
                private String download_count;
                private String full_watch_count;
                private String view_count;
                private String set_count;

                /**
                 * Seven readString calls in declaration order. Because all seven are strings, a
                 * reordering on one side would not fail but would put each count under the wrong
                 * name.
                 */
                protected ContentCountsBean(Parcel in) {
                    like_count = in.readString();
                    share_count = in.readString();
                    comment_count = in.readString();
                    download_count = in.readString();
                    full_watch_count = in.readString();
                    view_count = in.readString();
                    set_count = in.readString();
                }

                public static final Creator<ContentCountsBean> CREATOR = new Creator<ContentCountsBean>() {
                    @Override
                    public ContentCountsBean createFromParcel(Parcel in) {
                        return new ContentCountsBean(in);
                    }

                    @Override
                    public ContentCountsBean[] newArray(int size) {
                        return new ContentCountsBean[size];
                    }
                };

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

                public String getView_count() {
                    return view_count;
                }

                public void setView_count(String view_count) {
                    this.view_count = view_count;
                }

                public String getSet_count() {
                    return set_count;
                }

                public void setSet_count(String set_count) {
                    this.set_count = set_count;
                }

                /**
                 * No file descriptors, so no content flags.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the seven counters in the same order the constructor reads them.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(like_count);
                    dest.writeString(share_count);
                    dest.writeString(comment_count);
                    dest.writeString(download_count);
                    dest.writeString(full_watch_count);
                    dest.writeString(view_count);
                    dest.writeString(set_count);
                }
            }

            /**
             * Holds one ImageBean, written with its class name so it may be null.
             */
            public static class ContentSupportingMediaBean implements Parcelable {

                private ImageBean image;

                /**
                 * Resolves the stored class name with ImageBean's class loader, then hands the
                 * rest of the stream to ImageBean.CREATOR.
                 */
                protected ContentSupportingMediaBean(Parcel in) {
                    image = in.readParcelable(ImageBean.class.getClassLoader());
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
                 * writeParcelable stores the class name, then ImageBean's data, or a null marker.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeParcelable(image, flags);
                }

                /**
                 * Holds one MediaUrlBeanX. That is a separate class from VideoBean's MediaUrlBean,
                 * with a different parcel layout, so the two cannot be swapped for each other.
                 */
                public static class ImageBean implements Parcelable {

                    private MediaUrlBeanX media_url;

                    /**
                     * Reads through MediaUrlBeanX's class loader. If the stored class name were
                     * MediaUrlBean instead, that class's CREATOR would run and the returned object
                     * would not fit this field.
                     */
                    protected ImageBean(Parcel in) {
                        media_url = in.readParcelable(MediaUrlBeanX.class.getClassLoader());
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
                     * Writes the nested holder with its class name, or a null marker when
                     * media_url is null.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeParcelable(media_url, flags);
                    }

                    /**
                     * Innermost holder with a single string. Its parcel form is one writeString
                     * and readString pair.
                     */
                    public static class MediaUrlBeanX implements Parcelable {

                        /**
                         * The only value in this holder. It may be null and survives the parcel
                         * round trip as null.
                         */
                        private String image0;

                        /**
                         * One readString, matching the single writeString in writeToParcel.
                         */
                        protected MediaUrlBeanX(Parcel in) {
                            image0 = in.readString();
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

                        public String getImage0() {
                            return image0;
                        }

                        public void setImage0(String image0) {
                            this.image0 = image0;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * The last link in the depth-first write started by the outermost class.
                         * It ends the data this object contributes to the parcel.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(image0);
                        }
                    }
                }
            }
        }
    }
}
