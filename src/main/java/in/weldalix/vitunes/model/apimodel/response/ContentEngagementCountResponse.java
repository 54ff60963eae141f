/*
 * Holds a reply with engagement counts for one piece of content: an envelope of code and status
 * around a data object of seven counters. There are no @SerializedName annotations, so a
 * name-based mapper such as Gson matches JSON keys to the field names as written, which is why the
 * counter fields keep snake_case.
 */
package in.weldalix.vitunes.model.apimodel.response;

public class ContentEngagementCountResponse {

    /**
     * Without annotations, renaming any field here changes the JSON key it binds to, and the
     * renamed field then silently stays at its default, 0 or null.
     */
    private int code;
    private DataBean data;
    private String status;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBean {

        /**
         * Every counter is a String, not a number, so callers must parse it and handle null for a
         * missing key or a non-numeric value; for example "12" needs Integer.parseInt before it
         * can be added to another count.
         */
        private String view_count;
        private String download_count;
        private String set_count;
        private String full_watch_count;
        private String share_count;
        private String comment_count;
        private String like_count;

        public String getComment_count() {
            return comment_count;
        }

        public String getDownload_count() {
            return download_count;
        }

        public String getFull_watch_count() {
            return full_watch_count;
        }

        public String getLike_count() {
            return like_count;
        }

        public String getSet_count() {
            return set_count;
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

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public void setSet_count(String set_count) {
            this.set_count = set_count;
        }

        public void setShare_count(String share_count) {
            this.share_count = share_count;
        }

        public void setView_count(String view_count) {
            this.view_count = view_count;
        }
    }
}
