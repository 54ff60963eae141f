/*
 * Models a nested response: an outer envelope with a numeric code, a status string and a message
 * wraps a DataBean, which in turn holds three nested beans for subscription, preferences and
 * profile. Every class is a plain mutable holder with no logic, so a caller reaches a value by
 * walking getData and then one of the nested getters. Each step can return null, because nothing
 * here creates the nested objects. The static nested classes can be created on their own without
 * an outer instance.
 */
package in.weldalix.vitunes.model;

public class OperatorStatusCheckAndLogin {

    /**
     * Kept as an int next to the String status, so a number and a text result travel together;
     * nothing here keeps the two consistent.
     */
    private int code;
    /**
     * Null until setData is called; all user-level fields live here rather than on the envelope.
     */
    private DataBean data;
    /**
     * Separate from DataBean's own message field, so the envelope and the data can each carry
     * different text.
     */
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
     * Static, so it can be built without an outer instance; its three object fields start null and
     * are filled only through their setters.
     */
    public static class DataBean {

        /**
         * Held as an int rather than a boolean, so callers compare it with a number instead of
         * testing it directly.
         */
        private int isMobileVerified;
        private String message;
        private String segment;
        /**
         * Field and accessor names keep the underscore form, so getSubscription_details and
         * setSubscription_details are the names to call.
         */
        private SubscriptionDetailsBean subscription_details;
        private String userCode;
        private UserPreferencesBean userPreferences;
        private UserProfileBean userProfile;
        /**
         * The text status and the numeric userStatusId are stored independently; changing one does
         * not touch the other.
         */
        private String userStatus;
        private int userStatusId;
        /**
         * Its getter is named isIs_subscribed because the field name already starts with is; this
         * flag is separate from any status held in SubscriptionDetailsBean.
         */
        private boolean is_subscribed;


        public int getIsMobileVerified() {
            return isMobileVerified;
        }

        public String getMessage() {
            return message;
        }

        public String getSegment() {
            return segment;
        }

        public SubscriptionDetailsBean getSubscription_details() {
            return subscription_details;
        }

        public String getUserCode() {
            return userCode;
        }

        public UserPreferencesBean getUserPreferences() {
            return userPreferences;
        }

