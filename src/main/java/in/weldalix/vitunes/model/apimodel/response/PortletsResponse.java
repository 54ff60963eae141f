/*
 * Models a response with a top level of code, status and message plus a DataBean that carries page
 * and store ids, portlet_count, next and a list of PortletDataBean. Each PortletDataBean describes
 * one portlet and nests nullable sub-beans for its image, package, engagement counts and comment
 * permissions, and it can also hold two PortletDetailsResponse objects attached after creation.
 * Every type is a plain holder: getters return what setters stored, object fields stay null and
 * int fields 0 until set, and nothing keeps related values in step, such as portlet_count against
 * the list size.
 */
package in.weldalix.vitunes.model.apimodel.response;

import in.weldalix.vitunes.view.adapter.PlaceholderAdapter;

import java.util.List;

/**
 * code, status and message are stored independently, and nothing here ties a given code to a
 * status string or forces data to be present.
 */
public class PortletsResponse {

    private int code;
    private String status;
    private String message;
    /**
     * data stays null until setData runs, so a chain like getData().getPortlet_data() throws
     * NullPointerException when either level is absent; check each step.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int page_id;
        private int store_id;
        private int super_store_id;
        /**
         * portlet_count is stored apart from portlet_data, so a count of 5 with a list of 3 items
         * is kept as is; loop over the list's own size rather than this count.
         */
        private int portlet_count;
        /**
         * next is only stored; no method here computes it from page_id, portlet_count or the list.
         */
        private int next;
        private List<PortletDataBean> portlet_data;

        public int getPage_id() {
            return page_id;
        }

        public int getStore_id() {
            return store_id;
        }

        public int getSuper_store_id() {
            return super_store_id;
        }

        public int getPortlet_count() {
            return portlet_count;
        }

        public int getNext() {
            return next;
        }

        public List<PortletDataBean> getPortlet_data() {
            return portlet_data;
        }

