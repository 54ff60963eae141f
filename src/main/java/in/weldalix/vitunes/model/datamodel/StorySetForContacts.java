/*
 * Holds one contact shown in a story set: a name, raw and normalised phone numbers, local and
 * server image paths, int flags for update and verification state, and a selection flag. The
 * constants name the columns of Table_StoryForContacts. They reuse ContactDetail's column names
 * but leave out its matcher-number and found-locally columns. Apart from the constants, the class
 * is only getters and setters over these fields.
 */
package in.weldalix.vitunes.model.datamodel;

public class StorySetForContacts {

    /**
     * Column names for Table_StoryForContacts. The value strings match ContactDetail's, so code
     * that reads the shared columns can use either class's constants.
     */
    public static final String TABLE_NAME = "Table_StoryForContacts";
    public static final String USER_NAME = "user_name";
    public static final String USER_MOBILE = "user_mobile";
    public static final String USER_IMAGE_PATH = "user_image_path";
    public static final String UPDATE_FLAG = "update_flag";
    public static final String IS_VERIFIED = "is_verified";
    public static final String UPDATE_FLAG_SERVER = "update_flag_server";
    public static final String USER_IMAGE_PATH_SERVER = "user_image_path_server";
    public static final String USER_NUMBER_NORMALISED = "user_number_normalised";

    /**
     * Kept in memory only. No column constant exists for it, unlike the other fields.
     */
    private boolean isSelected;

    private String name;
    private String imagePath;
    private String imagePathServer;
    private String normalisedPhoneNumber;
    private String phoneNumber;


    public int getUpdate_flag() {
        return update_flag;
    }

    public void setUpdate_flag(int update_flag) {
        this.update_flag = update_flag;
    }

    /**
     * These ints back the UPDATE_FLAG, IS_VERIFIED and UPDATE_FLAG_SERVER columns and default to 0
     * until set.
     */
    private int update_flag;
    private int is_verified;
    private int update_flag_server;


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePathServer() {
        return imagePathServer;
    }

    public void setImagePathServer(String imagePathServer) {
        this.imagePathServer = imagePathServer;
    }

    public String getNormalisedPhoneNumber() {
        return normalisedPhoneNumber;
    }

    public void setNormalisedPhoneNumber(String normalisedPhoneNumber) {
        this.normalisedPhoneNumber = normalisedPhoneNumber;
    }

    public int getUpdate_flag_server() {
        return update_flag_server;
    }

    public void setUpdate_flag_server(int update_flag_server) {
        this.update_flag_server = update_flag_server;
    }

    public int getIs_verified() {
        return is_verified;
    }

    public void setIs_verified(int is_verified) {
        this.is_verified = is_verified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
