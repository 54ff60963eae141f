/*
 * Holds a deeply nested tree of plain mutable objects: an outer wrapper with a code, message and
 * status, a DataBean with store numbers and a content list, and per-item beans for engagement
 * counts, video links, metadata, package details and comment permissions. Data moves only through
 * setters that assign a field and getters that return it; no method computes, checks or converts
 * anything. Every nested type is a static class with the implicit no-argument constructor, so it
 * can be built on its own, e.g. new NotificationContentResponse.DataBean(). Unset int fields read
 * back as 0 and unset references as null, so a reader walking from getData() down to a stream link
 * must check each step.
 */
package in.weldalix.vitunes.model.apimodel.response;

import java.util.List;

/**
 * Top of the tree; the four fields are independent, so a status string and a numeric code can
 * disagree and nothing here reconciles them.
 */
public class NotificationContentResponse {

    /**
     * Defaults to 0 when never set, so a 0 from getCode() cannot be told apart from a value that
     * was simply absent.
     */
    private int code;
    /**
     * Every path to content, package or permission data starts here; it stays null until setData
     * is called, so getData().getContent_data() throws NullPointerException on an unfilled object.
     */
    private DataBean data;
    private String message;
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
     * Store-level payload: two store numbers, a content count, the content list, and single
     * package and comment-permission blocks shared by the whole list rather than held per item.
     */
    public static class DataBean {

        /**
         * Stored separately from content_data and never derived from it; after setContent_count(5)
         * with a three-item list, getContent_count() still returns 5 while the list size is 3, so
         * loops should use the list size.
         */
        private int content_count;
        /**
         * May be null or empty; the setter keeps whatever reference it is given, including null,
         * without substituting an empty list.
         */
        private List<ContentDataBean> content_data;
        private PackageInformationBean package_information;
        private int store_id;
        private int super_store_id;
        private UgcInformationBean ugc_information;

        public int getContent_count() {
            return content_count;
        }

        /**
         * Returns the same list object the field holds, not a copy, so adding or removing items
         * through the result changes this bean's content.
         */
        public List<ContentDataBean> getContent_data() {
            return content_data;
        }

        public PackageInformationBean getPackage_information() {
            return package_information;
        }

        public int getStore_id() {
            return store_id;
        }

        public int getSuper_store_id() {
            return super_store_id;
        }

        public UgcInformationBean getUgc_information() {
            return ugc_information;
        }

        public void setContent_count(int content_count) {
            this.content_count = content_count;
        }

        /**
         * Stores the caller's list reference directly; later changes the caller makes to that list
         * are seen through getContent_data(), and both sides share one list.
         */
        public void setContent_data(List<ContentDataBean> content_data) {
            this.content_data = content_data;
        }

