package in.weldalix.vitunes.model.apimodel.response;

/**
 * Namespace for the profile-update reply; the API returns DataBean directly.
 */
public class EditProfileResponse {

    /**
     * The profile as saved by the server. Strings stay null when a key is missing.
     */
    public static class DataBean {

        private String name;
        private String userName;
        private String profilePhoto;
        private String gender;
        private String dateOfBirth;

        public String getName() {
            return name;
        }

        public String getUserName() {
            return userName;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public String getGender() {
            return gender;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }
    }
}
