/*
 * Wraps a single ValidateOTPResponse under the data property, so callers read getData() and then
 * its fields, checking for null first.
 */
package in.weldalix.vitunes.model.apimodel.response;

public class WakauValidateResponse {

    private ValidateOTPResponse data;

    public ValidateOTPResponse getData() {
        return data;
    }

    public void setData(ValidateOTPResponse data) {
        this.data = data;
    }
}
