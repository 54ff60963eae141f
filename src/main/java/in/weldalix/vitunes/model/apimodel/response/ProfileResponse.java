/*
 * Wraps a single ProfileDetailsResponse under data, which stays null until setData stores one.
 */
package in.weldalix.vitunes.model.apimodel.response;

public class ProfileResponse {


    private ProfileDetailsResponse data;

    public ProfileDetailsResponse getData() {
        return data;
    }

    public void setData(ProfileDetailsResponse data) {
        this.data = data;
    }
}
