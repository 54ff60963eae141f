package in.weldalix.vitunes.model.apimodel.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a send-OTP request (mobile or email); only the server's message is read. The same
 * endpoints put "msg" in their error bodies, so that key is accepted too.
 */
public class SendOTPResponse {

    @SerializedName(value = "message", alternate = {"msg"})
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