        public void setPage_id(int page_id) {
            this.page_id = page_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public void setSuper_store_id(int super_store_id) {
            this.super_store_id = super_store_id;
        }

        public void setPortlet_count(int portlet_count) {
            this.portlet_count = portlet_count;
        }

        public void setNext(int next) {
            this.next = next;
        }

        /**
         * The list reference is kept as given, not copied, so later adds or removes on the
         * caller's list show through getPortlet_data, and the getter hands out that same list.
         */
        public void setPortlet_data(List<PortletDataBean> portlet_data) {
            this.portlet_data = portlet_data;
        }

        /**
         * Describes one portlet; its nested beans are reached through their getters and each may
         * be null until set, so walk them with null checks.
         */
        public static class PortletDataBean {

            private int portlet_content_count;
            private int portlet_id;
            /**
             * portlet_sequence is only stored; nothing sorts portlet_data by it, so list order is
             * the order in which the list was built.
             */
            private int portlet_sequence;
            /**
             * portlet_type is a free String that stays null until set, so calling equals on it
             * directly throws when unset; putting the constant on the left avoids that.
             */
            private String portlet_type;
            private String portlet_title;
            private PortletSupportingMediaBean portlet_supporting_media;
            /**
             * This is_liked is a separate field from EngagementBean.is_liked; setting one does not
             * update the other.
             */
            private int is_liked;
            private PackageInformationBean package_information;
            private EngagementBean engagement;
            private UgcInformationBean ugc_information;
            private PlaceholderAdapter mainInnerAdapter;

            /**
             * portletDetailsResponse and portletDetailsResponseData are two independent slots of
             * the same type; setting one leaves the other untouched, so read back through the same
             * accessor pair that was written.
             */
            private PortletDetailsResponse portletDetailsResponse;

            private PortletDetailsResponse portletDetailsResponseData;

            public PortletDetailsResponse getPortletDetailsResponseData() {
                return portletDetailsResponseData;
            }

            public void setPortletDetailsResponseData(PortletDetailsResponse portletDetailsResponseData) {
                this.portletDetailsResponseData = portletDetailsResponseData;
            }

            // The adapter is never kept on the model.
            public PlaceholderAdapter getMainInnerAdapter() {
                return null;
            }

            /**
             * The argument is dropped, so getMainInnerAdapter still returns null right after
             * setMainInnerAdapter(adapter); whoever builds the adapter has to hold the reference
             * itself.
             */
            public void setMainInnerAdapter(PlaceholderAdapter mainInnerAdapter) {
            }

            public PortletDetailsResponse getPortletDetailsResponse() {
                return portletDetailsResponse;
            }

            public void setPortletDetailsResponse(PortletDetailsResponse portletDetailsResponse) {
                this.portletDetailsResponse = portletDetailsResponse;
            }

            public int getPortlet_content_count() {
                return portlet_content_count;
            }

            public int getPortlet_id() {
                return portlet_id;
            }

            public int getPortlet_sequence() {
                return portlet_sequence;
            }

            public String getPortlet_type() {
                return portlet_type;
            }

            public String getPortlet_title() {
                return portlet_title;
            }

            public PortletSupportingMediaBean getPortlet_supporting_media() {
                return portlet_supporting_media;
            }

            public int getIs_liked() {
                return is_liked;
            }

            public PackageInformationBean getPackage_information() {
                return package_information;
            }

            public EngagementBean getEngagement() {
                return engagement;
            }

            public UgcInformationBean getUgc_information() {
                return ugc_information;
            }

            public void setPortlet_content_count(int portlet_content_count) {
                this.portlet_content_count = portlet_content_count;
            }

            public void setPortlet_id(int portlet_id) {
                this.portlet_id = portlet_id;
            }

            public void setPortlet_sequence(int portlet_sequence) {
                this.portlet_sequence = portlet_sequence;
            }

            public void setPortlet_type(String portlet_type) {
                this.portlet_type = portlet_type;
            }

            public void setPortlet_title(String portlet_title) {
                this.portlet_title = portlet_title;
            }

            public void setPortlet_supporting_media(PortletSupportingMediaBean portlet_supporting_media) {
                this.portlet_supporting_media = portlet_supporting_media;
            }

            public void setIs_liked(int is_liked) {
                this.is_liked = is_liked;
            }

            public void setPackage_information(PackageInformationBean package_information) {
                this.package_information = package_information;
            }

            public void setEngagement(EngagementBean engagement) {
                this.engagement = engagement;
            }

            public void setUgc_information(UgcInformationBean ugc_information) {
                this.ugc_information = ugc_information;
            }

            /**
             * Getting the image string takes
             * getPortlet_supporting_media().getImage().getImage_1(), and any of those three links
             * may be null.
             */
            public static class PortletSupportingMediaBean {

                private ImageBean image;

                public ImageBean getImage() {
                    return image;
                }

                public void setImage(ImageBean image) {
                    this.image = image;
                }

                public static class ImageBean {

                    private String image_1;

                    public String getImage_1() {
                        return image_1;
                    }

                    public void setImage_1(String image_1) {
                        this.image_1 = image_1;
                    }
                }
            }

            /**
             * is_paid is an int rather than a boolean, and this portlet_id is separate from
             * PortletDataBean's portlet_id; nothing checks that the two match.
             */
            public static class PackageInformationBean {

                private int is_paid;
                private int package_id;
                private int parent_package_id;
                private String child_package_name;
                private String plan_type;
                /**
                 * The spelling portlet_suporting_text is carried into getPortlet_suporting_text
                 * and setPortlet_suporting_text, so all three must change together.
                 */
                private String portlet_suporting_text;
                private int portlet_id;

                public int getIs_paid() {
                    return is_paid;
                }

                public int getPackage_id() {
                    return package_id;
                }

                public int getParent_package_id() {
                    return parent_package_id;
                }

                public String getChild_package_name() {
                    return child_package_name;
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

                public void setIs_paid(int is_paid) {
                    this.is_paid = is_paid;
                }

                public void setPackage_id(int package_id) {
                    this.package_id = package_id;
                }

                public void setParent_package_id(int parent_package_id) {
                    this.parent_package_id = parent_package_id;
                }

                public void setChild_package_name(String child_package_name) {
                    this.child_package_name = child_package_name;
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
            }

            /**
             * The four counts are Strings stored as given; using one as a number needs a parse,
             * e.g. Integer.parseInt("12") gives 12, while text with any non-digit character throws
             * NumberFormatException.
             */
            public static class EngagementBean {

                private String like_count;
                private String view_count;
                private String comment_count;
                private String share_count;
                private int is_liked;

                public String getLike_count() {
                    return like_count;
                }

                public String getView_count() {
                    return view_count;
                }

                public String getComment_count() {
                    return comment_count;
                }

                public String getShare_count() {
                    return share_count;
                }

                public int getIs_liked() {
                    return is_liked;
                }

                public void setLike_count(String like_count) {
                    this.like_count = like_count;
                }

                public void setView_count(String view_count) {
                    this.view_count = view_count;
                }

                public void setComment_count(String comment_count) {
                    this.comment_count = comment_count;
                }

                public void setShare_count(String share_count) {
                    this.share_count = share_count;
                }

                public void setIs_liked(int is_liked) {
                    this.is_liked = is_liked;
                }
            }

            /**
             * Each permission is an int read back as stored, 0 when never set; this bean does not
             * interpret the values or relate one to another.
             */
            public static class UgcInformationBean {

                private int is_comment_allowed;
                private int is_report_abuse_allowed;
                private int is_delete_comment_allowed;
                private int is_admin_allowed_to_comment;
                private int is_user_to_user_reply_allowed;
                private int is_admin_hanging_comment_allowed;
                private int is_user_to_admin_reply_allowed;
                private int is_attachment_allowed;
                private int is_content_like_allowed;
                private int is_content_share_allowed;
                /**
                 * admin_reply_on_comment_level is kept like the flags above, with no range check
                 * on what a setter passes.
                 */
                private int admin_reply_on_comment_level;

                public int getIs_comment_allowed() {
                    return is_comment_allowed;
                }

                public int getIs_report_abuse_allowed() {
                    return is_report_abuse_allowed;
                }

                public int getIs_delete_comment_allowed() {
                    return is_delete_comment_allowed;
                }

                public int getIs_admin_allowed_to_comment() {
                    return is_admin_allowed_to_comment;
                }

                public int getIs_user_to_user_reply_allowed() {
                    return is_user_to_user_reply_allowed;
                }

                public int getIs_admin_hanging_comment_allowed() {
                    return is_admin_hanging_comment_allowed;
                }

                public int getIs_user_to_admin_reply_allowed() {
                    return is_user_to_admin_reply_allowed;
                }

                public int getIs_attachment_allowed() {
                    return is_attachment_allowed;
                }

                public int getIs_content_like_allowed() {
                    return is_content_like_allowed;
                }

                public int getIs_content_share_allowed() {
                    return is_content_share_allowed;
                }

                public int getAdmin_reply_on_comment_level() {
                    return admin_reply_on_comment_level;
                }

                public void setIs_comment_allowed(int is_comment_allowed) {
                    this.is_comment_allowed = is_comment_allowed;
                }

                public void setIs_report_abuse_allowed(int is_report_abuse_allowed) {
                    this.is_report_abuse_allowed = is_report_abuse_allowed;
                }

                public void setIs_delete_comment_allowed(int is_delete_comment_allowed) {
                    this.is_delete_comment_allowed = is_delete_comment_allowed;
                }

                public void setIs_admin_allowed_to_comment(int is_admin_allowed_to_comment) {
                    this.is_admin_allowed_to_comment = is_admin_allowed_to_comment;
                }

                public void setIs_user_to_user_reply_allowed(int is_user_to_user_reply_allowed) {
                    this.is_user_to_user_reply_allowed = is_user_to_user_reply_allowed;
                }

                public void setIs_admin_hanging_comment_allowed(int is_admin_hanging_comment_allowed) {
                    this.is_admin_hanging_comment_allowed = is_admin_hanging_comment_allowed;
                }

                public void setIs_user_to_admin_reply_allowed(int is_user_to_admin_reply_allowed) {
                    this.is_user_to_admin_reply_allowed = is_user_to_admin_reply_allowed;
                }

                public void setIs_attachment_allowed(int is_attachment_allowed) {
                    this.is_attachment_allowed = is_attachment_allowed;
                }

                public void setIs_content_like_allowed(int is_content_like_allowed) {
                    this.is_content_like_allowed = is_content_like_allowed;
                }

                public void setIs_content_share_allowed(int is_content_share_allowed) {
                    this.is_content_share_allowed = is_content_share_allowed;
                }

                /**
                 * Like every setter in these nested beans, this one stores the value without
                 * validation, and a second call overwrites the first.
                 */
                public void setAdmin_reply_on_comment_level(int admin_reply_on_comment_level) {
                    this.admin_reply_on_comment_level = admin_reply_on_comment_level;
                }
            }
        }
    }
}
