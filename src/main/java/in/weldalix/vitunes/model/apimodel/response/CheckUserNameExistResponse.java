/*
 * Carries Gson's parse of a username-availability check; lacking @SerializedName, JSON keys must
 * match the field names message and isUserNameAvailable exactly.
 */
package in.weldalix.vitunes.model.apimodel.response;

public class CheckUserNameExistResponse{

    private String message;
    private int isUserNameAvailable;

    public String getMessage() {
        return message;
    }

    public int isUserNameAvailable() {
        return this.isUserNameAvailable;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserNameAvailable(int userNameAvailable) {
        this.isUserNameAvailable = userNameAvailable;
    }
}
