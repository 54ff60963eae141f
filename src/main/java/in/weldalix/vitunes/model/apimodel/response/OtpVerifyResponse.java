/*
 * Holds the result of a verification call as a wrapper with code, data, message and status, whose
 * data part carries the user's code, status, mobile-verified flag, preference block and profile
 * block. Every member is a field with a getter and a plain-assignment setter, so values come back
 * exactly as stored and unset ints read as 0, references as null. Callers reach the profile
 * through getData().getUserProfile(), checking each step for null.
 */
package in.weldalix.vitunes.model.apimodel.response;

/**
 * Outer wrapper; code, status and message are stored independently, and a non-zero code does not
 * force data to be null or vice versa.
 */
public class OtpVerifyResponse {

    private int code;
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
     * Carries a message of its own besides the wrapper's message; the two Strings are separate
     * fields and may differ.
     */
    public static class DataBean {

        /**
         * An int flag; any value is accepted, so readers must decide whether to test for 1 or for
         * non-zero.
         */
        private int isMobileVerified;
        private String message;
        private String userCode;
        private UserPreferencesBean userPreferences;
        private UserProfileBean userProfile;
        /**
         * userStatus text and userStatusId number are set separately; nothing keeps them in step,
         * so one can change without the other.
         */
        private String userStatus;
        private int userStatusId;

        public int getIsMobileVerified() {
            return isMobileVerified;
        }

        public String getMessage() {
            return message;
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

        public void setIsMobileVerified(int isMobileVerified) {
            this.isMobileVerified = isMobileVerified;
        }

        public void setMessage(String message) {
            this.message = message;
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
         * Notification switches are ints defaulting to 0, while language and language_id are typed
         * as Object.
         */
        public static class UserPreferencesBean {

            private int id;
            private int is_notification_on;
            private int is_notification_sound_on;
            /**
             * Declared as Object, so the runtime type is whatever was passed to setLanguage;
             * callers need an instanceof check before casting, or a ClassCastException results.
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
         * Profile fields are all Strings except is_user_name_set; dob is stored as text with no
         * date parsing, and mobile and email are not format-checked.
         */
        public static class UserProfileBean {

            private String dob;
            private String email;
            private String emergency_contact;
            private String gender;
            private String insaan_id;
            /**
             * An int flag kept apart from user_name; user_name may be non-null while this reads 0,
             * since each is set on its own.
             */
            private int is_user_name_set;
            private String location;
            private String mobile;
            private String name;
            private String profile_pic_url;
            private String user_name;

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

            public int getIs_user_name_set() {
                return is_user_name_set;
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

            public String getUser_name() {
                return user_name;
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

            public void setIs_user_name_set(int is_user_name_set) {
                this.is_user_name_set = is_user_name_set;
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

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
