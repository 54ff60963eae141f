/*
 * Wraps a single SendOTPResponse under the data property; it is null until setData is called.
 */
package in.weldalix.vitunes.model.apimodel.response;

public class WakauResponse {

    private SendOTPResponse data;

    public SendOTPResponse getData() {
        return data;
    }

    public void setData(SendOTPResponse data) {
        this.data = data;
    }
}
