package in.weldalix.vitunes.model.apimodel.response;

/**
 * Namespace for the profile-details reply; the API returns DataBean directly, and ProfileResponse
 * wraps this type as its data.
 */
public class ProfileDetailsResponse {

    /**
     * The logged-in user's profile. isUsernameChanged is an int; 1 means the one allowed username
     * change is used up.
     */
    public static class DataBean {

        private String name;
        private String userName;
        private String mobileNo;
        private String emailId;
        private String gender;
        private String dateOfBirth;
        private String countryCode;
        private String profilePhoto;
        private int isUsernameChanged;

        public String getName() {
            return name;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getGender() {
            return gender;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public int getIsUsernameChanged() {
            return isUsernameChanged;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setEmailId(String emailId) {
            this.emailId = emailId;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setIsUsernameChanged(int isUsernameChanged) {
            this.isUsernameChanged = isUsernameChanged;
        }
    }
}
