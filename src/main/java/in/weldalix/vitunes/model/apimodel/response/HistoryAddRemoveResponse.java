package in.weldalix.vitunes.model.apimodel.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to adding or removing a tune from history. The message is read only from a 500 error body,
 * which carries it as "msg"; "message" is accepted too.
 */
public class HistoryAddRemoveResponse {

    @SerializedName(value = "msg", alternate = {"message"})
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