        public UserProfileBean getUserProfile() {
            return userProfile;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public int getUserStatusId() {
            return userStatusId;
        }

        public boolean isIs_subscribed() {
            return is_subscribed;
        }

        public void setIs_subscribed(boolean is_subscribed) {
            this.is_subscribed = is_subscribed;
        }

        public void setIsMobileVerified(int isMobileVerified) {
            this.isMobileVerified = isMobileVerified;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSegment(String segment) {
            this.segment = segment;
        }

        public void setSubscription_details(SubscriptionDetailsBean subscription_details) {
            this.subscription_details = subscription_details;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public void setUserPreferences(UserPreferencesBean userPreferences) {
            this.userPreferences = userPreferences;
        }

        public void setUserProfile(UserProfileBean userProfile) {
            this.userProfile = userProfile;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public void setUserStatusId(int userStatusId) {
            this.userStatusId = userStatusId;
        }

        /**
         * Every field here, including the dates and the plan value, stays in the form it was set;
         * no parsing, range checks or date handling happen in this class.
         */
        public static class SubscriptionDetailsBean {

            private String benifits;
            /**
             * The channel id is an int while channel_tag beside it is a String; until set, the id
             * reads as 0 and the tag as null.
             */
            private int channel_id;
            private String channel_tag;
            private String currency;
            private String event_id;
            private String message_1;
            /**
             * Package and parent package ids are independent ints that both default to 0, so an
             * unset parent cannot be told apart from an id of 0.
             */
            private int package_id;
            private int parent_package_id;
            /**
             * Duration and its type are two separate strings; any combination of them into a
             * period must happen in calling code.
             */
            private String plan_duration;
            private String plan_duration_type;
            private int plan_id;
            private String plan_name;
            /**
             * A String, not a number, so arithmetic on it needs parsing by the caller, and
             * currency travels separately in its own field.
             */
            private String plan_value;
            private String subscription_status;
            /**
             * Validity bounds are plain strings; nothing here parses, compares or orders them as
             * dates.
             */
            private String valid_from;
            private String valid_till;

            /**
             * The getter keeps the field's spelling, so renaming the field means renaming this
             * accessor and its setter together.
             */
            public String getBenifits() {
                return benifits;
            }

            public int getChannel_id() {
                return channel_id;
            }

            public String getChannel_tag() {
                return channel_tag;
            }

            public String getCurrency() {
                return currency;
            }

            public String getEvent_id() {
                return event_id;
            }

            public String getMessage_1() {
                return message_1;
            }

            public int getPackage_id() {
                return package_id;
            }

            public int getParent_package_id() {
                return parent_package_id;
            }

            public String getPlan_duration() {
                return plan_duration;
            }

            public String getPlan_duration_type() {
                return plan_duration_type;
            }

            public int getPlan_id() {
                return plan_id;
            }

            public String getPlan_name() {
                return plan_name;
            }

            public String getPlan_value() {
                return plan_value;
            }

            public String getSubscription_status() {
                return subscription_status;
            }

            public String getValid_from() {
                return valid_from;
            }

            public String getValid_till() {
                return valid_till;
            }

            public void setBenifits(String benifits) {
                this.benifits = benifits;
            }

            public void setChannel_id(int channel_id) {
                this.channel_id = channel_id;
            }

            public void setChannel_tag(String channel_tag) {
                this.channel_tag = channel_tag;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setEvent_id(String event_id) {
                this.event_id = event_id;
            }

            public void setMessage_1(String message_1) {
                this.message_1 = message_1;
            }

            public void setPackage_id(int package_id) {
                this.package_id = package_id;
            }

            public void setParent_package_id(int parent_package_id) {
                this.parent_package_id = parent_package_id;
            }

            public void setPlan_duration(String plan_duration) {
                this.plan_duration = plan_duration;
            }

            public void setPlan_duration_type(String plan_duration_type) {
                this.plan_duration_type = plan_duration_type;
            }

            public void setPlan_id(int plan_id) {
                this.plan_id = plan_id;
            }

            public void setPlan_name(String plan_name) {
                this.plan_name = plan_name;
            }

            public void setPlan_value(String plan_value) {
                this.plan_value = plan_value;
            }

            public void setSubscription_status(String subscription_status) {
                this.subscription_status = subscription_status;
            }

            public void setValid_from(String valid_from) {
                this.valid_from = valid_from;
            }

            public void setValid_till(String valid_till) {
                this.valid_till = valid_till;
            }
        }

        /**
         * Notification switches are ints rather than booleans, while the two language fields are
         * typed as Object.
         */
        public static class UserPreferencesBean {

            private int id;
            /**
             * The two notification flags are stored independently, so the sound flag may be set
             * while the main flag is 0; no rule here links them.
             */
            private int is_notification_on;
            private int is_notification_sound_on;
            /**
             * Declared as Object, so any value type can be stored; callers must check the runtime
             * type before casting.
             */
            private Object language;
            private Object language_id;

            public int getId() {
                return id;
            }

            public int getIs_notification_on() {
                return is_notification_on;
            }

            public int getIs_notification_sound_on() {
                return is_notification_sound_on;
            }

            public Object getLanguage() {
                return language;
            }

            public Object getLanguage_id() {
                return language_id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_notification_on(int is_notification_on) {
                this.is_notification_on = is_notification_on;
            }

            public void setIs_notification_sound_on(int is_notification_sound_on) {
                this.is_notification_sound_on = is_notification_sound_on;
            }

            public void setLanguage(Object language) {
                this.language = language;
            }

            public void setLanguage_id(Object language_id) {
                this.language_id = language_id;
            }
        }

        /**
         * All profile values, including the date of birth, are held as strings exactly as set,
         * with no format checks.
         */
        public static class UserProfileBean {

            private String dob;
            private String email;
            private String emergency_contact;
            private String gender;
            private String insaan_id;
            private String location;
            private String mobile;
            private String name;
            /**
             * Holds only a reference string; nothing here loads or validates what it points to.
             */
            private String profile_pic_url;

            public String getDob() {
                return dob;
            }

            public String getEmail() {
                return email;
            }

            public String getEmergency_contact() {
                return emergency_contact;
            }

            public String getGender() {
                return gender;
            }

            public String getInsaan_id() {
                return insaan_id;
            }

            public String getLocation() {
                return location;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getProfile_pic_url() {
                return profile_pic_url;
            }

            public void setDob(String dob) {
                this.dob = dob;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setEmergency_contact(String emergency_contact) {
                this.emergency_contact = emergency_contact;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setInsaan_id(String insaan_id) {
                this.insaan_id = insaan_id;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProfile_pic_url(String profile_pic_url) {
                this.profile_pic_url = profile_pic_url;
            }
        }
    }
}
