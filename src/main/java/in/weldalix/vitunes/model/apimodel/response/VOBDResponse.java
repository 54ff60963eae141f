/*
 * Plain data model for one response: a message and status string plus a list of DataBean entries,
 * each holding an id, a list of user strings and a list of VideosBean items. Each VideosBean nests
 * a MetadataBean for descriptive fields and an EntitiesBean whose VideoBean carries an
 * orientation, thumbnail strings and media URL entries. Each media URL entry splits into one
 * streaming pair (hls, mpd) and a list of url/resolution downloads. No type holds logic: every
 * setter assigns its argument directly and every getter returns the field as is, so lists and
 * nested objects are shared with the caller rather than copied. Unset fields keep Java defaults,
 * null for objects and lists and 0 for numbers.
 */
package in.weldalix.vitunes.model.apimodel.response;

import java.util.List;

/**
 * Top-level holder for one reply; getData returns null, not an empty list, until setData runs, so
 * code that loops over it must check for null first.
 */
public class VOBDResponse {

    private String message;
    /**
     * status is kept as a String, so any test of it is a string comparison in which case or
     * spacing differences count.
     */
    private String status;
    /**
     * List order is whatever order the list was built in; this class neither sorts nor removes
     * duplicates.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stores the caller's list itself, so later changes made through that list show up in getData;
     * passing null clears the field.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created without an enclosing VOBDResponse; the same holds for
     * every nested type below.
     */
    public static class DataBean {

        /**
         * id is a primitive int, so an entry that never had it set reads as 0, the same as an
         * explicit 0.
         */
        private int id;
        private List<VideosBean> videos;
        /**
         * users holds plain strings whose format is never checked here.
         */
        private List<String> users;