        public void setPackage_information(PackageInformationBean package_information) {
            this.package_information = package_information;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public void setSuper_store_id(int super_store_id) {
            this.super_store_id = super_store_id;
        }

        public void setUgc_information(UgcInformationBean ugc_information) {
            this.ugc_information = ugc_information;
        }

        /**
         * One content item. Most scalar details sit directly on it, while engagement, entities and
         * metadata are separate nested beans that may each be null even when the item itself is
         * present.
         */
        public static class ContentDataBean {

            private String comments;
            private String content_description;
            private String content_display_title;
            private String content_title;
            private String content_type;
            /**
             * Held as int, so the largest storable value is 2147483647; a larger number has to be
             * narrowed before setCreated_time accepts it. publish_time has the same limit.
             */
            private int created_time;
            private String drm_content_id;
            /**
             * Independent of metadata.duration; the two are never synced, so setting one leaves
             * the other at its own value, 0 by default.
             */
            private int duration;
            /**
             * Holds its own is_liked and count fields, separate from the item-level is_liked,
             * likes, comments, shares and views; changing one set leaves the other unchanged.
             */
            private EngagementBean engagement;
            private EntitiesBean entities;
            private String id;
            /**
             * An int, not a boolean; the setter accepts any value, so a reader that treats only 1
             * as liked sees 2 or -1 as not liked, while a reader testing != 0 sees them as liked.
             */
            private int is_liked;
            /**
             * Counts here are Strings, so arithmetic needs parsing; Integer.parseInt throws
             * NumberFormatException on null, an empty string, or text such as "1.2K".
             */
            private String likes;
            private MetadataBean metadata;
            private int page_id;
            private int portlet_id;
            private String portlet_title;
            private int publish_time;
            /**
             * Kept as a String with no date parsing or format check, so any text can be stored;
             * metadata carries its own release_date that is not tied to this one.
             */
            private String release_date;
            private String shares;
            /**
             * Repeats the store numbers held on DataBean as separate fields; an item can carry
             * different values from its parent and nothing compares them.
             */
            private int store_id;
            private String sub_content_type;
            private int super_store_id;
            private String views;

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

            public void setEngagement(EngagementBean engagement) {
                this.engagement = engagement;
            }

            public void setEntities(EntitiesBean entities) {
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

            /**
             * Counters are Strings while is_liked is an int, matching the item-level fields in
             * type, but the two groups are filled independently.
             */
            public static class EngagementBean {

                private String comment_count;
                private int is_liked;
                private String like_count;
                private String share_count;
                private String view_count;

                public String getComment_count() {
                    return comment_count;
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
            }

            /**
             * Wraps only a video entry; getVideo() is null until set, so code reaching media links
             * must check both this bean and its video.
             */
            public static class EntitiesBean {

                private VideoBean video;

                public VideoBean getVideo() {
                    return video;
                }

                public void setVideo(VideoBean video) {
                    this.video = video;
                }

                /**
                 * Gathers one item's playable sources: an orientation string, a list of media-link
                 * groups and a list of thumbnail strings. No index or preferred entry is marked.
                 */
                public static class VideoBean {

                    /**
                     * Free text with no fixed set of values; any comparison against expected
                     * orientations is done by the caller.
                     */
                    private String orientation;
                    /**
                     * Each element pairs one streaming entry with its own download list; callers
                     * commonly read get(0), which throws IndexOutOfBoundsException on an empty
                     * list and NullPointerException if the list is null.
                     */
                    private List<MediaUrlBean> media_url;
                    /**
                     * Plain strings with no resolution or size attached, so picking a thumbnail
                     * falls to list position alone.
                     */
                    private List<String> thumb_image;

                    public String getOrientation() {
                        return orientation;
                    }

                    public List<MediaUrlBean> getMedia_url() {
                        return media_url;
                    }

                    public List<String> getThumb_image() {
                        return thumb_image;
                    }

                    public void setOrientation(String orientation) {
                        this.orientation = orientation;
                    }

                    public void setMedia_url(List<MediaUrlBean> media_url) {
                        this.media_url = media_url;
                    }

                    public void setThumb_image(List<String> thumb_image) {
                        this.thumb_image = thumb_image;
                    }

                    /**
                     * One streaming entry (a single object) beside any number of download entries;
                     * either part may be null independently.
                     */
                    public static class MediaUrlBean {

                        private StreamingUrlBean streaming_url;
                        /**
                         * Order is whatever the setter's list holds; the code neither sorts by
                         * resolution nor removes duplicates, so two entries with the same
                         * resolution can coexist.
                         */
                        private List<DownloadingUrlBean> downloading_url;

                        public List<DownloadingUrlBean> getDownloading_url() {
                            return downloading_url;
                        }

                        public StreamingUrlBean getStreaming_url() {
                            return streaming_url;
                        }

                        public void setDownloading_url(List<DownloadingUrlBean> downloading_url) {
                            this.downloading_url = downloading_url;
                        }

                        public void setStreaming_url(StreamingUrlBean streaming_url) {
                            this.streaming_url = streaming_url;
                        }

                        /**
                         * A resolution label paired with a link, both Strings; choosing a quality
                         * means comparing labels as text, so "1080" sorts before "720" lexically
                         * unless the caller parses them.
                         */
                        public static class DownloadingUrlBean {

                            private String resolution;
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

                        /**
                         * Two alternative stream links under hls and mpd; either, both or neither
                         * may be set, and a player needs to check which one is non-null before
                         * choosing.
                         */
                        public static class StreamingUrlBean {

                            private String hls;
                            private String mpd;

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
                        }
                    }
                }
            }

            /**
             * Descriptive details for one item, mostly free-text Strings plus two ints and four
             * lists; no field is validated or derived from another.
             */
            public static class MetadataBean {

                private String censor_rating;
                private String content_language;
                private String content_property;
                /**
                 * Five numbered slots of free text whose meaning is not fixed by this code; they
                 * are stored and returned unchanged.
                 */
                private String custom_five;
                private String custom_four;
                private String custom_one;
                private String custom_three;
                private String custom_two;
                /**
                 * duration and publish_time repeat item-level fields of the same names and types
                 * but are set separately, so reading them from the two places can yield different
                 * numbers.
                 */
                private int duration;
                private String genre;
                private String label;
                private String long_description;
                private String mood;
                private String parental_adviseary;
                private int publish_time;
                private String release_date;
                /**
                 * The two language lists use different element types of identical shape; a
                 * LyricLanguagesBean cannot be placed in subtitle_languages without copying its
                 * two fields into a SubtitleLanguagesBean.
                 */
                private List<LyricLanguagesBean> lyric_languages;
                /**
                 * Names as plain strings; multiple singers come as separate entries, and a null
                 * list differs from an empty one for callers that check isEmpty().
                 */
                private List<String> singer;
                private List<String> sub_genre;
                private List<SubtitleLanguagesBean> subtitle_languages;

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

                public List<LyricLanguagesBean> getLyric_languages() {
                    return lyric_languages;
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

                public List<String> getSinger() {
                    return singer;
                }

                public List<String> getSub_genre() {
                    return sub_genre;
                }

                public List<SubtitleLanguagesBean> getSubtitle_languages() {
                    return subtitle_languages;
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

                public void setLyric_languages(List<LyricLanguagesBean> lyric_languages) {
                    this.lyric_languages = lyric_languages;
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

                public void setSinger(List<String> singer) {
                    this.singer = singer;
                }

                public void setSub_genre(List<String> sub_genre) {
                    this.sub_genre = sub_genre;
                }

                public void setSubtitle_languages(List<SubtitleLanguagesBean> subtitle_languages) {
                    this.subtitle_languages = subtitle_languages;
                }

                /**
                 * A display name and an identifier, both Strings; nothing ensures the pair is
                 * consistent or that an identifier appears only once in the list.
                 */
                public static class LyricLanguagesBean {

                    private String language;
                    private String language_id;

                    public String getLanguage() {
                        return language;
                    }

                    public String getLanguage_id() {
                        return language_id;
                    }

                    public void setLanguage(String language) {
                        this.language = language;
                    }

                    public void setLanguage_id(String language_id) {
                        this.language_id = language_id;
                    }
                }

                /**
                 * Same two fields and behavior as LyricLanguagesBean, kept as a distinct type so
                 * the two lists are not interchangeable at compile time.
                 */
                public static class SubtitleLanguagesBean {

                    private String language;
                    private String language_id;

                    public String getLanguage() {
                        return language;
                    }

                    public String getLanguage_id() {
                        return language_id;
                    }

                    public void setLanguage(String language) {
                        this.language = language;
                    }

                    public void setLanguage_id(String language_id) {
                        this.language_id = language_id;
                    }
                }
            }
        }

        /**
         * Pricing and package data for the whole content list, held once on DataBean; most flags
         * are ints, and plan_type is a free-text String alongside them.
         */
        public static class PackageInformationBean {

            private String child_package_name;
            /**
             * The has_* values are independent ints; several may be non-zero at once, and nothing
             * checks them against is_multi_plan_package or is_paid.
             */
            private int has_alacarte_plan;
            private int has_subscription_plan;
            private int has_tvod_plan;
            private int has_value_pack_plan;
            private int is_multi_plan_package;
            private int is_paid;
            /**
             * An unset package id and parent id both read as 0, so a caller cannot tell "no
             * parent" from "parent not filled in" using these fields alone.
             */
            private int package_id;
            private int parent_package_id;
            private String parent_package_name;
            private String plan_type;
            private int portlet_id;
            /**
             * Spelling of this field and its accessors is part of the class's public surface;
             * renaming either breaks every caller using getPortlet_suporting_text.
             */
            private String portlet_suporting_text;
            private String portlet_title;

            public String getChild_package_name() {
                return child_package_name;
            }

            public int getHas_alacarte_plan() {
                return has_alacarte_plan;
            }

            public int getHas_subscription_plan() {
                return has_subscription_plan;
            }

            public int getHas_tvod_plan() {
                return has_tvod_plan;
            }

            public int getHas_value_pack_plan() {
                return has_value_pack_plan;
            }

            public int getIs_multi_plan_package() {
                return is_multi_plan_package;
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

            public String getParent_package_name() {
                return parent_package_name;
            }

            public String getPlan_type() {
                return plan_type;
            }

            public int getPortlet_id() {
                return portlet_id;
            }

            public String getPortlet_suporting_text() {
                return portlet_suporting_text;
            }

            public String getPortlet_title() {
                return portlet_title;
            }

            public void setChild_package_name(String child_package_name) {
                this.child_package_name = child_package_name;
            }

            public void setHas_alacarte_plan(int has_alacarte_plan) {
                this.has_alacarte_plan = has_alacarte_plan;
            }

            public void setHas_subscription_plan(int has_subscription_plan) {
                this.has_subscription_plan = has_subscription_plan;
            }

            public void setHas_tvod_plan(int has_tvod_plan) {
                this.has_tvod_plan = has_tvod_plan;
            }

            public void setHas_value_pack_plan(int has_value_pack_plan) {
                this.has_value_pack_plan = has_value_pack_plan;
            }

            public void setIs_multi_plan_package(int is_multi_plan_package) {
                this.is_multi_plan_package = is_multi_plan_package;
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

            public void setParent_package_name(String parent_package_name) {
                this.parent_package_name = parent_package_name;
            }

            public void setPlan_type(String plan_type) {
                this.plan_type = plan_type;
            }

            public void setPortlet_id(int portlet_id) {
                this.portlet_id = portlet_id;
            }

            public void setPortlet_suporting_text(String portlet_suporting_text) {
                this.portlet_suporting_text = portlet_suporting_text;
            }

            public void setPortlet_title(String portlet_title) {
                this.portlet_title = portlet_title;
            }
        }

        /**
         * Comment and sharing permissions for the content list, all ints with no defaults beyond
         * 0, so an unset object reads as every permission being 0.
         */
        public static class UgcInformationBean {

            /**
             * Unlike the is_* fields this holds a level number rather than an on/off value, so
             * callers compare it numerically instead of testing for non-zero.
             */
            private int admin_reply_on_comment_level;
            private int is_admin_allowed_to_comment;
            private int is_admin_hanging_comment_allowed;
            private int is_attachment_allowed;
            /**
             * Each is_* permission is an independent int; a caller must treat 0 as disallowed and
             * decide for itself how to read values other than 0 and 1.
             */
            private int is_comment_allowed;
            private int is_content_like_allowed;
            private int is_content_share_allowed;
            private int is_delete_comment_allowed;
            private int is_report_abuse_allowed;
            private int is_user_comment_like_allowed;
            private int is_user_to_admin_reply_allowed;
            private int is_user_to_user_reply_allowed;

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

            public int getIs_user_comment_like_allowed() {
                return is_user_comment_like_allowed;
            }

            public int getIs_user_to_admin_reply_allowed() {
                return is_user_to_admin_reply_allowed;
            }

            public int getIs_user_to_user_reply_allowed() {
                return is_user_to_user_reply_allowed;
            }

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

            public void setIs_user_comment_like_allowed(int is_user_comment_like_allowed) {
                this.is_user_comment_like_allowed = is_user_comment_like_allowed;
            }

            public void setIs_user_to_admin_reply_allowed(int is_user_to_admin_reply_allowed) {
                this.is_user_to_admin_reply_allowed = is_user_to_admin_reply_allowed;
            }

            public void setIs_user_to_user_reply_allowed(int is_user_to_user_reply_allowed) {
                this.is_user_to_user_reply_allowed = is_user_to_user_reply_allowed;
            }
        }
    }
}
