/*
 * Plain holder for the values of one validation result: a msg and token plus profile and
 * preference details for a user, each kept as given with no checks. isChannelPermissionEnable is
 * an int rather than a boolean, so callers decide which numbers count as enabled, and it reads 0
 * when never set.
 */
package in.weldalix.vitunes.model.apimodel.response;

public class ValidateOTPResponse {

    private String msg;
    /**
     * token is stored as plain text in this object and returned unchanged by getToken.
     */
    private String token;
    private String likeContentPrivacy;
    private int isChannelPermissionEnable;
    private String preferencesLanguage;
    private String userCode;
    private String profilePhoto;
    private String name;
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getName() {
        return name;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getLikeContentPrivacy() {
        return likeContentPrivacy;
    }

    /**
     * The getter keeps the field's Is prefix, giving getIsChannelPermissionEnable rather than an
     * is-style boolean accessor.
     */
    public int getIsChannelPermissionEnable() {
        return isChannelPermissionEnable;
    }

    public String getPreferencesLanguage() {
        return preferencesLanguage;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLikeContentPrivacy(String likeContentPrivacy) {
        this.likeContentPrivacy = likeContentPrivacy;
    }

    public void setIsChannelPermissionEnable(int isChannelPermissionEnable) {
        this.isChannelPermissionEnable = isChannelPermissionEnable;
    }

    public void setPreferencesLanguage(String preferencesLanguage) {
        this.preferencesLanguage = preferencesLanguage;
    }
}