        public int getId() {
            return id;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public List<String> getUsers() {
            return users;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * As with every list setter in this file, the given list is stored, not copied.
         */
        public void setVideos(List<VideosBean> videos) {
            this.videos = videos;
        }

        public void setUsers(List<String> users) {
            this.users = users;
        }

        /**
         * One item in a DataBean's videos list, mixing flat fields with two nested objects:
         * metadata for descriptive details and entities for the media locations. Field names stay
         * in snake_case with matching accessors such as getStore_id, so any bean or reflection
         * based mapping sees these exact property names, and renaming a field or accessor changes
         * them.
         */
        public static class VideosBean {

            private String portlet_title;
            private String content_type;
            private int store_id;
            /**
             * created_time, publish_time and modified_on are int, so they cannot hold values above
             * 2,147,483,647; expires_on is the only long field here.
             */
            private int created_time;
            /**
             * This id is a String while DataBean.id is an int, so the two cannot be compared
             * without converting one.
             */
            private String id;
            private String drm_content_id;
            /**
             * release_date is kept as text with no parsing; MetadataBean has its own release_date
             * and publish_time, and nothing keeps those copies equal to these.
             */
            private String release_date;
            private String content_title;
            private String content_description;
            private int page_id;
            /**
             * sequence is only stored; nothing here orders items by it, so list order comes from
             * whoever built the list.
             */
            private int sequence;
            private int portlet_id;
            private MetadataBean metadata;
            private EntitiesBean entities;
            private int super_store_id;
            /**
             * A long holds values past the int limit, for example 3,000,000,000, which an int
             * field could not store.
             */
            private long expires_on;
            private String sub_content_type;
            private int publish_time;
            private int modified_on;
            /**
             * Unset it reads as 0, like every other primitive field in this class.
             */
            private int starts_from;

            public int getStarts_from() {
                return starts_from;
            }

            public void setStarts_from(int starts_from) {
                this.starts_from = starts_from;
            }

            public String getPortlet_title() {
                return portlet_title;
            }

            public String getContent_type() {
                return content_type;
            }

            public int getStore_id() {
                return store_id;
            }

            public int getCreated_time() {
                return created_time;
            }

            public String getId() {
                return id;
            }

            public String getDrm_content_id() {
                return drm_content_id;
            }

            public String getRelease_date() {
                return release_date;
            }

            public String getContent_title() {
                return content_title;
            }

            public String getContent_description() {
                return content_description;
            }

            public int getPage_id() {
                return page_id;
            }

            public int getSequence() {
                return sequence;
            }

            public int getPortlet_id() {
                return portlet_id;
            }

            /**
             * Returns null when metadata was never set, so a chain such as
             * getMetadata().getGenre() needs a null check first.
             */
            public MetadataBean getMetadata() {
                return metadata;
            }

            /**
             * Reaching a media URL takes getEntities().getVideo().getMedia_url(), and each of
             * those three steps may return null.
             */
            public EntitiesBean getEntities() {
                return entities;
            }

            public int getSuper_store_id() {
                return super_store_id;
            }

            public long getExpires_on() {
                return expires_on;
            }

            public String getSub_content_type() {
                return sub_content_type;
            }

            public int getPublish_time() {
                return publish_time;
            }

            public int getModified_on() {
                return modified_on;
            }

            public void setPortlet_title(String portlet_title) {
                this.portlet_title = portlet_title;
            }

            public void setContent_type(String content_type) {
                this.content_type = content_type;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public void setCreated_time(int created_time) {
                this.created_time = created_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setDrm_content_id(String drm_content_id) {
                this.drm_content_id = drm_content_id;
            }

            public void setRelease_date(String release_date) {
                this.release_date = release_date;
            }

            public void setContent_title(String content_title) {
                this.content_title = content_title;
            }

            public void setContent_description(String content_description) {
                this.content_description = content_description;
            }

            public void setPage_id(int page_id) {
                this.page_id = page_id;
            }

            public void setSequence(int sequence) {
                this.sequence = sequence;
            }

            public void setPortlet_id(int portlet_id) {
                this.portlet_id = portlet_id;
            }

            /**
             * Stores the given object itself, so edits made to it afterwards are visible through
             * getMetadata.
             */
            public void setMetadata(MetadataBean metadata) {
                this.metadata = metadata;
            }

            public void setEntities(EntitiesBean entities) {
                this.entities = entities;
            }

            public void setSuper_store_id(int super_store_id) {
                this.super_store_id = super_store_id;
            }

            public void setExpires_on(long expires_on) {
                this.expires_on = expires_on;
            }

            public void setSub_content_type(String sub_content_type) {
                this.sub_content_type = sub_content_type;
            }

            public void setPublish_time(int publish_time) {
                this.publish_time = publish_time;
            }

            public void setModified_on(int modified_on) {
                this.modified_on = modified_on;
            }

            /**
             * Descriptive details for one video item; most fields are Strings kept as given, with
             * duration and publish_time as ints that read 0 when unset.
             */
            public static class MetadataBean {

                /**
                 * custom_one to custom_five are five separate String fields with no link between
                 * them; their declaration order has no effect.
                 */
                private String custom_two;
                private String custom_one;
                private int duration;
                private String custom_four;
                private String custom_three;
                private String release_date;
                private String label;
                private String genre;
                private String long_description;
                private String content_language;
                private String self_ranking;
                private String content_property;
                private String custom_five;
                private String parental_adviseary;
                private int publish_time;
                /**
                 * Typed Object, so it holds whatever was assigned, and a caller must check its
                 * runtime type before casting.
                 */
                private Object censor_rating;
                /**
                 * These List<?> fields accept lists of any element type; reading an element yields
                 * an Object, and through the wildcard type nothing but null can be added.
                 */
                private List<?> producer;
                private List<?> singer;
                private List<?> re_singer;
                private List<?> music_director;
                private List<?> director;
                private List<?> celebrity;
                /**
                 * Unlike the wildcard lists around it, search_keywords is typed List<String>, so
                 * its elements can be read as strings without a cast.
                 */
                private List<String> search_keywords;
                private List<?> sub_genre;
                private String song_type;
                private String type;
                private String mood;

                public String getSong_type() {
                    return song_type;
                }

                public String getType() {
                    return type;
                }

                public String getMood() {
                    return mood;
                }

                public void setSong_type(String song_type) {
                    this.song_type = song_type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setMood(String mood) {
                    this.mood = mood;
                }

                public String getCustom_two() {
                    return custom_two;
                }

                public String getCustom_one() {
                    return custom_one;
                }

                /**
                 * Returns 0 both when duration was set to 0 and when it was never set.
                 */
                public int getDuration() {
                    return duration;
                }

                public String getCustom_four() {
                    return custom_four;
                }

                public String getCustom_three() {
                    return custom_three;
                }

                public String getRelease_date() {
                    return release_date;
                }

                public String getLabel() {
                    return label;
                }

                public String getGenre() {
                    return genre;
                }

                public String getLong_description() {
                    return long_description;
                }

                public String getContent_language() {
                    return content_language;
                }

                public String getSelf_ranking() {
                    return self_ranking;
                }

                public String getContent_property() {
                    return content_property;
                }

                public String getCustom_five() {
                    return custom_five;
                }

                public String getParental_adviseary() {
                    return parental_adviseary;
                }

                public int getPublish_time() {
                    return publish_time;
                }

                public Object getCensor_rating() {
                    return censor_rating;
                }

                /**
                 * Returns the stored list itself with its wildcard type, so a caller needing a
                 * specific element type must cast each element.
                 */
                public List<?> getProducer() {
                    return producer;
                }

                public List<?> getSinger() {
                    return singer;
                }

                public List<?> getRe_singer() {
                    return re_singer;
                }

                public List<?> getMusic_director() {
                    return music_director;
                }

                public List<?> getDirector() {
                    return director;
                }

                public List<?> getCelebrity() {
                    return celebrity;
                }

                public List<String> getSearch_keywords() {
                    return search_keywords;
                }

                public List<?> getSub_genre() {
                    return sub_genre;
                }

                public void setCustom_two(String custom_two) {
                    this.custom_two = custom_two;
                }

                public void setCustom_one(String custom_one) {
                    this.custom_one = custom_one;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public void setCustom_four(String custom_four) {
                    this.custom_four = custom_four;
                }

                public void setCustom_three(String custom_three) {
                    this.custom_three = custom_three;
                }

                public void setRelease_date(String release_date) {
                    this.release_date = release_date;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public void setGenre(String genre) {
                    this.genre = genre;
                }

                public void setLong_description(String long_description) {
                    this.long_description = long_description;
                }

                public void setContent_language(String content_language) {
                    this.content_language = content_language;
                }

                public void setSelf_ranking(String self_ranking) {
                    this.self_ranking = self_ranking;
                }

                public void setContent_property(String content_property) {
                    this.content_property = content_property;
                }

                public void setCustom_five(String custom_five) {
                    this.custom_five = custom_five;
                }

                public void setParental_adviseary(String parental_adviseary) {
                    this.parental_adviseary = parental_adviseary;
                }

                public void setPublish_time(int publish_time) {
                    this.publish_time = publish_time;
                }

                /**
                 * Accepts any object, including null, with no type check, so the value read back
                 * by getCensor_rating may be of any class.
                 */
                public void setCensor_rating(Object censor_rating) {
                    this.censor_rating = censor_rating;
                }

                public void setProducer(List<?> producer) {
                    this.producer = producer;
                }

                public void setSinger(List<?> singer) {
                    this.singer = singer;
                }

                public void setRe_singer(List<?> re_singer) {
                    this.re_singer = re_singer;
                }

                public void setMusic_director(List<?> music_director) {
                    this.music_director = music_director;
                }

                public void setDirector(List<?> director) {
                    this.director = director;
                }

                public void setCelebrity(List<?> celebrity) {
                    this.celebrity = celebrity;
                }

                /**
                 * Stores the list as given, so a null argument makes getSearch_keywords return
                 * null rather than an empty list.
                 */
                public void setSearch_keywords(List<String> search_keywords) {
                    this.search_keywords = search_keywords;
                }

                public void setSub_genre(List<?> sub_genre) {
                    this.sub_genre = sub_genre;
                }
            }

            /**
             * Wraps a single VideoBean; it adds one level of nesting and no behaviour of its own.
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
                 * Media details for one video: an orientation string, a list of thumbnail image
                 * strings and a list of MediaUrlBean entries.
                 */
                public static class VideoBean {

                    private String orientation;
                    private List<String> thumb_image;
                    /**
                     * Each element pairs one streaming entry with its own download list, so one
                     * video can carry several such pairs.
                     */
                    private List<MediaUrlBean> media_url;

                    public String getOrientation() {
                        return orientation;
                    }

                    public List<String> getThumb_image() {
                        return thumb_image;
                    }

                    public List<MediaUrlBean> getMedia_url() {
                        return media_url;
                    }

                    public void setOrientation(String orientation) {
                        this.orientation = orientation;
                    }

                    /**
                     * Thumbnail entries are plain strings kept in the order given; this class
                     * never picks one of them.
                     */
                    public void setThumb_image(List<String> thumb_image) {
                        this.thumb_image = thumb_image;
                    }

                    public void setMedia_url(List<MediaUrlBean> media_url) {
                        this.media_url = media_url;
                    }

                    /**
                     * Pairs one StreamingUrlBean with a list of DownloadingUrlBean entries; either
                     * part can be null independently when it was never set.
                     */
                    public static class MediaUrlBean {

                        private StreamingUrlBean streaming_url;
                        private List<DownloadingUrlBean> downloading_url;

                        /**
                         * Returns null when unset even if downloading_url holds entries, so the
                         * two parts must be checked separately.
                         */
                        public StreamingUrlBean getStreaming_url() {
                            return streaming_url;
                        }

                        public List<DownloadingUrlBean> getDownloading_url() {
                            return downloading_url;
                        }

                        public void setStreaming_url(StreamingUrlBean streaming_url) {
                            this.streaming_url = streaming_url;
                        }

                        public void setDownloading_url(List<DownloadingUrlBean> downloading_url) {
                            this.downloading_url = downloading_url;
                        }

                        /**
                         * Holds two independent strings, hls and mpd; setting one leaves the other
                         * unchanged, and neither is checked for format or presence.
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

                        /**
                         * Pairs one url with one resolution, both kept as text; ordering entries
                         * by resolution would need parsing first, since a string sort puts "1080"
                         * before "480".
                         */
                        public static class DownloadingUrlBean {

                            private String url;
                            private String resolution;

                            public String getUrl() {
                                return url;
                            }

                            public String getResolution() {
                                return resolution;
                            }

                            public void setUrl(String url) {
                                this.url = url;
                            }

                            public void setResolution(String resolution) {
                                this.resolution = resolution;
                            }
                        }
                    }
                }
            }
        }
    }
}
